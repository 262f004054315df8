/*
 * Maps the three tab positions to their fragments and their titles. The count of 3 and the two
 * switches have to change together, since any position from 2 up falls through to the last tab.
 */
package com.accenture.smartono.views.help;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import es.dradavel.smarttve.R;

/**
 * Returns the fragment of each help tab: general, access and functionality, in the order of the
 * categories of the help file.
 */
public class SectionsPagerAdapter extends FragmentPagerAdapter {

	private Context context;

	/**
	 * @param fm The manager of the tab fragments.
	 * @param context The context the tab titles are read from.
	 */
	public SectionsPagerAdapter(FragmentManager fm, Context context) {
		super(fm);
		this.context = context;
	}

	@Override
	public Fragment getItem(int position) {
		switch (position) {
			case 0:
				return new GeneralFragment();
			case 1:
				return new AccessFragment();
			// Any position other than 0 or 1 gets the functionality tab.
			default:
				return new FunctionalityFragment();
		}
	}

	@Override
	public int getCount() {
		// Must match the cases of getItem and getPageTitle.
		return 3;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		switch (position) {
			case 0:
				return context.getString(R.string.help_menu_general);
			case 1:
				return context.getString(R.string.help_menu_access);
			default:
				return context.getString(R.string.help_menu_functionality);
		}
	}

}
