/*
 * Shows the contents of one category as a list that is filled asynchronously. onCreate reads the
 * category id, registers for EventBus events, asks the VOD presenter to load that category and
 * registers itself with the CategoriesActivity host. onEvent fills the list when a matching
 * response arrives, and onDestroy unregisters. Tapping a row opens ContentDetailActivity for a
 * result, passing the whole list and the position. After a purchase flow, onResume shows a single
 * message dialog, unless the static onPause flag is set.
 */
package com.accenture.smartono.views.categories;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.accenture.smartono.events.Events;
import com.accenture.smartono.model.ContentList;
import com.accenture.smartono.rest.ApplicationController;
import com.accenture.smartono.util.Constants;
import com.accenture.smartono.util.Utils;
import com.accenture.smartono.views.NavDrawerActivity;
import com.accenture.smartono.views.commons.ContentAdapter;
import com.accenture.smartono.views.contentDetails.ContentDetailActivity;

import de.greenrobot.event.EventBus;

import es.dradavel.smarttve.R;

import java.util.ArrayList;
import java.util.List;

public class FragmentContent extends Fragment implements AdapterView.OnItemClickListener{
		
	private ContentAdapter adapter;
	private final static String CATEGORIES_CATEGORY_ID = "extra_category_id";
	private List<ContentList> contents;
	private ListView contentListView;
	private String categoryId;
	/**
	 * Static, so one value is shared by every FragmentContent instance. onItemClick sets it to
	 * true, and while it is true onResume shows no purchase dialog; only setOnPause clears it.
	 */
	private static boolean onPause=false;
	//Buy content data
	private boolean trailerBuy = false;
	private boolean trailerNotOffert = false;
	
	public FragmentContent() {
		super();
	}
	
	public void setOnPause(boolean onPause) {
		FragmentContent.onPause = onPause;
	}
	
	public boolean isOnPause() {
		return onPause;
	}
	
	public String getCategoryId() {
		return categoryId;
	}

	public void setCategoryId(String categoryId) {
		this.categoryId = categoryId;
	}
	
	public boolean isTrailerBuy() {
		return trailerBuy;
	}

	public void setTrailerBuy(boolean trailerBuy) {
		this.trailerBuy = trailerBuy;
	}

	public boolean isTrailerNotOffert() {
		return trailerNotOffert;
	}

	public void setTrailerNotOffert(boolean trailerNotOffert) {
		this.trailerNotOffert = trailerNotOffert;
	}

	public ContentAdapter getAdapter() {
		return adapter;
	}

	public void setAdapter(ContentAdapter adapter) {
		this.adapter = adapter;
	}

	public static FragmentContent newInstance(String categoryId) {
        FragmentContent f = new FragmentContent();

        // Supply list input as an argument.
        Bundle args = new Bundle();
        args.putString(CATEGORIES_CATEGORY_ID, categoryId);
        
        f.setArguments(args);
        return f;
    }
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contents = new ArrayList<ContentList>();
        
        // Null when the fragment has no arguments.
        categoryId = getArguments() != null ? getArguments().getString(CATEGORIES_CATEGORY_ID) : null;
        //Add the eventbus to listen service response
        EventBus.getDefault().register(this);
        ApplicationController.getInstance().getVodPresenter().initCategoriesContentSection(categoryId);
        ((CategoriesActivity)getActivity()).setFragmentContent(this);
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
        Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_content, container, false);
      	contentListView = (ListView) v.findViewById(R.id.lv_contents);
      	// The adapter wraps the same list object that onEvent refills in place, so a
      	// notifyDataSetChanged call is enough to show new data.
      	adapter = new ContentAdapter(getActivity(), contents);
    	contentListView.setAdapter(adapter);
    	contentListView.setOnItemClickListener(this);

        return v;
    }
    
    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
    
    @Override
    public void onResume() {
		super.onResume();
		adapter.notifyDataSetChanged();
    	if(!onPause){
			// When both flags are set, only the purchase message is shown and only trailerBuy is
			// reset, so trailerNotOffert gives its own dialog on a later resume.
			if(trailerBuy || trailerNotOffert){
				String msg = "";
				if(trailerBuy){
					trailerBuy=false;
					msg = getResources().getString(R.string.msg_305)+" "+getResources().getString(R.string.msg_301b)+ApplicationController.getInstance().getVodPresenter().getDate();
					// The start date part is appended only when the presenter's start date is not
					// empty.
					if(!ApplicationController.getInstance().getVodPresenter().getDateStart().equals("")){
						msg = msg +" "+getResources().getString(R.string.msg_302)+ApplicationController.getInstance().getVodPresenter().getDateStart();
					}
				}else if(trailerNotOffert){
					trailerNotOffert=false;
					msg = getResources().getString(R.string.msg_303);
				}
				
				AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
				builder.setMessage(msg);
				builder.setPositiveButton(R.string.dialog_button_ok,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							dialog.dismiss();
						}
					});
				AlertDialog dialog = builder.create();
				dialog.setCanceledOnTouchOutside(true);
				dialog.show();
			}
    	}
    }
    
    /**
     * Add the contents from service response
     */
    public void onEvent(Events.CategoriesGetContentsEvent event){
    	// Several content pages can be registered at once, so a response for another category id
    	// is ignored.
    	if(event.getCategoryId().equals(categoryId)){
	    	contents.clear();
	    	// Replaces the previous rows instead of appending, so a repeated response gives no
	    	// duplicates.
	    	contents.addAll((ArrayList<ContentList>)event.getObject());
	    	adapter.notifyDataSetChanged();
	    		
    	}
    }
    

	/**
	 * Open the detail screen of the selected content
	 */
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Set before leaving, so returning from the detail screen shows no purchase dialog.
		onPause=true;
		Intent i = new Intent(getActivity(),ContentDetailActivity.class);
		i.putExtra("extra_position", position);
		i.putExtra("extra_categories_data",categoryId);
		i.putExtra("section", NavDrawerActivity.SECTION_CATEGORIES);
		i.putExtra("section_child", ((CategoriesActivity)getActivity()).getChildPosition());
		// The detail screen gets the full list and the tapped position, not just the single item.
		i.putParcelableArrayListExtra("extra_contents", (ArrayList<? extends Parcelable>) contents);
		i.putStringArrayListExtra("extra_path", (ArrayList<String>) ((CategoriesActivity)getActivity()).getPath());
		i.putExtra("extra_adult_section", ((CategoriesActivity)getActivity()).isInsideAdultSection());
        // The result comes back to the activity under REQUEST_CODE_CATEGORIES, and on Jelly Bean
        // and later the transition animation is turned off.
        if ( Utils.hasJellyBean() ) {
        	// The result comes back to the activity under REQUEST_CODE_CATEGORIES. The transition
        	// animation is disabled on Jelly Bean and later.
        	getActivity().startActivityForResult(i, Constants.REQUEST_CODE_CATEGORIES);
        	getActivity().overridePendingTransition(0, 0);
        }else{
        	getActivity().startActivityForResult(i, Constants.REQUEST_CODE_CATEGORIES);
        }

	}
}
