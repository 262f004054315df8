/*
 * Shows the contents of one category as a list page. onCreate registers the fragment on the
 * EventBus, asks the VOD presenter to load that category's contents and hands itself to the host
 * UpToDateActivity. Replies arrive as CategoriesGetContentsEvent and refill the contents list that
 * the adapter displays. A click opens ContentDetailActivity with the whole list and the clicked
 * position. The two trailer flags, set from outside, make the next onResume show one message
 * dialog.
 */
package com.accenture.smartono.views.uptoday;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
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

public class FragmentContent extends Fragment implements
		AdapterView.OnItemClickListener {

	/**
	 * Static, so every instance shares it: it is set true by any item click and set false when any
	 * instance resumes.
	 */
	private static boolean onPause = false;
	private ListView contentListView;

	public boolean isOnPause() {
		return onPause;
	}

	/**
	 * Created once in onCreate and given to the adapter as the same instance, so onEvent refills
	 * it in place; assigning a new list would leave the adapter showing the old one.
	 */
	private List<ContentList> contents;

	private ContentAdapter adapter;
	private String categoryId;

	/**
	 * Each flag is cleared after its dialog is shown once; if both are set, trailerBuy wins and
	 * trailerNotOffert stays set, so its message shows on the following resume.
	 */
	private boolean trailerBuy = false;
	private boolean trailerNotOffert = false;

	public boolean isTrailerBuy() {
		return trailerBuy;
	}

	public void setTrailerBuy(boolean trailer) {
		this.trailerBuy = trailer;
	}

	public boolean isTrailerNotOffert() {
		return trailerNotOffert;
	}

	public void setTrailerNotOffert(boolean trailerNotOffert) {
		this.trailerNotOffert = trailerNotOffert;
	}

	public static FragmentContent newInstance(String categoryId) {

		FragmentContent f = new FragmentContent();

		// Supply the category id as an argument.
		Bundle args = new Bundle();
		args.putString("extra_category_id", categoryId);
		f.setArguments(args);

		return f;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		contents = new ArrayList<ContentList>();
		// With no arguments the id is null, and the content request and event filter work with
		// that null id.
		categoryId = getArguments() != null ? getArguments().getString(
				"extra_category_id") : null;
		// Registered before the content request is made, so a reply posted while the request runs
		// still reaches onEvent.
		EventBus.getDefault().register(this);
		ApplicationController.getInstance().getVodPresenter()
				.initCategoriesContentSection(categoryId);
		((UpToDateActivity) getActivity()).setFragmentContent(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View v = inflater.inflate(R.layout.fragment_content, container, false);
		contentListView = (ListView) v.findViewById(R.id.lv_contents);
		adapter = new ContentAdapter(getActivity(), contents);
		contentListView.setAdapter(adapter);
		contentListView.setOnItemClickListener(this);
		return v;
	}

	@Override
	public void onResume() {
		super.onResume();
		onPause = false;
		// Refreshes rows for any change made to the list while the fragment was not in front.
		adapter.notifyDataSetChanged();

		if (trailerBuy || trailerNotOffert) {

			String msg = "";
			if (trailerBuy) {
				trailerBuy = false;
				// The message is msg_305, a space, msg_301b and the date; the start date, with
				// msg_302 before it, is added only when it is not empty.
				msg = getResources().getString(R.string.msg_305) + " "
						+ getResources().getString(R.string.msg_301b)
						+ ApplicationController.getInstance().getVodPresenter().getDate();

				if(!ApplicationController.getInstance().getVodPresenter().getDateStart().equals("")){
					msg += " " + getResources().getString(R.string.msg_302) + ApplicationController.getInstance().getVodPresenter().getDateStart();
				}
			} else if (trailerNotOffert) {
				trailerNotOffert = false;
				msg = getResources().getString(R.string.msg_303);
			}

			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
			builder.setMessage(msg);

			builder.setPositiveButton(R.string.dialog_button_ok,
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int id) {
							dialog.dismiss();
						}
					});

			AlertDialog dialog = builder.create();
			// The dialog closes on a tap outside it as well as on OK.
			dialog.setCanceledOnTouchOutside(true);
			dialog.show();

		}

	}

	public void onEvent(Events.CategoriesGetContentsEvent event) {
		// Every registered instance gets every event, so each page keeps only the replies for its
		// own category id.
		if (event.getCategoryId().equals(categoryId)) {
			contents.clear();
			// The event payload must be an ArrayList of ContentList, or this cast throws
			// ClassCastException.
			contents.addAll((ArrayList<ContentList>) event.getObject());
			// Before onCreateView there is no adapter yet: the one it creates shows the list filled here.
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
		}
	}

	/**
	 * Pairs with the registration in onCreate: a destroyed page hears no more replies.
	 */
	@Override
	public void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		onPause = true;
		Intent i = new Intent(getActivity(), ContentDetailActivity.class);
		// The position indexes into the list passed as extra_contents, so the detail screen can
		// find the clicked item there.
		i.putExtra("extra_position", position);
		i.putExtra("section", NavDrawerActivity.SECTION_UPTODATE);
		i.putExtra("section_child", ((UpToDateActivity) getActivity()).getChildPosition());

		i.putExtra("extra_categories_data", categoryId);
		// The raw cast holds because onCreate always creates contents as an ArrayList.
		i.putParcelableArrayListExtra("extra_contents",
				(ArrayList) contents);
		i.putStringArrayListExtra("extra_path",
				(ArrayList<String>) ((UpToDateActivity) getActivity()).getPath());
		// Both branches start the same screen with REQUEST_CODE_UP_TO_DATE. The result goes to the
		// host activity's onActivityResult, not to this fragment. On Jelly Bean and later the
		// transition animation is suppressed.
		if (Utils.hasJellyBean()) {
			getActivity().startActivityForResult(i, Constants.REQUEST_CODE_UP_TO_DATE);
			getActivity().overridePendingTransition(0, 0);
		} else {
			getActivity().startActivityForResult(i, Constants.REQUEST_CODE_UP_TO_DATE);
		}

	}

}
