package com.accenture.smartono.views.help;

import android.app.ActionBar;
import android.app.FragmentTransaction;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.accenture.smartono.util.LoadXmlTask;
import com.accenture.smartono.views.NavDrawerActivity;

import es.dradavel.smarttve.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 
 * HELP SCREEN <br />
 * <br />
 * 
 * Shows three sections grouping SMART TVE FAQ's. These questions are obtained
 * from an xml file on the web.
 * 
 * 
 */
public class HelpActivity extends NavDrawerActivity implements ActionBar.TabListener,
        ViewPager.OnPageChangeListener {

    private static final String TAG = HelpActivity.class.getSimpleName();

    /** Categories */
    List<HelpXmlParser.Category> listCategory;

    /**
     * The {@link android.support.v4.view.PagerAdapter} that will provide
     * fragments for each of the sections.
     */
    SectionsPagerAdapter sectPagerAdapter;

    /**
     * The {@link ViewPager} that will host the section contents.
     */
    ViewPager mViewPager;

    ActionBar actionBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The layout is set before super.onCreate, so it already exists when NavDrawerActivity's
        // own setup runs.
        setContentView(R.layout.activity_help);

        super.onCreate(savedInstanceState);

        updateNavDrawerMenu(SECTION_HELP, CHILD_UNDEFINED);

        // Set up the action bar.
        actionBar = getActionBar();
        actionBar.setHomeButtonEnabled(true);

        actionBar
                .setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);

        // Set up the ViewPager with the sections adapter.
        mViewPager = (ViewPager) findViewById(R.id.pager);

        // It builds and fills the list with the answers and questions that will
        // appear
        // in the correspondent category

        listCategory = new ArrayList<HelpXmlParser.Category>();

        new LoadXmlTask(this, sectPagerAdapter, mViewPager, actionBar)
                .execute("http://help.example/OTO-help/tandroid.xml");

        groupSelected = SECTION_HELP;
    }

    /**
     * Method for get the list of categories.
     * 
     * @return The list of categories.
     */
    public List<HelpXmlParser.Category> getListCategory() {
        return listCategory;
    }

    /**
     * Method for set the list of categories.
     * 
     * @param listCategory
     *            The list of categories.
     */
    public void setListCategory(List<HelpXmlParser.Category> listCategory) {
        // Fragments read this list only in onCreateView, so a replacement reaches only fragments
        // whose views are created afterwards.
        this.listCategory = listCategory;
    }

    @Override
    public boolean onNavigationItemSelected(int itemPosition, long itemId) {

        return false;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Keeps the tab in step with the page after a swipe. onTabSelected moves the pager the
        // other way, from a tab to its page.
        actionBar.setSelectedNavigationItem(position);
    }

    @Override
    public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {
    }

    @Override
    public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {
        // Selected tab text is shown in white
        TextView txt = ((TextView) (tab.getCustomView()
                .findViewById(R.id.text_help)));
        // Every tab must have a custom view containing text_help; without one this lookup fails.
        txt.setTextColor(Color.WHITE);
        mViewPager.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {
        // Unselected tab text is shown in light gray
        TextView txt = ((TextView) (tab.getCustomView()
                .findViewById(R.id.text_help)));
        txt.setTextColor(getResources().getColor(R.color.light_gray_letter));
    }

    @Override
	public void refreshByLogin() {
	}

	@Override
	public void refreshByLogout() {
	}

	@Override
	public void setActionBarTitle() {
		getActionBar().setTitle(getResources().getString(R.string.help_act_title));
	}

	/**
	 * The title is hidden while visible is true and shown otherwise.
	 */
	@Override
	public void updateNavActionBar(boolean visible) {
        // Set up the action bar.
        if (visible)
            getActionBar().setDisplayShowTitleEnabled(false);
        else
            getActionBar().setDisplayShowTitleEnabled(true);
	}
}
