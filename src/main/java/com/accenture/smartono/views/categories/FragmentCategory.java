/*
 * Shows the direct subcategories of one category node as a list and reports a tapped row to the
 * host activity. newInstance keeps the node in a field and puts the children's Category data and
 * the node's id into the arguments. onCreate rebuilds the row list from the arguments, and when
 * the node field is empty after recreation it finds the node again in the category tree by that
 * id. onItemClick maps the row back to the node's child at the same position. An adult-content
 * child starts the adult flow instead of notifying the listener.
 */
package com.accenture.smartono.views.categories;

import android.app.Activity;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.accenture.smartono.model.vod.cataloguetree.Category;
import com.accenture.smartono.rest.ApplicationController;
import com.accenture.smartono.util.Node;

import es.dradavel.smarttve.R;

import java.util.ArrayList;
import java.util.List;

public class FragmentCategory extends Fragment implements AdapterView.OnItemClickListener {
	/**
	 * Argument key for the list of child Category objects, in the node's child order.
	 */
	private final static String CATEGORIES_DATA_EXTRA = "extra_categories_data";
	/**
	 * Argument key for the node's own category id, used to find the node again after recreation.
	 */
	private final static String CATEGORY_ID_EXTRA = "extra_category_id";
	private List<Category> categories;
    private Node<Category> category;
	/**
	 * Set in onAttach; a host activity that does not implement the interface fails there with a
	 * ClassCastException.
	 */
	private OnCategorySelectedListener mCallback;
	private CategoriesAdapter adapter;
	private ListView categoriesListView;
	
	public FragmentCategory() {
		super();
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Make sure that container activity implement the callback interface
		try {
			mCallback = (OnCategorySelectedListener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement OnCategorySelectedListener");
		}
	}
	
    public static FragmentCategory newInstance(Node<Category> category) {
        FragmentCategory f = new FragmentCategory();
        f.setCategory(category);

        // The children's data and the node's id go into the arguments, while the node itself is
        // held in a field. The list order matches the node's child order.
        List<Category> list = new ArrayList<>();
        List<Node<Category>> listNodes = category.getChildren();
        for(Node<Category> node : listNodes){
        	  list.add(node.getData());
        }

        // Supply list input as an argument.
        Bundle args = new Bundle();
        args.putParcelableArrayList(CATEGORIES_DATA_EXTRA, (ArrayList<? extends Parcelable>) list);
        args.putString(CATEGORY_ID_EXTRA, category.getData().getCategoryId());
        f.setArguments(args);
        return f;
    }
	
	/**
	 * Interface to send info to dependent CategoriesActivity
	 */
	public interface OnCategorySelectedListener{
		/**
		 * onItemClick passes the parent node being listed, not the tapped child, together with the
		 * row position.
		 */
		public void onCategorySelected(Node<Category> child, int position);
	}
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        categories = new ArrayList<>();
        // Stays null when there are no arguments, which leaves categories empty and the list with
        // no rows.
        List<Parcelable> list  = null;
        if(getArguments() != null){
        	list = getArguments().getParcelableArrayList(CATEGORIES_DATA_EXTRA);
        	// Recreated through the empty constructor: the node is found again in the category tree.
        	if(category == null){
        		category = ApplicationController.getInstance().getSessionPresenter().findCategoryIdInTree(
        				ApplicationController.getInstance().getCategoriesRoot(), getArguments().getString(CATEGORY_ID_EXTRA));
        	}
        }
		if(list != null){
	        for( Parcelable parcelable : list){
	        	// The cast holds because newInstance stored only Category objects under this key.
	        	Category c = (Category)parcelable;
	        	categories.add(c);
	        }
		}
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
        Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_category, container, false);
      	categoriesListView = (ListView) v.findViewById(R.id.lv_categories);
      	adapter = new CategoriesAdapter(getActivity(), categories);
    	categoriesListView.setAdapter(adapter);
    	categoriesListView.setOnItemClickListener(this);

        return v;
    }
	@Override
	public void onStop() {
		super.onStop();
	}
	
	/**
	 * Fire event to Activity
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The row position indexes the node's children directly, which is valid only because the
		// row list was built in the same child order. The adult path casts the host to
		// CategoriesActivity to register its event bus before the adult presenter starts.
		if(category.getChildAt(position).getData().getCategoryId().equals(ApplicationController.ADULT_CONTENT_ID)){
			((CategoriesActivity)getActivity()).registerEventBus();
			ApplicationController.getInstance().getAdultPresenter().clickStartAdultContent();
			
		}else{
			mCallback.onCategorySelected(category,position);
		}

	}
	
	public void setCategory(Node<Category> category) {
		this.category = category;
	}
	
}
