package com.accenture.smartono.views.categories;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.accenture.smartono.model.vod.cataloguetree.Category;
import com.accenture.smartono.rest.ApplicationController;
import com.accenture.smartono.util.Node;

import es.dradavel.smarttve.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * This fragment represents the ViewPager in CategoriesScreen
 * This includes category fragments (String format) and content fragments
 * 
 */
public class FragmentCategoriesPager extends Fragment implements ViewPager.OnPageChangeListener{

	private OnCategoryPageSelectedListener mCallback;
	private boolean isContentSection = false;
	private Node<Category> node;
	private int childSelected;
	private List<Node<Category>> listCategorySections;
	private boolean fromNavDrawer=false; //true if the fragment is created from the Navigation drawer menu
	private ViewPager mPager;
	private CategoryPagerAdapter pagerAdapter;
	private final static String NODE_ID_EXTRA = "extra_node_id";
	private final static String FROM_NAV_DRAWER_EXTRA = "extra_from_nav_drawer";
	private final static String CHILD_SELECTED_EXTRA = "extra_child_selected";
	
	public FragmentCategoriesPager() {
		super();
	}
	
	public FragmentCategoriesPager(Node<Category> node, boolean fromNavDrawer) {
		super();
		this.node = node;
		this.fromNavDrawer=fromNavDrawer;
		// Kept in the arguments too: a pager the system recreates gets them back in onCreate.
		Bundle args = new Bundle();
		args.putString(NODE_ID_EXTRA, node.getData().getCategoryId());
		args.putBoolean(FROM_NAV_DRAWER_EXTRA, fromNavDrawer);
		setArguments(args);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Recreated through the empty constructor: the node is found again in the category tree.
		if (node == null && getArguments() != null) {
			node = ApplicationController.getInstance().getSessionPresenter().findCategoryIdInTree(
					ApplicationController.getInstance().getCategoriesRoot(), getArguments().getString(NODE_ID_EXTRA));
			fromNavDrawer = getArguments().getBoolean(FROM_NAV_DRAWER_EXTRA);
			childSelected = getArguments().getInt(CHILD_SELECTED_EXTRA);
		}
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Make sure that container activity implement the callback interface
		try {
			// The host must implement the listener. Otherwise attaching fails at once rather than
			// at the first page change.
			mCallback = (OnCategoryPageSelectedListener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement OnCategoryPageSelectedListener");
		}
	}
	
	
	/**
	 * Interface to send info to dependent CategoriesActivity
	 */
	public interface OnCategoryPageSelectedListener{
		/**
		 * Notifies the page selected in the ViewPager
		 * @param title the title of the selected CategoryFragment or ContentFragment
		 * @param subCatSelected position of the page selected in ViewPager
		 * @param categoryId id of the selected category
		 */
		public void onCategoryPageSelected(String title, int subCatSelected,String categoryId);
		
		/**
		 * Called when the viewPager has been created
		 */
		public void onPagerCreated();
	}
	
	
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
        Bundle savedInstanceState) {
    	View rootView = inflater.inflate(
    			R.layout.fragment_up_to_date_container, container, false);
    	listCategorySections=new ArrayList<>();
    	// From the nav drawer, index 0 stands for the node itself, so the pager then shows that
    	// node as its only page.
    	if(fromNavDrawer && childSelected==0){
    		listCategorySections.add(node);
    	}else{
	    	if(fromNavDrawer){
	    		// Nav-drawer indices are one ahead of the children because of that extra entry.
	    		// For example, a drawer index of 3 selects child 2 here.
	    		childSelected--;
	    	}else{
	    		isContentSection=isLeaf(node.getChildAt(childSelected));
	    	}
	    	// A selected child with no subcategories, directly under a node that has no parent,
	    	// clears isContentSection, so getItem falls back to its per-position check.
	    	if(node.getChildAt(childSelected).getChildren().size() < 1 && node.getChildAt(childSelected).getParent().getParent() == null){
	    		isContentSection = false;
	    	}
	    	// Otherwise the pages are the node's children, in order, and childSelected indexes
	    	// that list.
	    	listCategorySections.addAll(node.getChildren());
    	}
        pagerAdapter= new CategoryPagerAdapter(getChildFragmentManager());
        mPager = (ViewPager) rootView.findViewById(R.id.up_to_date_pager);
        // Keeps one page on each side alive. Each FragmentContent requests its contents in
        // onCreate, so neighbouring pages load too.
        mPager.setOffscreenPageLimit(1);
        mPager.setAdapter(pagerAdapter);
        // The current item is set before the listener is attached, so the initial page does not
        // fire onPageSelected. onPagerCreated reports creation instead.
        mPager.setCurrentItem(childSelected);
		mPager.setOnPageChangeListener(this);
        return rootView;
    }
    
    /**
     * ViewPager Adapter implementation
     *
     */
    private class CategoryPagerAdapter extends FragmentStatePagerAdapter {

        public CategoryPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
        	Fragment fragment;
            /* 
             * If is content section selected from the navigation drawer,
             * only show the Fragment content with the current content category. 
             */
            if(isContentSection){
            	// The global flag is consumed once. This call still builds a content page, but
            	// later calls use the per-position check below.
            	if(ApplicationController.getInstance().isContentWithoutChildren() ){
	    			ApplicationController.getInstance().setContentWithoutChildren(false);
					isContentSection=false;
	    		}
            	fragment = FragmentContent.newInstance(listCategorySections.get(position).getData().getCategoryId());
            }else{//If is not content section, show the list of subcategories.
            	boolean hasSubcategories=true;
            	// A page whose own category has no children gives a content page instead of a
            	// subcategory list.
            	if(isLeaf(listCategorySections.get(position))){
            		hasSubcategories = false;
            	}
            	fragment = !hasSubcategories ?  FragmentContent.newInstance(listCategorySections.get(position).getData().getCategoryId()) : 
            		FragmentCategory.newInstance(listCategorySections.get(position));
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return listCategorySections.size();
        }
        
        /**
         * Returning POSITION_NONE makes notifyDataSetChanged destroy every page and rebuild it
         * through getItem.
         */
        @Override
        public int getItemPosition(Object object) {
            //Force to recreate fragment
            return PagerAdapter.POSITION_NONE;
        }
    }
    
    
    /**
     * Return true if the Category passed by param is a leaf (No subcategories)
     * @param category
     * @return
     */
    public boolean isLeaf (Node<Category> category){
    	
    	// True when the children list is empty. The children list itself must not be null.
    	return category.getChildren().isEmpty();
    	
    } 
    
    /**
     * Set the child that is initially selected
     * @param childSelected 
     */
    public void setChildSelected(int childSelected) {
		// Must be called before onCreateView, which reads it to build the pages and pick the first
		// one.
		this.childSelected = childSelected;
		getArguments().putInt(CHILD_SELECTED_EXTRA, childSelected);
	}

    
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		
	}

	/**
	 * Notify the activity of the selected page
	 */
	@Override
	public void onPageSelected(int position) {
		// Position indexes listCategorySections, the same list that getItem and getCount use.
		mCallback.onCategoryPageSelected(listCategorySections.get(position).getData().getTitle(), position,listCategorySections.get(position).getData().getCategoryId());
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		
	}

	@Override
	public void onViewCreated(View v, Bundle savedInstanceState) {
		super.onViewCreated(v, savedInstanceState);
		// This runs after onCreateView has returned, so the pager and adapter exist when the
		// activity is told.
		mCallback.onPagerCreated();
	}
	
}
