/*
 * Gives every screen a common frame: a left navigation drawer, action-bar menu actions,
 * breadcrumbs, loading indicators and shared event handling. Subclasses call setContentView, which
 * nests their layout inside the drawer layout. onCreate then looks up the drawer views and fills
 * the drawer's expandable list, so the content view must be set before this onCreate runs. Drawer
 * clicks and menu items either start another screen through startActivity(intent, scope), with
 * NEW_TASK and CLEAR_TASK so the new screen replaces the task, or add login, profile and share
 * fragments into R.id.container. The activity is registered on the default EventBus from onResume
 * to onStop, and its onEvent handlers show dialogs, open PIN fragments and launch the player.
 */
package com.accenture.smartono.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.ActionBar;
import android.app.AlertDialog;
import android.app.SearchManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MenuItem.OnActionExpandListener;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.OnChildClickListener;
import android.widget.ExpandableListView.OnGroupClickListener;
import android.widget.FrameLayout;
import android.widget.SearchView;
import android.widget.SearchView.OnQueryTextListener;
import android.widget.TextView;

import com.accenture.smartono.broadcast.NetworkReceiver;
import com.accenture.smartono.events.AdultEvents;
import com.accenture.smartono.events.Events;
import com.accenture.smartono.events.SessionEvents;
import com.accenture.smartono.events.VodEvents;
import com.accenture.smartono.model.vod.cataloguetree.Category;
import com.accenture.smartono.model.vod.cataloguetree.CategoryElement;
import com.accenture.smartono.rest.ApplicationController;
import com.accenture.smartono.session.SessionManager;
import com.accenture.smartono.util.Node;
import com.accenture.smartono.util.Utils;
import com.accenture.smartono.views.categories.CategoriesActivity;
import com.accenture.smartono.views.channel.ChannelActivity;
import com.accenture.smartono.views.contentDetails.ContentDetailActivity;
import com.accenture.smartono.views.dialogFragment.CustomProgressDialog;
import com.accenture.smartono.views.dialogFragment.FragmentCheckPin;
import com.accenture.smartono.views.dialogFragment.FragmentShowExit;
import com.accenture.smartono.views.dialogFragment.FragmentShowMsg;
import com.accenture.smartono.views.favourites.FavouritesActivity;
import com.accenture.smartono.views.guide.EPGActivity;
import com.accenture.smartono.views.guide.FragmentChannelSpinner;
import com.accenture.smartono.views.help.HelpActivity;
import com.accenture.smartono.views.highlight.HighlightedContentsActivity;
import com.accenture.smartono.views.live.LiveActivity;
import com.accenture.smartono.views.main.FragmentLogin;
import com.accenture.smartono.views.main.FragmentProfile;
import com.accenture.smartono.views.main.FragmentSocialShare;
import com.accenture.smartono.views.mostViewed.MostViewedActivity;
import com.accenture.smartono.views.myContents.MyContentsActivity;
import com.accenture.smartono.views.player.PlayerActivity;
import com.accenture.smartono.views.search.SearchActivity;
import com.accenture.smartono.views.uptoday.UpToDateActivity;

import de.greenrobot.event.EventBus;

import es.dradavel.smarttve.R;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Abstract base for drawer screens. Subclasses must supply the title, action-bar and login/logout
 * refresh hooks declared abstract below.
 */
public abstract class NavDrawerActivity extends FragmentActivity implements
		OnGroupClickListener, OnChildClickListener,
		ActionBar.OnNavigationListener {

	/**
	 * Group ids double as drawer row positions, from 0 to 10. TITLE_VIDEOCLUB and TITLE_TV are
	 * header rows, and onGroupClick ignores clicks on them.
	 */
	public static final int GROUP_UNDEFINED = -1;
	public static final int TITLE_VIDEOCLUB = 0;
	public static final int SECTION_HIGHLIGHTED = 1;
	public static final int SECTION_CATEGORIES = 2;
	public static final int SECTION_UPTODATE = 3;
	public static final int SECTION_MOST_VIEWED = 4;
	public static final int SECTION_FAVORITES = 5;
	public static final int SECTION_MY_CONTENTS = 6;
	public static final int TITLE_TV = 7;
	public static final int SECTION_CHANNEL = 8;
	public static final int SECTION_GUIDE = 9;
	public static final int SECTION_HELP = 10;
	public static final int SECTION_SEARCH = 11;

	public static final int CHILD_UNDEFINED = -1;
	

	private ApplicationController app;

	private Menu menu;
	/**
	 * Built in onCreate over groups and starting on SECTION_HIGHLIGHTED. It holds the drawer's
	 * selected group and child and is refreshed after every selection change.
	 */
	public NavigationAdapter adapter;
	public ExpandableListView mDrawerListView;
	/**
	 * Filled once by createVODData. Its keys are the group constants above.
	 */
	SparseArray<Group> groups = new SparseArray<Group>();
	private DrawerLayout mDrawerLayout;
	protected FrameLayout actContent;
	protected DrawerLayout fullLayout;
	private ActionBarDrawerToggle mDrawerToggle;

	private CharSequence mDrawerTitle;
	private CharSequence mTitle;
	


	/**
	 * Keeps the last generic message dialog, so a new ShowGenericMsgEvent can dismiss it before
	 * showing another.
	 */
	private AlertDialog alertDialog = null;

	/**
	 * Kept as fields so initCategoriesMenuSection and initUpToDateMenuSection can add children
	 * after the groups are built, and the getters below can read them.
	 */
	private Group categories;

	private Group upToDate;

	FragmentManager fm = getSupportFragmentManager();

	/****************************************************************************************
	 * BACK  BAR (BREADCRUMBS)
	 ****************************************************************************************/
	private ActionBar actionBar;
	private ArrayAdapter<String> breadcrumbsAdapter;
	/**
	 * The breadcrumb adapter is built over this exact list. updateBreadcrumbs therefore changes it
	 * in place rather than replacing it, so the adapter keeps seeing the current path.
	 */
	protected List<String> pathList;
	/****************************************************************************************
	 * LOADING ANIMATIONS
	 ****************************************************************************************/
	private View loadingView;
	/**
	 * System short animation time, read in onCreate and used for the loading view fade-out.
	 */
	private int mShortAnimationDuration;

	/****************************************************************************************
	 * FILTER CHANNEL ITEM MENU
	 ****************************************************************************************/
	private FragmentChannelSpinner channelSpinner_fragment;
	/****************************************************************************************
	 * SEARCH ITEM MENU
	 ****************************************************************************************/
	private MenuItem searchItem;
	private MenuItem itemFilter;
	private MenuItem itemLogin;
	private MenuItem itemProfile;
	private MenuItem itemShare;
	private CustomProgressDialog customProgressDialog;
	private FragmentSocialShare socialShareFragment;
	/**
	 * Last drawer section the user picked. onDrawerClosed reads it to restore tabs on the help
	 * screen, and onChildClickAll reads it to decide which group to highlight.
	 */
	protected int groupSelected = SECTION_HIGHLIGHTED;
	protected FragmentProfile profile_fragment;
	protected FragmentLogin login_fragment;
	
	NetworkReceiver networkReceiver = new NetworkReceiver();
	
	/****************************************************************************************
	 * UTILS
	 ****************************************************************************************/

	private int mCurrentChannelFilterSelection = 0;


	/**
	 * Has the same effect as setCurrentChannelFilterSelection further down. The stored value seeds
	 * the next channel filter dialog.
	 */
	public void setmCurrentChannelFilterSelection(
			int mCurrentChannelFilterSelection) {
		this.mCurrentChannelFilterSelection = mCurrentChannelFilterSelection;
	}

	/****************************************************************************************
	 * ACTIVITY LIFECYCLE FUNCTIONS
	 ****************************************************************************************/

	public void setContentView(int layoutResID) {
		// Every subclass layout ends up inside the activity_menu drawer layout, so drawer_layout,
		// lv_navigation and wheel can be found from any screen.
		fullLayout = (DrawerLayout) getLayoutInflater().inflate(
				R.layout.activity_menu, null);
		actContent = (FrameLayout) fullLayout.findViewById(R.id.container);
		// With attachToRoot set to true, the subclass layout is added as a child of the container
		// frame, which is also the target for every fragment this class adds.
		getLayoutInflater().inflate(layoutResID, actContent, true);
		super.setContentView(fullLayout);

	}



	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Assumes the application object is an ApplicationController. It supplies the category and
		// up-to-date trees used to build the drawer.
		app = (ApplicationController) getApplicationContext();

		actionBar = getActionBar();

		// Looked up once here. showLoadingIndicator and showContentOrLoadingIndicator then change
		// only this view.
		loadingView = findViewById(R.id.wheel);

		mShortAnimationDuration = getResources().getInteger(
				android.R.integer.config_shortAnimTime);

		
		
		// The adapter is registered as list navigation now, but the bar shows it only after
		// showBreadcrumbs switches to NAVIGATION_MODE_LIST.
		pathList = new ArrayList<String>();
		breadcrumbsAdapter = new ArrayAdapter<String>(this,
				R.layout.spinner_dropdown_item, pathList);


		actionBar.setListNavigationCallbacks(breadcrumbsAdapter, this); 

		// Both titles start as the activity title. The drawer toggle swaps between them as the
		// drawer opens and closes.
		mTitle = mDrawerTitle = getTitle();
		mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		mDrawerListView = (ExpandableListView) findViewById(R.id.lv_navigation);

		// Must run before the adapter is built, because it creates the groups and assigns the
		// categories and upToDate fields that the two init calls below add children to.
		createVODData();
		
		adapter = new NavigationAdapter(this, groups, SECTION_HIGHLIGHTED);
		mDrawerListView.setAdapter(adapter);
		mDrawerListView.setOnChildClickListener(this);
		mDrawerListView.setOnGroupClickListener(this);

		// These calls run after setAdapter because each of them calls adapter.notifyDataSetChanged
		// when its tree exists.
		initCategoriesMenuSection();
		initUpToDateMenuSection();
		
		getActionBar().setIcon(android.R.color.transparent);
		getActionBar().setLogo(android.R.color.transparent);
		getActionBar().setDisplayHomeAsUpEnabled(true);
		getActionBar().setHomeButtonEnabled(true);
		getActionBar().setDisplayUseLogoEnabled(true);
		// The toggle ties the home button to the drawer and refreshes the action bar on each open
		// and close.
		mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout,
				R.drawable.ic_drawer, R.string.drawer_open,
				R.string.drawer_close) {

			/** Called when a drawer has settled in a completely closed state. */
			public void onDrawerClosed(View view) {
				getActionBar().setLogo(getResources().getDrawable(android.R.color.transparent));
				
				// Lets the subclass change its own action-bar content for the closed state.
				updateNavActionBar(false);

				getActionBar().setTitle(mTitle);
				// The help screen uses tab navigation. Opening the drawer switches tabs off, and
				// closing the drawer switches them back on only when help is the selected section.
				if(groupSelected == SECTION_HELP){
					getActionBar().setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
				}

				// Rebuilds the options menu so its items match the new drawer state.
				invalidateOptionsMenu();

				// Collapses the two expandable sections on close, so the drawer reopens with them
				// folded.
				if (mDrawerListView != null) {
					mDrawerListView.collapseGroup(SECTION_CATEGORIES);
					mDrawerListView.collapseGroup(SECTION_UPTODATE);
				}
			}

			/** Called when a drawer has settled in a completely open state. */
			public void onDrawerOpened(View drawerView) {
				getActionBar().setLogo(getResources().getDrawable(android.R.color.transparent));
				
				updateNavActionBar(true);

				getActionBar().setTitle(mDrawerTitle);

				// Switches to standard mode so the tabs are hidden while the drawer covers the
				// screen.
				if(getActionBar().getNavigationMode() == ActionBar.NAVIGATION_MODE_TABS){
					getActionBar().setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
				}
				
				invalidateOptionsMenu();
			}
		};
		mDrawerLayout.setDrawerListener(mDrawerToggle);

	}



	protected void onResume() {

		// Turns the session toasts on while the screen is in the foreground. onPause turns them
		// off again.
		SessionManager.getInstance(this).showToast(true);

		super.onResume();
		/** Login item on menu */
		if (menu != null) {

			itemLogin = menu.findItem(R.id.action_login);
			itemProfile = menu.findItem(R.id.action_profile);

			if ((itemLogin != null) && (itemProfile != null)) {

				SessionManager session = SessionManager.getInstance(getApplicationContext());

				if (session.isLoggedIn()) {
					itemLogin.setVisible(false);
					itemProfile.setVisible(true);
				} else {
					itemLogin.setVisible(true);
					itemProfile.setVisible(false);
				}
			}
		}
		// Redraws the drawer in case the login state changed while the screen was away.
		adapter.notifyDataSetChanged();
		
		registerEventBus();
		
		// The flag is set by OpenCheckPinAdultEvent. If it is still set on resume, the flag is
		// cleared and the drawer opens categories child 0, the "all items" entry that
		// initCategoriesMenuSection adds first.
		if(ApplicationController.getInstance().isNotPermissionAccessAdult()){
			ApplicationController.getInstance().setNotPermissionAccessAdult(false);
			clickOnChildMethod(SECTION_CATEGORIES, 0);
		}
	}

	public int getGroupSelected(){
		return groupSelected;
	}
	
	/**
	 * The background thread only posts a Runnable to the UI thread. The removals therefore run
	 * after onRestart returns.
	 */
	protected void onRestart() {
		new Thread(new Runnable() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    	// Fragments are looked up by their class-name tags, the same tags used
                    	// when OpenCheckPinAdultEvent and ShowFragmentMsgEvent add them. Only
                    	// visible ones are removed.
                    	FragmentCheckPin checkFragment = (FragmentCheckPin) getSupportFragmentManager()
            					.findFragmentByTag(FragmentCheckPin.class.getName());
            			if (checkFragment != null && checkFragment.isVisible()) {
            				FragmentTransaction ft = getSupportFragmentManager()
            						.beginTransaction();
            				ft.remove(checkFragment).commit();
            			}
            			FragmentShowMsg msgFragment = (FragmentShowMsg) getSupportFragmentManager().findFragmentByTag(FragmentShowMsg.class.getName());
            	        if(msgFragment!=null && msgFragment.isVisible() ){
            	        	FragmentTransaction ft = getSupportFragmentManager()
            						.beginTransaction();
            				ft.remove(msgFragment).commit();
            	        }
                    }
                });
            }
        }).start();
		
		super.onRestart();
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		// Kept for the item visibility helpers below. Each of them dereferences menu directly, so
		// they must not run before this method.
		this.menu = menu;

		/** BEGIN Search Item */
		SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
		searchItem = menu.findItem(R.id.action_search);
		
		SearchView searchView = (SearchView) menu.findItem(R.id.action_search).getActionView();
		// Both callbacks return true, so the search item is allowed to expand and collapse. On
		// expand the action-bar icon is made transparent.
		searchItem.setOnActionExpandListener(new OnActionExpandListener() {
			
			@Override
			public boolean onMenuItemActionExpand(MenuItem item) {
				getActionBar().setIcon(android.R.color.transparent);
				return true;
			}
			
			@Override
			public boolean onMenuItemActionCollapse(MenuItem item) {
				return true;
			}
		});
		// Submitting a query opens SearchActivity with the text in the "query" extra. The intent
		// uses scope 4, clears the task and disables the transition animation.
		searchView.setOnQueryTextListener(new OnQueryTextListener() {
		
			@Override
			public boolean onQueryTextSubmit(String query) {
				
				boolean searchFound = false;

				if (searchItem != null) {
					Intent intent = new Intent(getApplicationContext(),
							SearchActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);					
					intent.putExtra("query", query);
				
					startActivity(intent, 4);

					overridePendingTransition(0, 0);

					searchFound = true;
				}

				// Returns true when the search screen was started, which marks the submit as
				// handled and stops the SearchView default action.
				return searchFound;
			}

			@Override
			public boolean onQueryTextChange(String newText) {
				// Returning false leaves typing to the SearchView's default behaviour.
				return false;
			}
		});

		
		
		
		// Assumes current activity is the searchable activity
		searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));

		//Set the search text color, hint and search icon
		try {
			// Get the current search text view id
			int searchTextViewId = searchView.getContext().getResources()
					.getIdentifier("android:id/search_src_text", null, null);
			
			// The inner text view is found through the framework id "android:id/search_src_text".
			// If the lookup fails, the catch below ends the styling at that point, and the
			// remaining steps are not applied.
			EditText searchTextView = (EditText) searchView
					.findViewById(searchTextViewId);

			searchTextView.setTextColor(getResources().getColor(R.color.light_gray_letter));

			Class<?> textViewClass = Class
					.forName("android.widget.SearchView$SearchAutoComplete");
			// The hint is three spaces followed by the text. The span from index 1 to 2 replaces
			// the middle space with the search icon.
			SpannableStringBuilder stopHint = new SpannableStringBuilder("   ");
	        stopHint.append("Buscar...");
	       
			// Get search icon as drawable object
			Drawable searchIcon = getResources().getDrawable(
					R.drawable.ic_action_search);
			
			// Get the font/text size of the original hint
			Method textSizeMethod = textViewClass.getMethod("getTextSize");
			Float rawTextSize = (Float) textSizeMethod
					.invoke(searchTextView);
			// The icon is scaled to 1.25 times the hint text size. For example, a text size of 40
			// px gives a 50 by 50 px icon.
			int textSize = (int) (rawTextSize * 1.25);

			// Set the bounds of drawable
			searchIcon.setBounds(0, 0, textSize, textSize);
			stopHint.setSpan(new ImageSpan(searchIcon), 1, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

			// Set the hint text to the search text view
			Method setHintMethod = textViewClass.getMethod("setHint",
					CharSequence.class);
			setHintMethod.invoke(searchTextView, stopHint);
			
			// TextView keeps its cursor drawable in a private field, so it is set through
			// reflection to R.drawable.cursor.
			Field cursor = TextView.class.getDeclaredField("mCursorDrawableRes");
	        cursor.setAccessible(true);
	        cursor.set(searchTextView, R.drawable.cursor);
		} catch (Exception e) {
		}
		/** END SearchItem */
		// Refresh menu item
		

		SessionManager session = SessionManager.getInstance(getApplicationContext());

		// Only the logged-in case changes anything here. When logged out, both items keep the
		// visibility they have in the menu resource.
		if (session.isLoggedIn()) {
			menu.findItem(R.id.action_login).setVisible(false);
			menu.findItem(R.id.action_profile).setVisible(true);
		}

		return super.onCreateOptionsMenu(menu);
	}

	/** Called when item menu is selected */

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {


		// The toggle consumes the home button, which opens or closes the drawer, before any menu
		// item is checked.
		if (mDrawerToggle.onOptionsItemSelected(item)) {
			return true;
		}

		/** Handle action buttons (menu) */
		switch (item.getItemId()) {

		case R.id.action_filter:

			FragmentTransaction ft = fm.beginTransaction();

			if ((channelSpinner_fragment != null)
					&& channelSpinner_fragment.isVisible()) {

				/** Hide fragment (filter channel menu) */
				channelSpinner_fragment.dismiss();

			} else {

				// The new dialog receives the last stored filter choice, so it opens with the same
				// channel selected.
				channelSpinner_fragment = FragmentChannelSpinner.newInstance(mCurrentChannelFilterSelection);

				// A previous dialog with the same tag is removed, so only one filter dialog exists
				// at a time.
				Fragment prev = fm.findFragmentByTag(FragmentChannelSpinner.class.getName());
				if (prev != null) {
					ft.remove(prev);
				}

				ft.addToBackStack(null);

				/** Show fragment (filter channel menu) */
				channelSpinner_fragment.show(fm, FragmentChannelSpinner.class.getName());

			}

			break;

		case R.id.action_share:

			// Sharing needs a session. A logged-in user toggles the share fragment, while a
			// logged-out user is shown the login fragment instead.
			if (SessionManager.getInstance(this).isLoggedIn()) {
				if (socialShareFragment != null
						&& socialShareFragment.isVisible()) {
					hideSocialShareFragment();
				} else {
					socialShareFragment = new FragmentSocialShare();
					FragmentTransaction ftSocialShare = fm.beginTransaction();
					ftSocialShare.add(R.id.container, socialShareFragment);
					ftSocialShare.commit();

					// The drawer is closed so the newly added fragment is not hidden behind it.
					if (mDrawerLayout.isDrawerOpen(Gravity.START)) {
						mDrawerLayout.closeDrawer(Gravity.START);
					}
				}
			} else {

				FragmentTransaction ftSocialShare = fm.beginTransaction();
				login_fragment = new FragmentLogin();
				ftSocialShare.add(R.id.container, login_fragment);
				ftSocialShare.commit();

				if (mDrawerLayout.isDrawerOpen(Gravity.START)) {
					mDrawerLayout.closeDrawer(Gravity.START);
				}
				}
			break;

		case R.id.action_profile:

			ft = fm.beginTransaction();
			
			// A second tap on profile removes the open profile fragment, and the subclass then
			// restores its title.
			if ((profile_fragment != null) && profile_fragment.isVisible()) {

				/** Hide profile fragment */
				ft.remove(profile_fragment).commit();
				
				setActionBarTitle();
				
			} else {


				profile_fragment = new FragmentProfile();

				// Begins the fragment transition using support fragment manager
				FragmentTransaction ft_profile = fm.beginTransaction();

				ft_profile.add(R.id.container, profile_fragment);
				ft_profile.commit();
				
				if (mDrawerLayout.isDrawerOpen(Gravity.START)) {
					mDrawerLayout.closeDrawer(Gravity.START);
				}
			}

			break;

		case R.id.action_login:


			ft = fm.beginTransaction();

			if ((login_fragment != null) && login_fragment.isVisible()) {

				// The keyboard is hidden before the fragment that owns the input is removed.
				login_fragment.hideKeyboard();
				ft.remove(login_fragment).commit();
				setActionBarTitle();			

			} else {


				login_fragment = new FragmentLogin();

				ft.add(R.id.container, login_fragment);

				ft.commit();

			}

			if (mDrawerLayout.isDrawerOpen(Gravity.START)) {
				mDrawerLayout.closeDrawer(Gravity.START);
			}

			break;
		}


		// Every item, handled or not, also reaches the base implementation.
		return super.onOptionsItemSelected(item);
	}


	/**
	 * A new login fragment is always added, whether or not one is already in the container.
	 */
	public void showLoginFragment(){
		FragmentTransaction ft = fm.beginTransaction();
		login_fragment = new FragmentLogin();
		
		ft.add(R.id.container, login_fragment);
		ft.commit();
		
		if (mDrawerLayout.isDrawerOpen(Gravity.START)) {
			mDrawerLayout.closeDrawer(Gravity.START);
		}
	}
	
	/**
	 * Removes the login fragment only when it is visible. The subclass title is restored in every
	 * case.
	 */
	public void hideLoginFragment(){
		FragmentTransaction ft = fm.beginTransaction();
		
		if ((login_fragment != null) && login_fragment.isVisible()) {

			ft.remove(login_fragment);
			ft.commit();
		}
		
		setActionBarTitle();		
	}

	public abstract void refreshByLogout();

	public abstract void refreshByLogin();

	/**
	 * Called after a successful login. menu must already exist, and it must contain both the login
	 * and profile items.
	 */
	public void updateNavigationFromLogin() {
		
		itemLogin = menu.findItem(R.id.action_login);
		itemProfile = menu.findItem(R.id.action_profile);
		itemLogin.setVisible(false);
		itemProfile.setVisible(true);
		adapter.notifyDataSetChanged();

	}

	/**
	 * The profile item is shown again only when a visible profile fragment was actually removed.
	 */
	public void hideProfileFragment(){
		FragmentTransaction ft = fm.beginTransaction();
		if ((profile_fragment != null) && profile_fragment.isVisible()) {
			ft.remove(profile_fragment).commit();
			setProfileMenuItemVisible(true);
		}
		setActionBarTitle();
	}
	public void hideSocialShareFragment(){
		FragmentTransaction ft = fm.beginTransaction();
		if ((socialShareFragment != null) && socialShareFragment.isVisible()) {
			ft.remove(socialShareFragment).commit();
		}
	}
	
	public abstract void setActionBarTitle();

	/**
	 * Called when a logout happens from the profile screen. It swaps the items back to login.
	 */
	public void updateNavigationFromProfile() {
		itemLogin = menu.findItem(R.id.action_login);
		itemProfile = menu.findItem(R.id.action_profile);
		itemLogin.setVisible(true);
		itemProfile.setVisible(false);
		adapter.notifyDataSetChanged();	
	}
	
	public void setProfileMenuItemVisible(boolean visible){
		itemProfile = menu.findItem(R.id.action_profile);
		itemProfile.setVisible(visible);
	}
	
	public void setShareMenuItemVisible(boolean visible){
		itemShare = menu.findItem(R.id.action_share);
		itemShare.setVisible(visible);
	}
	
	/**
	 * Uses itemShare as stored by setShareMenuItemVisible, so that method must have run first. The
	 * icon alpha is 100 when disabled and 255 when enabled, which dims the icon instead of hiding
	 * it.
	 */
	public void setShareEnabledMenuItem(boolean enabled){
		itemShare.setEnabled(enabled);
		if(!enabled){
			itemShare.getIcon().setAlpha(100);
			
		}else{
			itemShare.getIcon().setAlpha(255);
		}
		
	}
	public void setFilterMenuItemVisible(boolean visible){
		itemFilter = menu.findItem(R.id.action_filter);
		itemFilter.setVisible(visible);
	}

	/****************************************************************************************
	 * NAVIGATION DRAWER SECTIONS
	 ****************************************************************************************/

	public void createVODData() {

		// Creates one group per drawer row. Only categories and upToDate receive children, in the
		// two init methods.
		Group VodTitle = new Group(getResources().getString(R.string.nav_videoclub));
		Group highlighted = new Group(getResources().getString(R.string.nav_highlighted));
		Group mostWatched = new Group(getResources().getString(R.string.nav_most_watched));
		categories = new Group(getResources().getString(R.string.nav_categories));						

		Group favourites = new Group(getResources().getString(R.string.nav_favorites));
		upToDate = new Group(getResources().getString(R.string.nav_up_to_date));
		Group myContents = new Group(getResources().getString(R.string.nav_my_contents));
		Group TvTitle = new Group(getResources().getString(R.string.nav_tv));
		Group channels = new Group(getResources().getString(R.string.nav_channels));
		Group guide = new Group(getResources().getString(R.string.nav_guide));
		Group help = new Group(getResources().getString(R.string.nav_help));

		// Keys are appended in ascending order, so each constant is both the SparseArray key and
		// the drawer group position. The code relies on this when it collapses groups by these keys
		// and when it calls clickOnChildMethod(SECTION_CATEGORIES, ...).
		groups.append(TITLE_VIDEOCLUB, VodTitle);
		groups.append(SECTION_HIGHLIGHTED, highlighted);
		groups.append(SECTION_CATEGORIES, categories);
		groups.append(SECTION_UPTODATE, upToDate);
		groups.append(SECTION_MOST_VIEWED, mostWatched);
		groups.append(SECTION_FAVORITES, favourites);
		groups.append(SECTION_MY_CONTENTS, myContents);
		groups.append(TITLE_TV, TvTitle);
		groups.append(SECTION_CHANNEL, channels);
		groups.append(SECTION_GUIDE, guide);
		groups.append(SECTION_HELP, help);
	}

	/**
	 * Does nothing when the categories tree is absent. Otherwise it appends an "all items" entry
	 * with id "0", then one entry per top-level node, in tree order.
	 */
	public void initCategoriesMenuSection(){
		if(app.getCategoriesRoot()!=null){
			List<Node<Category>> list_nodes = app.getCategoriesRoot().getChildren();			
			// Entries are appended without clearing, so each call adds another full set of
			// entries.
			categories.children.add(new CategoryElement(getResources().getString(R.string.nav_all_items), "0"));
			for (Node<Category> node : list_nodes) {

				CategoryElement child = new CategoryElement(node.getData().getTitle(), node.getData().getCategoryId());
				categories.children.add(child);
			}
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Works like initCategoriesMenuSection but reads the up-to-date tree.
	 */
	public void initUpToDateMenuSection(){
		if(app.getUpToDateRoot()!=null){
			List<Node<Category>> list_nodes = app.getUpToDateRoot().getChildren();			
			upToDate.children.add(new CategoryElement(getResources().getString(R.string.nav_all_items), "0"));
			for (Node<Category> node : list_nodes) {

				CategoryElement child = new CategoryElement(node.getData().getTitle(), node.getData().getCategoryId());
				upToDate.children.add(child);
			}
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Positions include the "all items" entry at 0, so position 1 is the first node from the tree.
	 */
	public String getCategoryChildSectionTitle(int position){
		return categories.getChildren().get(position).getCategoryName();		
	}

	public String getUpToDateChildSectionTitle(int position){
		return upToDate.getChildren().get(position).getCategoryName();		
	}
	
	public String getCategoryChildSectionId(int position){
		return categories.getChildren().get(position).getCategoryId();		
	}


	/**
	 * Every screen change started from this class goes through here, so the parental PIN scope is
	 * updated before the new activity starts.
	 */
	protected void startActivity(Intent intent, int scope) {
		
		Utils.resetPinWhenScopeChanges(scope);
		ApplicationController.getInstance().setParentalPin(scope);
		startActivity(intent);
	}

	@Override
	public boolean onGroupClick(ExpandableListView parent, View v,
			int groupPosition, long id) {
		
		// Any group click clears the adult-navigation flags. Setting the previous position to -1
		// makes a later goToCategoryBefore call do nothing.
		ApplicationController.getInstance().setNotPermissionAccessAdult(false);
		ApplicationController.getInstance().setOnNavigationHorizontalAdult(false);
		ApplicationController.getInstance().setPositionBefore(-1);
		// Header rows change nothing. Help is handled by the else branch so that it does not
		// update the scope.
		if (!((groupPosition == TITLE_VIDEOCLUB) || (groupPosition == TITLE_TV) 
				||  (groupPosition == SECTION_HELP))) {
			groupSelected = groupPosition;
			if (groupPosition == SECTION_HIGHLIGHTED) {
				startActivity(new Intent(this,
						HighlightedContentsActivity.class)
				.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK),					
				SECTION_HIGHLIGHTED);
				overridePendingTransition(0, 0);
			}

			// The expandable sections open or close in place instead of starting a screen.
			if (groupSelected == SECTION_CATEGORIES) {

				if (parent.isGroupExpanded(SECTION_CATEGORIES)) {
					parent.collapseGroup(SECTION_CATEGORIES);
				} else {
					parent.expandGroup(SECTION_CATEGORIES);
				}
			}

			if (groupSelected == SECTION_UPTODATE) {

				if (parent.isGroupExpanded(SECTION_UPTODATE)) {
					parent.collapseGroup(SECTION_UPTODATE);
				} else {
					parent.expandGroup(SECTION_UPTODATE);
				}
			}
		

			if (groupPosition == SECTION_MOST_VIEWED) {					
				startActivity(new Intent(this,
						MostViewedActivity.class)
				.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK),					
				SECTION_HIGHLIGHTED);

				overridePendingTransition(0, 0);
			}

			// Favourites and my contents need a session. A logged-in user goes to the screen, and
			// a logged-out user gets the login fragment with the drawer closed.
			if (groupPosition == SECTION_FAVORITES
					&& SessionManager.getInstance(getApplicationContext())
					.isLoggedIn()) {
				startActivity(new Intent(this,
						FavouritesActivity.class)
				.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK),					
				SECTION_HIGHLIGHTED);
				overridePendingTransition(0, 0);
			}

			if ((groupPosition == SECTION_FAVORITES)
					&& !SessionManager.getInstance(getApplicationContext())
					.isLoggedIn()) {

				FragmentTransaction ft = fm.beginTransaction();
				login_fragment = new FragmentLogin();
				ft.add(R.id.container, login_fragment).commit();

				mDrawerLayout.closeDrawer(Gravity.START);


			}
			
			if (groupPosition == SECTION_MY_CONTENTS
					&& SessionManager.getInstance(getApplicationContext())
					.isLoggedIn()) {
				startActivity(new Intent(this,
						MyContentsActivity.class)
				.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK),					
				SECTION_HIGHLIGHTED);
				overridePendingTransition(0, 0);
			}

			if ((groupPosition == SECTION_MY_CONTENTS)
					&& !SessionManager.getInstance(getApplicationContext())
					.isLoggedIn()) {

				FragmentTransaction ft = fm.beginTransaction();
				login_fragment = new FragmentLogin();
				ft.add(R.id.container, login_fragment).commit();

				mDrawerLayout.closeDrawer(Gravity.START);

			}
			// Channels and the guide pass scope 3, while the video-club screens pass
			// SECTION_HIGHLIGHTED, whose value is 1.
			if(groupPosition == SECTION_CHANNEL){				
				startActivity(new Intent(this,
						ChannelActivity.class)					
				.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK),
				3);
				overridePendingTransition(0, 0);
			}
			if(groupPosition == SECTION_GUIDE){							
				startActivity(new Intent(this,
						EPGActivity.class)
				.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK),
				3);
				overridePendingTransition(0, 0);
			}
			adapter.notifyDataSetChanged();
		}
		else if(groupPosition == SECTION_HELP){			
			groupSelected = SECTION_HELP;
			// Help is started through the plain startActivity, so the parental scope is left
			// unchanged.
			startActivity(new Intent(this,
					HelpActivity.class)
			.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
			overridePendingTransition(0, 0);
		}
		
		

		// Returning true stops ExpandableListView from expanding or collapsing the group by
		// itself, which is why the method toggles the two sections explicitly.
		return true;
	}
 
	public ExpandableListView getmDrawerListView() {
		return mDrawerListView;
	}

	/**
	 * Lets a screen mark its own section and child in the drawer. The selected categories or
	 * up-to-date group is expanded, and categories is collapsed when another group is selected.
	 */
	public void updateNavDrawerMenu(int groupPosition, int child) {

		mDrawerLayout.closeDrawers();

		adapter.setGroupSelected(groupPosition);
		adapter.setChildSelected(child);
		adapter.setInRootCategoriesSection(false);

		if (mDrawerListView != null) {
			if (groupPosition != SECTION_CATEGORIES) {
				mDrawerListView.collapseGroup(SECTION_CATEGORIES);
			} else // IF categories is selected
			{
				if (groupPosition != SECTION_UPTODATE)
				mDrawerListView.collapseGroup(SECTION_UPTODATE);
				
			}
			
			if ((groupPosition == SECTION_CATEGORIES) || (groupPosition == SECTION_UPTODATE)) {
				mDrawerListView.expandGroup(groupPosition);
			}
		}

		adapter.notifyDataSetChanged();
	}

	protected int getChildSelected() {
		return adapter.getChildSelected();
	}

	/**
	 * Choosing the adult category does not navigate. The adult presenter starts its own flow,
	 * which later reaches the adult event handlers below.
	 */
	public boolean onChildClick(ExpandableListView parent, View v,
			int groupPosition, int childPosition, long id) {
		
		ApplicationController.getInstance().setClickOnChild(true);		
		if(adapter.getChildCategoryId(groupPosition, childPosition).
				equals(ApplicationController.ADULT_CONTENT_ID)){
			ApplicationController.getInstance().setOnClickAdult(true);
			ApplicationController.getInstance().getAdultPresenter().clickStartAdultContent();	
		}
		else{
			// Stores the child position, so goToCategoryBefore can later return to the same entry.
			ApplicationController.getInstance().setPositionBefore(childPosition);
			clickOnChildMethod(groupPosition, childPosition);
		}
	
		return true;
	}



	/**
	 * Selection is stored in the adapter before the screen is started, so the drawer shows the
	 * right row on the next screen. Groups other than categories and up-to-date only update the
	 * highlight.
	 */
	private void clickOnChildMethod(int groupPosition, int childPosition) {
		groupSelected = groupPosition;

		adapter.setGroupSelected(groupPosition);
		adapter.setChildSelected(childPosition);

		mDrawerLayout.closeDrawers();

		if (groupPosition == SECTION_CATEGORIES) {
			proccessCategorySelection(childPosition);
		}
		else if(groupPosition == SECTION_UPTODATE) {
			proccessUpToDateSelection(childPosition);

		} 

		adapter.setInRootCategoriesSection(false);
		adapter.notifyDataSetChanged();
		adapter.getChild(groupPosition, childPosition);
	}

	/**
	 * Same steps as clickOnChildMethod, but it is skipped when childPosition is -1, the value
	 * onGroupClick stores as the previous position.
	 */
	public void goToCategoryBefore(int groupPosition, int childPosition) {
		
	if(childPosition!=-1){
		groupSelected = groupPosition;

		adapter.setGroupSelected(groupPosition);
		adapter.setChildSelected(childPosition);

		mDrawerLayout.closeDrawers();

		if (groupPosition == SECTION_CATEGORIES) {
			proccessCategorySelection(childPosition);
		}
		else if(groupPosition == SECTION_UPTODATE) {
			proccessUpToDateSelection(childPosition);

		} 

		adapter.setInRootCategoriesSection(false);
		adapter.notifyDataSetChanged();
		adapter.getChild(groupPosition, childPosition);
	}
	}

	/**
	 * The child position goes in the "extra_child_position" extra, where position 0 is the "all
	 * items" entry.
	 */
	private void proccessCategorySelection(int childPosition) {
		Intent intent = new Intent(this, CategoriesActivity.class);
			intent.putExtra("extra_child_position", childPosition);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);					

		startActivity(intent,SECTION_HIGHLIGHTED);
		overridePendingTransition(0, 0);

	}
	
	private void proccessUpToDateSelection(int childPosition) {
		Intent intent = new Intent(this, UpToDateActivity.class);
			intent.putExtra("uptodate_activity_extra_child_selected", childPosition);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);					

		startActivity(intent,SECTION_HIGHLIGHTED);
		overridePendingTransition(0, 0);

	}

	/**
	 * Changes only the highlighted child. groupSelected keeps its value, and the adapter group is
	 * updated only when it is categories or up-to-date.
	 */
	public boolean onChildClickAll(int childPosition) {

		adapter.setChildSelected(childPosition);

		mDrawerLayout.closeDrawers();

		if (groupSelected == SECTION_CATEGORIES) {			
			adapter.setGroupSelected(groupSelected);
		}
		else if(groupSelected == SECTION_UPTODATE){
			adapter.setGroupSelected(groupSelected);
		}
		adapter.setInRootCategoriesSection(false);
		adapter.notifyDataSetChanged();

		return true;
	}


	/**
	 * When using the ActionBarDrawerToggle, you must call it during
	 * onPostCreate() and onConfigurationChanged()...
	 */

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		// The toggle reads the drawer state only after the base class has restored it.
		super.onPostCreate(savedInstanceState);
		// Sync the toggle state after onRestoreInstanceState has occurred.
		mDrawerToggle.syncState();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		mDrawerToggle.onConfigurationChanged(newConfig);
	}


	@Override
	public void onBackPressed() {
		
		// Back is handled in a fixed order: a visible login fragment first, then a visible profile
		// fragment, then the exit check.
		FragmentTransaction ft = fm.beginTransaction();
		if ((login_fragment != null) && login_fragment.isVisible()) {
			login_fragment.hideKeyboard();
			ft.remove(login_fragment).commit();
			setActionBarTitle();
		}else{		
			if ((profile_fragment != null) && profile_fragment.isVisible()) {

				ft.remove(profile_fragment).commit();

				setActionBarTitle();
			}
			else{
				// At the root of the fragment back stack, every screen except content detail and
				// live asks before exiting, comparing simple class names. On those two screens,
				// back uses the default behaviour.
				if (fm.getBackStackEntryCount()<=1 && !this.getClass().getSimpleName().equals(ContentDetailActivity.class.getSimpleName())
                        && !this.getClass().getSimpleName().equals(LiveActivity.class.getSimpleName())) {
					// Registration is done only when needed, so the subscriber is never registered
					// twice while the exit dialog is shown.
					if( !EventBus.getDefault().isRegistered(this)){
                        EventBus.getDefault().register(this);
                    }
					showExitDialogFragment();
				}else{
					super.onBackPressed();
				}
			}
		}

	}

	public void showExitDialogFragment() {
		DialogFragment exitFragment = new FragmentShowExit();
		exitFragment.show(getSupportFragmentManager(),
				FragmentShowExit.class.getName());
	}

	/** Breadcrumb methods */

	public void showBreadcrumbs() {
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_LIST);
		actionBar.setDisplayShowTitleEnabled(false);
		actionBar.setTitle("");
	}

	public void hideBreadcrumbs(String title) {
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
		actionBar.setDisplayShowTitleEnabled(true);
		actionBar.setTitle(title);
	}

	/**
	 * Replaces the path and selects its last element. For example, a three-item path selects index
	 * 2, while an empty path only clears the list.
	 */
	public void updateBreadcrumbs(List<String> list) {
		pathList.clear();
		pathList.addAll(list);
		if(list.size() > 0){
			actionBar.setSelectedNavigationItem(list.size() - 1);
		}
		breadcrumbsAdapter.notifyDataSetChanged();
	}

	@Override
	public boolean onNavigationItemSelected(int itemPosition, long itemId) {
		// Returning false leaves breadcrumb selections unhandled.
		return false;
	}

	@Override
	protected void onStop() {
		// Paired with the registration done in onResume, so events reach only screens that are
		// started.
		EventBus.getDefault().unregister(this);
		super.onStop();
	}

	@Override
	protected void onPause() {

		SessionManager.getInstance(this).showToast(false);
		super.onPause();
	}


	/**
	 * Any generic message dialog still on screen is dismissed first, so only one shows at a time.
	 */
	public void onEvent(Events.ShowGenericMsgEvent event) {

		if ((alertDialog != null) && (alertDialog.isShowing())) {
			alertDialog.dismiss();
		}

		AlertDialog.Builder dlgAlert = new AlertDialog.Builder(this);

		alertDialog = dlgAlert.create();
		alertDialog.setMessage(event.getMsg());
		alertDialog.setCancelable(true);
		alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getResources()
				.getString(R.string.generic_ok),
				new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				dialog.dismiss();
			}
		});
		alertDialog.show();

	}

	public void onEvent(SessionEvents.ExitApp event) {

		// Clears EPG state and disables the NetworkReceiver component. DONT_KILL_APP keeps the
		// process running during the change, and the activity then finishes.
		ApplicationController.getInstance().resetStateEpg();

		ComponentName receiver = new ComponentName(this, NetworkReceiver.class);
		PackageManager pm = this.getPackageManager();

		pm.setComponentEnabledSetting(receiver,
				PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
				PackageManager.DONT_KILL_APP);
		
		ApplicationController.getInstance().resetParentalPin(1);
		finish();
	}

	/**** VOD CASE ******/
	public void onEvent(AdultEvents.ShowAdultNotLoginEvent event) {
		mDrawerLayout.closeDrawer(Gravity.START);
		
		AlertDialog.Builder builder = new AlertDialog.Builder(this);

		builder.setMessage(R.string.msg_201);

		builder.setPositiveButton(R.string.dialog_button_identify, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				FragmentTransaction ft = fm.beginTransaction();
				login_fragment = new FragmentLogin(true);
				ft.add(R.id.container, login_fragment);
				ft.commit();
			}
		});


		AlertDialog dialog = builder.create();

		dialog.setCanceledOnTouchOutside(true);

		dialog.show();
		if(ApplicationController.getInstance().isOnClickAdult()){
			clickOnChildMethod(SECTION_CATEGORIES, 0);	
		}
	}


	public void onEvent(AdultEvents.UserCanAccessAdultCategoryEvent event) {

		ApplicationController.getInstance().setNotPermissionAccessAdult(false);
		ApplicationController.getInstance().setOnNavigationHorizontalAdult(false);
		
		// Only a positive position navigates, because 0 is the "all items" entry and not the adult
		// category.
		int position = categories.getPositionFromCategoryId(ApplicationController.ADULT_CONTENT_ID);      
        
		
		if(!ApplicationController.getInstance().isClickAdultMyContent() || !(this instanceof MyContentsActivity)){
			if(position > 0){ 
				clickOnChildMethod(SECTION_CATEGORIES, categories.getPositionFromCategoryId(ApplicationController.ADULT_CONTENT_ID));
			}
		}
		else{
			// The else branch runs only when the click came from my contents and this is a
			// MyContentsActivity, so the cast below matches. The container fragment is removed
			// before the section is reopened.
			ApplicationController.getInstance().setInAdultMyContent(true);			
			FragmentTransaction ft = fm.beginTransaction();
			ft.remove(fm.findFragmentById(R.id.container));
			ft.commit();
			
			// After horizontal navigation, both flags are cleared. Otherwise the stored
			// my-contents section and adult position are reopened.
			if(ApplicationController.getInstance().getNavigationHorizontalMyContent()){				
				ApplicationController.getInstance().setNavigationHorizontalMyContent(false);
				ApplicationController.getInstance().setClickAdultMyContent(false);
			}else{
				((MyContentsActivity)this).onSectionSelected(ApplicationController.getInstance().getSectionMyContent(), ApplicationController.getInstance().getPositionAdultMyContent());
			}
		}
	}

	public void onEvent(AdultEvents.OpenCheckPinAdultEvent event) {
		
		// Set before the PIN fragment opens. onResume reads this flag to fall back to "all items"
		// if the screen returns while it is still set.
		ApplicationController.getInstance().setNotPermissionAccessAdult(true);		
		
		FragmentTransaction ft = fm.beginTransaction();		
		if(ApplicationController.getInstance().isOnClickAdult()){
			ApplicationController.getInstance().setOnClickAdult(false);			
			// The PIN fragment is tagged with its class name so onRestart can find and remove it.
			// Which constructor is used depends on whether the request came from a drawer click,
			// and that flag is cleared here.
			ft.add(R.id.container, new FragmentCheckPin(2,1),FragmentCheckPin.class.getName()).commit();
		}
		else{
		ft.add(R.id.container, new FragmentCheckPin(2),FragmentCheckPin.class.getName()).commit();
		}
	}

	public void onEvent(AdultEvents.HideMenuEvent event) {
		mDrawerLayout.closeDrawer(Gravity.START);
	}


	public void onEvent(AdultEvents.ShowFragmentMsgEvent event) {
		FragmentTransaction ft = fm.beginTransaction();
		// Tagged with its class name so onRestart can remove it if it is still visible.
		ft.add(R.id.container, new FragmentShowMsg(
				getResources().getString(R.string.msg_201)),FragmentShowMsg.class.getName()).commit();		
	}
	/************************/

	public void onEvent(VodEvents.ShowNeedLoginDialogEvent event) {	
		showNeedLoginDialogMethod();	
	}

	public void onEvent(VodEvents.ContentDetailsPlayVideo event) {

		Intent intent = new Intent(this, PlayerActivity.class);
		Bundle b = new Bundle();
		b.putString("URL_TO_PLAYER", event.getUrl());
		b.putString("ID_CONTENT_TO_PLAYER", "");
		b.putString("TYPE_CONTENT_TO_PLAYER", event.getTypeOfContent());
		// The player receives the URL and type, an empty content id, section 1 and the current
		// time in milliseconds.
		b.putInt("SECTION_TO_PLAYER", 1);
		b.putLong("TIMESTAMP_TO_PLAYER", System.currentTimeMillis());
		// Trailers get no bookmark extra, so the player starts them from the beginning. The bookmark
		// arrives in seconds and the player seeks in ms. SINGLE_TOP reuses a player already on top
		// instead of stacking a new one.
		if(!getResources().getString(R.string.ws_type_trailer).equals(event.getTypeOfContent())){
		// A bookmark of "90" becomes the string "90000". A null bookmark is stored as a null
		// extra.
		b.putString("BOOKMARK_TO_PLAYER", event.getBookmark() == null ? null : Integer.parseInt(event.getBookmark()) * 1000 + "")	;
		}
		intent.putExtras(b);
		// SINGLE_TOP reuses a player already on top. Starting through the scoped overload also
		// sets the PIN scope to 1.
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);					
		startActivity(intent,SECTION_HIGHLIGHTED);
	}

	public void onEvent(VodEvents.ShowAlertDialogEvent event) {

		Utils.showAlertDialogMethod(event,this);
	}

	/**
	 * Shows a dismissible notice, with no other action, when a GEOCDN event arrives.
	 */
	public void onEvent(VodEvents.GEOCDNEvent event) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);

		builder.setMessage(R.string.msg_38);

		builder.setPositiveButton(R.string.dialog_button_ok, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				dialog.dismiss();
			}
		});

		AlertDialog dialog = builder.create();

		dialog.setCanceledOnTouchOutside(true);
		dialog.show();

	}


	public void showNeedLoginDialogMethod() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		
		builder.setMessage(R.string.msg_1);

		builder.setPositiveButton(R.string.dialog_button_identify, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				// This fragment is held in a local variable, not in the login_fragment field, so
				// onBackPressed and hideLoginFragment do not act on it.
				FragmentLogin login_fragment = new FragmentLogin();
				fm.beginTransaction().add(R.id.container, login_fragment).commit();
			}
		});

		AlertDialog dialog = builder.create();

		dialog.setCanceledOnTouchOutside(true);

		dialog.show();
	}

	public void setCurrentChannelFilterSelection(int currentChannelFilterSelection) {
		this.mCurrentChannelFilterSelection = currentChannelFilterSelection;
	}

    protected void showContentOrLoadingIndicator() {
    	// Fades the loading view to transparent over the short animation time, then sets it to
    	// GONE so it stops taking space and touches.
    	loadingView.animate().alpha(0f).setDuration(mShortAnimationDuration).setListener(new AnimatorListenerAdapter() {
            @Override public void onAnimationEnd(Animator animation) {

            	loadingView.setVisibility(View.GONE);
            }
        });
    }
	
	/**
	 * Only changes visibility. The view's alpha is left as the last fade set it.
	 */
	protected void showLoadingIndicator(){		
            	loadingView.setVisibility(View.VISIBLE);

	}
	
	/**
	 * onResume and onBackPressed both call into registration, so it is done only when this
	 * activity is not already registered.
	 */
	public void registerEventBus() {
		if(!EventBus.getDefault().isRegistered(this)){
			EventBus.getDefault().register(this);
		}
	}



	/**
	 * Called with true when the drawer has opened and false when it has closed.
	 */
	public abstract void updateNavActionBar(boolean open);

	

	public void showLoadingDialog(){		
		// Created lazily and then reused, so repeated calls show the same dialog.
		if(customProgressDialog == null){
			customProgressDialog = new CustomProgressDialog(this);			
		}	
		customProgressDialog.show();

	}

	public void hideLoadingDialog(){		
		// Uses the dialog created by showLoadingDialog, so that method must have run at least
		// once.
		customProgressDialog.dismiss();

	}


}
