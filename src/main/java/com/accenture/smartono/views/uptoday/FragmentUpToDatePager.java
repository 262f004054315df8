/*
 * Hosts a ViewPager whose pages are the sections of one up-to-date category node. onCreateView
 * builds the page list: the node alone when it was opened from the nav drawer with child 0,
 * otherwise the node's children. Each page is a FragmentContent for a leaf node or a
 * FragmentUpToDate for a node with children. The host activity must implement
 * OnUTDPageSelectedListener: it hears when the pager view is created and the title and position of
 * each selected page.
 */
package com.accenture.smartono.views.uptoday;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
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

public class FragmentUpToDatePager extends Fragment implements
		ViewPager.OnPageChangeListener {

	public interface OnUTDPageSelectedListener {
		public void onUTDPageSelected(String title, int position);
		public void onUTDPagerCreated();
	}
	
	private OnUTDPageSelectedListener mCallback;

	private ViewPager mPager;
	private List<Node<Category>> listUpToDateSections;

	private CategoryPagerAdapter pagerAdapter;

	private Node<Category> node;

	/**
	 * Index of the child to open. setChildSelected stores it in the arguments so it survives
	 * recreation, and onCreate reads it back.
	 */
	private int childSelected;

	private boolean fromNavDrawer = false;

	private static final String ARG_SECTION_ID = "extra_section_id";
	private static final String ARG_FROM_NAV_DRAWER = "extra_from_nav_drawer";
	private static final String ARG_CHILD_SELECTED = "extra_child_selected";

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		try {
			mCallback = (OnUTDPageSelectedListener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement OnUTDPageSelectedListener");
		}
	}

	/**
	 * For the system, which recreates the pager from its arguments.
	 */
	public FragmentUpToDatePager() {
	}

	/**
	 * Sets the node directly and writes its id and the flag into the arguments; a recreated pager
	 * gets only those arguments.
	 */
	public FragmentUpToDatePager(Node<Category> node, boolean fromNavDrawer) {
		this.node = node;
		this.fromNavDrawer = fromNavDrawer;
		Bundle args = new Bundle();
		args.putString(ARG_SECTION_ID, node.getData().getCategoryId());
		args.putBoolean(ARG_FROM_NAV_DRAWER, fromNavDrawer);
		setArguments(args);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A pager recreated by the system has only its arguments: its section is found again in
		// the up-to-date tree.
		fromNavDrawer = getArguments().getBoolean(ARG_FROM_NAV_DRAWER);
		// getInt gives 0 when setChildSelected was never called.
		childSelected = getArguments().getInt(ARG_CHILD_SELECTED);
		if (node == null) {
			node = ApplicationController.getInstance().getSessionPresenter().findCategoryIdInTree(
					ApplicationController.getInstance().getUpToDateRoot(), getArguments().getString(ARG_SECTION_ID));
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View rootView = inflater.inflate(R.layout.fragment_up_to_date_container,
				container, false);
		listUpToDateSections = new ArrayList<Node<Category>>();

		// From the nav drawer, index 0 stands for the node itself, so children start at 1:
		// childSelected 3 opens page 2 of the children. Without the nav drawer, childSelected is
		// the page index as it is.
		int page = childSelected;
		if (fromNavDrawer && childSelected == 0) {
			listUpToDateSections.add(node);
		} else {
			if (fromNavDrawer) {
				page -= 1;
			}
			listUpToDateSections.addAll(node.getChildren());
		}

		// Instantiate a ViewPager and a PagerAdapter.
		pagerAdapter = new CategoryPagerAdapter(getChildFragmentManager());
		mPager = (ViewPager) rootView.findViewById(R.id.up_to_date_pager);
		// Keeps one page on each side alive besides the current one.
		mPager.setOffscreenPageLimit(1);
		mPager.setAdapter(pagerAdapter);
		mPager.setCurrentItem(page);

		// Set after setCurrentItem, so the start page is not reported through onPageSelected.
		mPager.setOnPageChangeListener(this);
		return rootView;
	}

	public boolean isLeaf(Node<Category> category) {
		return category.getChildren().isEmpty();
	}

	/**
	 * Needs arguments to exist, as the two-argument constructor creates them.
	 */
	public void setChildSelected(int childSelected) {
		this.childSelected = childSelected;
		getArguments().putInt(ARG_CHILD_SELECTED, childSelected);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		// The position indexes listUpToDateSections, so the title is that of the page's own node.
		mCallback.onUTDPageSelected(listUpToDateSections.get(position).getData().getTitle(), position);
	}

	private class CategoryPagerAdapter extends FragmentStatePagerAdapter {

		/**
		 * The adapter is given the pager's child fragment manager, so the pages live inside this
		 * fragment.
		 */
		public CategoryPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			// Each page's own node decides its type: a leaf lists contents, any other its sections.
			return isLeaf(listUpToDateSections.get(position)) ? FragmentContent
					.newInstance(listUpToDateSections.get(position).getData()
							.getCategoryId()) : FragmentUpToDate
					.newInstance(listUpToDateSections.get(position));
		}

		// Always recreate the pages when the data set changes.
		@Override
		public int getItemPosition(Object object) {
			return POSITION_NONE;
		}

		@Override
		public int getCount() {
			// One page per entry: a single page for the node itself, or one per child.
			return listUpToDateSections.size();
		}

	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		// Tells the host the pager view exists before the base class handles onViewCreated.
		mCallback.onUTDPagerCreated();
		super.onViewCreated(view, savedInstanceState);
	}
}
