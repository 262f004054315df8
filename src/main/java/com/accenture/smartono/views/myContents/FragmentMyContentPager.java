/*
 * Hosts a ViewPager for the My contents screen in one of two modes. Built with lists of
 * ContentList, it shows one FragmentContent page per list. Otherwise it shows a single
 * FragmentMyContent page listing the section categories, which onCreateView builds into the static
 * listMyContentsSections. Constructor input and the selected page are also written to the
 * arguments, so onCreate can restore them when the system recreates the fragment. Page changes are
 * reported to the host activity; choosing the adult section also sets several
 * ApplicationController flags and starts the adult presenter's flow.
 */
package com.accenture.smartono.views.myContents;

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

import com.accenture.smartono.model.ContentList;
import com.accenture.smartono.model.vod.cataloguetree.Category;
import com.accenture.smartono.rest.ApplicationController;
import com.accenture.smartono.util.Node;

import es.dradavel.smarttve.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Class to manage the pager of the sections
 */

public class FragmentMyContentPager extends Fragment implements ViewPager.OnPageChangeListener{

    //region Attributes
    public static final int ALL_MYCONTENTS_SECTIONS = 0;
    /**
     * Static, so the section list built by the latest onCreateView is shared by every instance.
     * onPageSelected reads it by index.
     */
    private static List<Category> listMyContentsSections;

    private OnMyContentPageSelectedListener mCallback;
    private ViewPager mPager;
    private CategoryPagerAdapter pagerAdapter;
    /**
     * Page shown first. onCreate restores it from the arguments, and setChildSelected writes it
     * back there.
     */
    private int childSelected;
    private boolean isContentSection = false;
    private List<List<ContentList>> listMyContents;
    private boolean existBothContents = false;
    private static final String ARG_CONTENT_SECTION = "extra_content_section";
    private static final String ARG_EXIST_BOTH = "extra_exist_both_contents";
    private static final String ARG_CHILD_SELECTED = "extra_child_selected";
    private static final String ARG_PAGE = "extra_page_";
    //endregion

    /**
     * For the system, which recreates the pager from its arguments.
     */
    public FragmentMyContentPager() {
    }

    /**
     * Each list is stored under ARG_PAGE plus its index, so three lists give keys extra_page_0 to
     * extra_page_2. The casts require every inner list to be an ArrayList.
     */
    public FragmentMyContentPager(List<List<ContentList>> listMyContents, boolean contents) {
        this.listMyContents = listMyContents;
        isContentSection = contents;
        Bundle args = new Bundle();
        args.putBoolean(ARG_CONTENT_SECTION, contents);
        for (int i = 0; i < listMyContents.size(); i++) {
            args.putParcelableArrayList(ARG_PAGE + i, (ArrayList<ContentList>) listMyContents.get(i));
        }
        setArguments(args);
    }
    /**
     * Section mode stores no content lists, so onCreate leaves listMyContents empty and the pager
     * shows the category list page.
     */
    public FragmentMyContentPager(boolean existBothContents) {
        this.existBothContents = existBothContents;
        Bundle args = new Bundle();
        args.putBoolean(ARG_EXIST_BOTH, existBothContents);
        setArguments(args);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A pager recreated by the system has only its arguments: its pages are read back from them.
        isContentSection = getArguments().getBoolean(ARG_CONTENT_SECTION);
        existBothContents = getArguments().getBoolean(ARG_EXIST_BOTH);
        childSelected = getArguments().getInt(ARG_CHILD_SELECTED);
        // Lists given to the constructor are kept as they are. Only an instance made by the
        // no-argument constructor rebuilds them.
        if (listMyContents == null) {
            listMyContents = new ArrayList<List<ContentList>>();
            // Keys are read in order, and the loop stops at the first missing index. With
            // extra_page_0 to extra_page_2 it adds three lists and stops at extra_page_3.
            for (int i = 0; getArguments().containsKey(ARG_PAGE + i); i++) {
                listMyContents.add(getArguments().<ContentList>getParcelableArrayList(ARG_PAGE + i));
            }
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        try {
            mCallback = (OnMyContentPageSelectedListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnMyContentPageSelectedListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        final View rootView = inflater.inflate(R.layout.fragment_up_to_date_container, container, false);
        //Reset the adult access permission state
        ApplicationController.getInstance().setNotPermissionAccessAdult(false);
        // Section mode rebuilds the list on each view creation. With both contents, the normal
        // section is first and the adult one second; otherwise the adult section is the only
        // entry.
        if(!isContentSection) {
            listMyContentsSections = new ArrayList<>();
            if(existBothContents) {
                listMyContentsSections.add(new Category(getResources().getString(R.string.my_contents_normal), "", getResources().getString(R.string.contents_normal), false));
            }
            listMyContentsSections.add(new Category(getResources().getString(R.string.my_contents_adult), "", getResources().getString(R.string.contents_adult), false));
        }

        pagerAdapter = new CategoryPagerAdapter(getChildFragmentManager());
        mPager = (ViewPager) rootView.findViewById(R.id.up_to_date_pager);
        // Keeps one page on each side of the current page alive.
        mPager.setOffscreenPageLimit(1);
        mPager.setAdapter(pagerAdapter);
        // Opens on the page restored in onCreate or set by setChildSelected.
        mPager.setCurrentItem(childSelected);
        mPager.setOnPageChangeListener(this);

        return rootView;
    }

    /**
     * Method that checks if the category is the last of the tree.
     *
     * @param category Node class category to be check
     * @return boolean--true if the category has no children
     */
    public boolean isLeaf(Node<Category> category) {
        return category.getChildren().isEmpty();
    }

    /**
     * Method to set the value of the selected fragment
     *
     * @param childSelected - the selected fragment
     */
    public void setChildSelected(int childSelected) {
        this.childSelected = childSelected;
        // Also written into the arguments so a recreated pager opens the same page. This needs the
        // fragment to have arguments, which both non-default constructors set.
        getArguments().putInt(ARG_CHILD_SELECTED, childSelected);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int childSelected, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int childSelected) {
        // The host hears of every page change first, with the section's category id and its index.
        // The index is used directly, so it must be within listMyContentsSections.
        mCallback.OnMyContentPageSelected( listMyContentsSections.get(childSelected).getCategoryId(), childSelected);
        //Check if the section can access adult contents
        if(listMyContentsSections.get(childSelected).getTitle().equals(getResources().getString(R.string.contents_adult))) {
            ApplicationController.getInstance().setNavigationHorizontalMyContent(true);
            ApplicationController.getInstance().setClickAdultMyContent(true);
            ApplicationController.getInstance().setSectionMyContent(listMyContentsSections);
            ApplicationController.getInstance().setPositionAdultMyContent(childSelected);
            ApplicationController.getInstance().setOnNavigationHorizontalAdult(true);
            ApplicationController.getInstance().getAdultPresenter().clickStartAdultContent();
        } else {
            ApplicationController.getInstance().setInAdultMyContent(false);
        }
    }

    /**
     * Class to create the pager fragments inside the section. Using the current section to know
     * which actual position
     */
    private class CategoryPagerAdapter extends FragmentStatePagerAdapter {
        public CategoryPagerAdapter(FragmentManager fm) {
            super(fm);
        }


        @Override
        public Fragment getItem(int position) {
            Fragment fragment;
            // In content mode, each page wraps the list at its index. In section mode, each call
            // first resets the adult-related ApplicationController flags and then builds the
            // category list page.
            if(isContentSection){
                fragment = FragmentContent.newInstance(listMyContents.get(position));
            } else {
                ApplicationController.getInstance().setInAdultMyContent(false);
                ApplicationController.getInstance().setNavigationHorizontalMyContent(false);
                ApplicationController.getInstance().setClickAdultMyContent(false);
                ApplicationController.getInstance().setOnNavigationHorizontalAdult(false);
                ApplicationController.getInstance().setNotPermissionAccessAdult(false);
                fragment = FragmentMyContent.newInstance(listMyContentsSections, existBothContents);
            }
            return fragment;
        }

        @Override
        public int getCount() {
            // Content mode has one page per stored list. Section mode always has exactly one page.
            return isContentSection ? listMyContents.size() : 1;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager drop and recreate every page whenever
            // notifyDataSetChanged is called.
            return PagerAdapter.POSITION_NONE;
        }
    }

    /**
     * Interface class to communicate the pager with the activity
     */
    public interface OnMyContentPageSelectedListener {
        public void OnMyContentPageSelected(String categoryName, int position);
        public void onMyContentPagerCreated();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The host is told after the view hierarchy exists, so it can reach the pager from then
        // on.
        mCallback.onMyContentPagerCreated();

        super.onViewCreated(view, savedInstanceState);
    }
}
