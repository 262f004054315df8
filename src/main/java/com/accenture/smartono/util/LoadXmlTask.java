/*
 * Parses help categories from an XML source on a background thread, then builds the help screen's
 * paged tabs on the UI thread. doInBackground parses the path passed as the first parameter and
 * keeps the result in categories. onPostExecute hands that list to the activity and replaces the
 * given pager adapter with a fresh one. It then adds one action-bar tab per adapter page, each
 * with an inflated custom label. The activity receives both page-change and tab-selection
 * callbacks.
 */
package com.accenture.smartono.util;

import android.app.ActionBar;
import android.os.AsyncTask;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.accenture.smartono.views.help.Group;
import com.accenture.smartono.views.help.HelpActivity;
import com.accenture.smartono.views.help.HelpXmlParser;
import com.accenture.smartono.views.help.SectionsPagerAdapter;

import es.dradavel.smarttve.R;

import java.io.IOException;
import java.util.List;

import org.xmlpull.v1.XmlPullParserException;

public class LoadXmlTask extends AsyncTask<String, Integer, Boolean> {
	
	// Category list
	private List<HelpXmlParser.Category> categories;
	SparseArray<Group> groups = new SparseArray<Group>();
		
	private HelpActivity helpActivity;
	
	SectionsPagerAdapter sectPagerAdapter;
	ViewPager mViewPager;
	ActionBar actionBar;
	
	public LoadXmlTask(HelpActivity helpActivity, SectionsPagerAdapter sectPagerAdapter, ViewPager mViewPager, ActionBar actionBar){
		this.helpActivity = helpActivity;
		this.sectPagerAdapter = sectPagerAdapter;
		this.mViewPager = mViewPager;
		this.actionBar = actionBar;
	}
	
	@Override
	protected Boolean doInBackground(String... params) {
		HelpXmlParser xmlParser = new HelpXmlParser(params[0], helpActivity);
		try {
			// On an XML or I/O failure the exception is only printed, so categories stays null and
			// the null list is still handed to the activity afterwards.
			categories = xmlParser.parse();
			
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		// Always true, even after a parse failure, and onPostExecute does not read the flag.
		return true;
	}
	
	@Override
	protected void onPostExecute(Boolean result) {
		helpActivity.setListCategory(categories);
		
		// Create the adapter that will return a fragment for each of the
        // sections of the app.
        sectPagerAdapter = new SectionsPagerAdapter(helpActivity.getSupportFragmentManager(), helpActivity.getApplicationContext());

        // Set up the ViewPager with the sections adapter.
        mViewPager.setAdapter(sectPagerAdapter);
        mViewPager.setOnPageChangeListener(helpActivity);
        
        // For each of the sections in the app, add a tab to the action bar.
        for (int i = 0; i < sectPagerAdapter.getCount(); i++) {
        	ActionBar.Tab tab = actionBar.newTab();
        	
        	LayoutInflater inflater = LayoutInflater.from(helpActivity);
			View v = inflater.inflate(R.layout.text_view_help, null);
			TextView textView= (TextView)v.findViewById(R.id.text_help);
			// Every label except the second tab's gets 40 pixels of top padding.
			if(i != 1){
				textView.setPadding(0, 40, 0, 0);
			}
			textView.setText(sectPagerAdapter.getPageTitle(i));
			tab.setText(sectPagerAdapter.getPageTitle(i))
					.setTabListener(helpActivity);

			// The custom view shows the same page title that was set as the tab text.
			tab.setCustomView(v);
			actionBar.addTab(tab);
		}
	}

}
