/*
 * Shows a swipeable pager of detail pages, one FragmentContentDetail per item of the content list
 * passed in the launching intent, and keeps the last breadcrumb entry equal to the title of the
 * item on screen. Event-bus onEvent handlers take results from the VOD presenter and the player
 * REST layer and mostly pass them to the current page's fragment, which is looked up through the
 * adapter's position map. When the screen comes back into view, the lifecycle callbacks read
 * static flags shared with PlayerActivity and flags on the ApplicationController singleton. From
 * these they decide whether to reload the page, finish, or restart into MyContentsActivity. The
 * shown item can also be shared to Facebook, through the SDK session and feed dialog, or to
 * Twitter, through a send intent.
 */
package com.accenture.smartono.views.contentDetails;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.util.SparseArray;
import android.view.Menu;
import android.view.ViewGroup;

import com.accenture.smartono.events.Events;
import com.accenture.smartono.events.VodEvents;
import com.accenture.smartono.model.ContentList;
import com.accenture.smartono.model.player.checkcontentrigths.CheckContentRights;
import com.accenture.smartono.rest.ApplicationController;
import com.accenture.smartono.rest.player.PlayerController;
import com.accenture.smartono.rest.player.PlayerFacade;
import com.accenture.smartono.util.Utils;
import com.accenture.smartono.views.NavDrawerActivity;
import com.accenture.smartono.views.dialogFragment.FragmentCheckPin;
import com.accenture.smartono.views.highlight.HighlightedContentsActivity;
import com.accenture.smartono.views.main.FragmentSocialShare;
import com.accenture.smartono.views.myContents.MyContentsActivity;
import com.accenture.smartono.views.player.PlayerActivity;
import com.facebook.FacebookException;
import com.facebook.FacebookOperationCanceledException;
import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.UiLifecycleHelper;
import com.facebook.model.GraphUser;
import com.facebook.widget.FacebookDialog;
import com.facebook.widget.WebDialog;

import es.dradavel.smarttve.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the listener for three things: similar-item picks from a detail page, page changes of
 * its own ViewPager, and share buttons from FragmentSocialShare.
 */
public class ContentDetailActivity extends NavDrawerActivity implements
		FragmentContentDetail.OnSimilarContentsSelectedListener,
		ViewPager.OnPageChangeListener, FragmentSocialShare.OnSocialShareListener {

	/**
	 * Static one-shot flags that code outside this class sets; onResume and NOTrailerSimilarEvent
	 * read and clear them. If both are true, only trailerBuy is cleared and its message shown, so
	 * trailerNotOffert stays set and its message appears at the next check.
	 */
	public static boolean trailerBuy = false;
    public static boolean trailerNotOffert = false;

    /**
     * Keys for the launching intent's extras, read in onCreate; SPINNER_ITEM_POSITION is instead
     * the key of the result extra set just before finishing.
     */
    public static final String EXTRA_POSITION = "extra_position";
    public static final String EXTRA_PATH = "extra_path";
    public static final String EXTRA_CONTENTS = "extra_contents";
    public static final String EXTRA_ADULT_SECTION = "extra_adult_section";
    public static final String SPINNER_ITEM_POSITION = "response_item_position";

    /**
     * Only onCreate and onSimilarContentsItemSelected change this, not onPageSelected. After a
     * swipe it still points at the page first opened, and the PIN check reads
     * contents.get(extraPosition); the login and logout refreshes read the page shown.
     */
    public int extraPosition;

    /**
     * Backs the pager and is replaced whole by onSimilarContentsItemSelected; path holds the
     * breadcrumb titles, whose last entry is kept as the current item's title.
     */
    private List<ContentList> contents;
    private List<String> path;
    private boolean isInsideAdultSection;

    private ViewPager mPager;
    /**
     * Set to null on back navigation before finish, after which getVisibleFragment returns null
     * because its exception is caught.
     */
    private ContentPagerAdapter mAdapter;
    
    /**
     * The value "SearchContents" sends every load to onStartContentDetailsSearch instead of
     * onStartContentDetails. onCreate overwrites the initial empty string, so the field is null
     * when the extra is missing, hence the null checks.
     */
    private String groupSelection = "";

    private UiLifecycleHelper uiHelper;
    /**
     * Set by onPause, onStop and onDestroy and cleared at the end of onRestart; inside the adult
     * section it tells onRestart that the screen was sent away rather than closed from the player.
     */
    private boolean background = false;
    /**
     * Section id from the intent (0 when absent), compared with SECTION_FAVORITES and
     * SECTION_MY_CONTENTS in refreshByLogout.
     */
    private int section = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	setContentView(R.layout.activity_content_detail);

        super.onCreate(savedInstanceState);
        
        showBreadcrumbs();
        
        // The helper gets each lifecycle call forwarded below, including onActivityResult. With a
        // null callback, session changes are seen only through mFacebookCallback, which is passed
        // when a session is opened.
        uiHelper = new UiLifecycleHelper(ContentDetailActivity.this, null);
        uiHelper.onCreate(savedInstanceState);

        // Defaults to -1 when the extra is absent; the pager jump below is skipped for that value.
        extraPosition = getIntent().getIntExtra(EXTRA_POSITION, -1);
        
        contents = getIntent().getParcelableArrayListExtra(EXTRA_CONTENTS);
        
        isInsideAdultSection = getIntent().getBooleanExtra(EXTRA_ADULT_SECTION, false);

        // Bundle.getInt returns 0 for a missing key, so both section ids default to 0.
        section = getIntent().getExtras().getInt("section");
        int section_child = getIntent().getExtras().getInt("section_child");

        updateNavDrawerMenu(section, section_child);
        
        groupSelection = getIntent().getStringExtra("GROUPSELECTION");

        // The starting item's title is appended, e.g. ["Home", "Movies"] becomes ["Home",
        // "Movies", title]; onPageSelected later replaces only this last entry.
        path = getIntent().getStringArrayListExtra(EXTRA_PATH);
        path.add(contents.get(extraPosition).getContentTitle());
        updateBreadcrumbs(path);
        
        // The page count is fixed when the adapter is built, so any change to contents needs a new
        // adapter, as onSimilarContentsItemSelected does.
        mAdapter = new ContentPagerAdapter(getSupportFragmentManager(), contents.size());
        mPager = (ViewPager) findViewById(R.id.content_details_pager);
        mPager.setAdapter(mAdapter);
        mPager.setId(R.id.content_details_pager);
        // Up to two pages on each side stay alive and in the adapter's map; pages further away are
        // destroyed and drop out of it.
        mPager.setOffscreenPageLimit(2);

        // The jump happens before the listener is attached, so it does not fire onPageSelected;
        // the first load is therefore started explicitly just below.
        if (extraPosition != -1) {
            mPager.setCurrentItem(extraPosition);
        }
        mPager.setOnPageChangeListener(this);

        // Starts loading the starting item; the answers come back as the events handled further
        // down.
        if (groupSelection != null && groupSelection.equals("SearchContents")) {
            ApplicationController.getInstance().getVodPresenter().onStartContentDetailsSearch(contents.get(extraPosition));
        }
        else{
            ApplicationController.getInstance().getVodPresenter().onStartContentDetails(contents.get(extraPosition));
        }

    }

    

    public String getGroupSelection() {
		return groupSelection;
	}



	public void setGroupSelection(String groupSelection) {
		this.groupSelection = groupSelection;
	}



	@Override
    protected void onResume() {
        uiHelper.onResume();
		super.onResume();
		
        // Runs after the superclass resume, so the trailer message dialog is built on an already
        // resumed screen.
        if (trailerBuy || trailerNotOffert) {
            String msg = "";
            if (trailerBuy) {
                trailerBuy = false;
                // Built from two fixed strings followed by the date the presenter holds.
                msg = getResources().getString(R.string.msg_305) + " " +
                        getResources().getString(R.string.msg_301b) +
                        ApplicationController.getInstance().getVodPresenter().getDate();
            } else if (trailerNotOffert) {
                trailerNotOffert = false;
                msg = getResources().getString(R.string.msg_303);
            }

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(msg);
            builder.setPositiveButton(R.string.dialog_button_ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                    dialog.dismiss();
                }
            });

            AlertDialog dialog = builder.create();
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();
        }
	}
    
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        uiHelper.onSaveInstanceState(outState);
    }
    
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
    	// The share item is shown while this screen is visible and hidden again in onStop.
    	super.setShareMenuItemVisible(true);
    	return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Runs when the screen returns after being stopped, for example from the player. In the adult
     * section every branch finishes. It returns RESULT_OK with spinner position 0 and flags
     * background-adult if the player went to background, or if this screen was paused without a
     * back press in the player. Otherwise it finishes with no result.
     */
    @Override
    protected void onRestart() {
    	super.setShareMenuItemVisible(true);

        if (isInsideAdultSection) {

            if (PlayerActivity.backgroundAdult) {
                PlayerActivity.backgroundAdult = false;

                Intent returnIntent = new Intent();
                returnIntent.putExtra(SPINNER_ITEM_POSITION, 0);
                
                ApplicationController.getInstance().setBackgroundAdult(true);

                setResult(RESULT_OK, returnIntent);
                finish();

            } else if (background && !PlayerActivity.backPressed) {
                background = false;
                PlayerActivity.backgroundAdult = false;

                Intent returnIntent = new Intent();
                returnIntent.putExtra(SPINNER_ITEM_POSITION, 0);
                
                ApplicationController.getInstance().setBackgroundAdult(true);

                setResult(RESULT_OK, returnIntent);
                finish();

            } else {
                finish();
            }

        } else {

            // Leaving an adult my-contents view without a back press clears the five adult
            // navigation flags and restarts MyContentsActivity as a fresh task that replaces the
            // current one; overridePendingTransition(0, 0) removes the switch animation.
            if (ApplicationController.getInstance().isInAdultMyContent() && !PlayerActivity.backPressed) {
                ApplicationController.getInstance().setInAdultMyContent(false);
                ApplicationController.getInstance().setNavigationHorizontalMyContent(false);
                ApplicationController.getInstance().setClickAdultMyContent(false);
                ApplicationController.getInstance().setOnNavigationHorizontalAdult(false);
                ApplicationController.getInstance().setNotPermissionAccessAdult(false);
                startActivityForResult(
                        new Intent(this, MyContentsActivity.class)
                                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK), 1
                );
                overridePendingTransition(0, 0);

            } else if(ApplicationController.getInstance().isInAdultMyContent() && PlayerActivity.backPressed){
                    // A back press from the player in that state only marks the return as coming
                    // from details and consumes the backPressed flag before closing.
                    ApplicationController.getInstance().setBackFromDetails(true);
                    PlayerActivity.backPressed = false;
                    finish();

            } else {
                // In the normal case the shown page is reloaded, so its data reflects anything
                // changed while away, such as a purchase or login.
                if (getVisibleFragment() != null) {
                    if(groupSelection != null && groupSelection.equals("SearchContents")){
                        ApplicationController.getInstance().getVodPresenter().onStartContentDetailsSearch(getVisibleFragment().getContent());
                    }else{
                        ApplicationController.getInstance().getVodPresenter().onStartContentDetails(getVisibleFragment().getContent());
                    }
                }
            }
        }

    	// Cleared before super.onRestart, so only a later pause or stop marks the screen as
    	// backgrounded again.
    	background = false;
    	super.onRestart();
    }

    @Override
    public void onPause() {
        super.onPause();
        uiHelper.onPause();
        // The page drops its PIN dialog reference, so after a pause onBackPressed no longer treats
        // that dialog as open.
        background = true;

        if (getVisibleFragment() != null) {
            getVisibleFragment().setFragmentCheckPin(null);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        background = true;
        uiHelper.onDestroy();
    }

    @Override
    protected void onStop() {
    	
    	super.setShareMenuItemVisible(false);
    	super.onStop();

    	background = true;

        if (getVisibleFragment() != null) {
            getVisibleFragment().setFragmentCheckPin(null);
        }
    }

    /**
     * Back closes the first of these that is open: login_fragment, then profile_fragment, then the
     * page's PIN dialog. Only when none is open does it leave the screen and flag the return as
     * coming from details.
     */
    @Override
	public void onBackPressed() {

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();

        if (login_fragment != null && login_fragment.isVisible()) {
            login_fragment.hideKeyboard();
            ft.remove(login_fragment).commit();
            setActionBarTitle();
        } else if (profile_fragment != null && profile_fragment.isVisible()) {
            ft.remove(profile_fragment).commit();
            setActionBarTitle();
        } else if(getVisibleFragment() != null && getVisibleFragment().getFragmentCheckPin() != null &&
                getVisibleFragment().getFragmentCheckPin().isVisible()){
                // For adult content, dismissing the PIN also leaves the screen, since the page
                // cannot be shown without it; for other content only the dialog closes.
                if(getVisibleFragment().getFragmentCheckPin().isContentAdult()){
                    getVisibleFragment().getFragmentCheckPin().setDisMiss();
                    getVisibleFragment().setFragmentCheckPin(null);
                    // With the adapter gone, any later getVisibleFragment call during teardown
                    // returns null instead of reaching a page.
                    mAdapter = null;
                    ApplicationController.getInstance().setBackFromDetails(true);
                    finish();
                } else {
                    getVisibleFragment().getFragmentCheckPin().setDisMiss();
                    getVisibleFragment().setFragmentCheckPin(null);
                }
        } else {
            mAdapter = null;
            ApplicationController.getInstance().setBackFromDetails(true);
            finish();
        }
	}

    /**
     * Replaces the whole pager with the similar list and opens it at the chosen position. The list
     * must be an ArrayList, or the cast throws ClassCastException.
     */
    @Override
    public void onSimilarContentsItemSelected(List<ContentList> contents, int position) {

        extraPosition = position;
        
        this.contents = (ArrayList<ContentList>) contents;

        // The last breadcrumb is swapped, not appended, so picking similar items never deepens the
        // trail: ["Home", "A"] becomes ["Home", "B"].
        path.remove(path.size() - 1);
        path.add(contents.get(extraPosition).getContentTitle());
        updateBreadcrumbs(path);

        // A new adapter is needed because page count and items come from the new list; its map
        // starts empty.
        mAdapter = new ContentPagerAdapter(getSupportFragmentManager(), contents.size());
        mPager = (ViewPager) findViewById(R.id.content_details_pager);
        mPager.setOnPageChangeListener(this);
        mPager.setAdapter(mAdapter);
        mPager.setId(R.id.content_details_pager);
        mPager.setOffscreenPageLimit(2);

        if (extraPosition != -1) {
            mPager.setCurrentItem(extraPosition);
        }
        
        if(groupSelection != null && groupSelection.equals("SearchContents")){
            ApplicationController.getInstance().getVodPresenter().onStartContentDetailsSearch(contents.get(extraPosition));
        }else{
            ApplicationController.getInstance().getVodPresenter().onStartContentDetails(contents.get(extraPosition));
        }
    }

    /**
     * Returns the fragment for the pager's current index, or null if that page is not in the map
     * or if mAdapter or mPager is null; any exception is swallowed into null.
     */
    private FragmentContentDetail getVisibleFragment(){
        FragmentContentDetail fragment = null;
        try {
            fragment = mAdapter.getFragment(mPager.getCurrentItem());
        } catch (Exception e){}
        return fragment;
    }

    /**
     * The handlers below are called by the event bus that the adapter registers through
     * registerEventBus. Most forward straight to the shown page and depend on it existing.
     */
    public void onEvent(VodEvents.EnablePlayButtonEvent event) {
        getVisibleFragment().enablePlayButton();
    }

    public void onEvent(VodEvents.DisablePlayButtonEvent event) {
        getVisibleFragment().disablePlayButton();
    }

    public void onEvent(VodEvents.RefreshPlayButtonEvent event){
        getVisibleFragment().refreshPlayButtonMethod(event);
    }

    @Override
    public void onEvent(VodEvents.ShowNeedLoginDialogEvent event) {
        getVisibleFragment().showNeedLoginDialogMethod();
    }

    @Override
    public void onEvent(VodEvents.ShowAlertDialogEvent event) {
        Utils.showAlertDialogMethod(event, ContentDetailActivity.this);
    }

    @Override
    public void onEvent(VodEvents.GEOCDNEvent event) {
        getVisibleFragment().showFailGeolocationDialogMethod();
    }

    public void onEvent(VodEvents.ShowMsgNotificationAreaEvent event) {
        getVisibleFragment().showMsgNotificationAreaMethod(event);
    }

    /**
     * Skipped when play was pressed on a similar item; otherwise it asks for a rights check of
     * contents.get(extraPosition) using the saved PIN, and the answer comes back as
     * CheckContentRightsEvent.
     */
    public void onEvent(VodEvents.ShowMsgCheckPinEvent event) {

        if (!ApplicationController.getInstance().getVodPresenter().isOnClickPlaySimilar()) {

            PlayerController controller = new PlayerFacade(getApplicationContext(), 1);
            controller.getCheckContentRightsWithPin(
                    contents.get(extraPosition).getContentId(),
                    "VOD",
                    ApplicationController.getInstance().getPingSaved()
            );
        }
    }

    /**
     * A PIN KO code opens the PIN dialog and an OK code enables play; any other result code does
     * nothing here.
     */
    public void onEvent(VodEvents.CheckContentRightsEvent event) {

        CheckContentRights checkContentRights = event.getObject();

        if (checkContentRights.getResultCode().equals(getResources().getString(R.string.generic_ko_pin))) {
            getVisibleFragment().contentDetailsShowPinDialogMethod();

        } else if (checkContentRights.getResultCode().equals(getResources().getString(R.string.generic_ok))) {
            getVisibleFragment().enablePlayButton();
        }
    }

    @Override
    public void onEvent(VodEvents.ContentDetailsPlayVideo event) {
        getVisibleFragment().contentDetailsPlayVideoMethod(event);
    }

    /**
     * Opens the player for a similar item. The bookmark arrives in seconds and is passed as a
     * millisecond string: "90" gives "90000", while null or "" gives "0". A non-numeric value
     * throws NumberFormatException.
     */
    public void onEvent(VodEvents.ContentDetailsPlayVideoSimilar event) {

        Intent intent = new Intent(this, PlayerActivity.class);
        Bundle b = new Bundle();
        b.putString("URL_TO_PLAYER", event.getUrl());
        b.putString("ID_CONTENT_TO_PLAYER", event.getContentId());
        b.putString("TYPE_CONTENT_TO_PLAYER", event.getTypeOfContent());
        b.putInt("SECTION_TO_PLAYER", 1);
        b.putLong("TIMESTAMP_TO_PLAYER", System.currentTimeMillis());

        // Trailers get no bookmark extra, so they start from the beginning.
        if (!getResources().getString(R.string.ws_type_trailer).equals(event.getTypeOfContent())) {

            int bookmark = 0;
            if (event.getBookmark() != null && !event.getBookmark().equals("")) {
                bookmark = Integer.parseInt(event.getBookmark()) * 1000;
            }

            b.putString("BOOKMARK_TO_PLAYER", bookmark + "");
        }
        intent.putExtras(b);
        // SINGLE_TOP reuses a PlayerActivity instance already at the top instead of stacking
        // another.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);

    }

    public void onEvent(VodEvents.ContentDetailsShowPinDialogSimilarEvent event) {

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        boolean contentAdult = false;
        // A parental level of "9" marks adult content here and in refreshByLogout; the dialog is
        // told so, and onBackPressed uses that to decide whether to close the screen.
        if(event.getPcLevelVod().equals("9")){
            contentAdult = true;
        }
        FragmentCheckPin fragmentCheckPin = new FragmentCheckPin(1, contentAdult);
        // Added over R.id.container and put on the back stack under its class name, so the back
        // stack can pop it.
        ft.add(R.id.container, fragmentCheckPin, FragmentCheckPin.class.getSimpleName());
        ft.addToBackStack(FragmentCheckPin.class.getSimpleName());
        ft.commit();
    }

    /**
     * Same one-shot trailer message as onResume, shown at once when the event arrives while the
     * screen is in front.
     */
    public void onEvent(VodEvents.NOTrailerSimilarEvent event) {
        if (trailerBuy || trailerNotOffert) {

            String msg = "";
            if (trailerBuy) {
                trailerBuy = false;
                msg = getResources().getString(R.string.msg_305) + " " +
                        getResources().getString(R.string.msg_301b) +
                        ApplicationController.getInstance().getVodPresenter().getDate();
            } else if (trailerNotOffert) {
                trailerNotOffert = false;
                msg = getResources().getString(R.string.msg_303);
            }

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(msg);
            builder.setPositiveButton(R.string.dialog_button_ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                    dialog.dismiss();
                }
            });

            AlertDialog dialog = builder.create();
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();
        }
    }

    /**
     * Sends the content id back to the presenter's clickPlayButtonVodAdapter with true; nothing on
     * the page changes here.
     */
    public void onEvent(VodEvents.NOCDNSimilarEvent event) {
        ApplicationController.getInstance().getVodPresenter().clickPlayButtonVodAdapter(true, event.getContentId());
    }

    public void onEvent(VodEvents.ContentDetailsShowPinDialogEvent event) {
        getVisibleFragment().contentDetailsShowPinDialogMethod();
    }

    public void onEvent(Events.ContentDetailsEvent event) {
        getVisibleFragment().ContentDetailsMethod(event);
    }

    public void onEvent(Events.RatingEvent event) {
        getVisibleFragment().RatingMethod(event);
    }

    public void onEvent(Events.SimilarContentsEvent event) {
        getVisibleFragment().SimilarContentsMethod(event);
    }

    /**
     * The only forwarding handler here that checks for a missing page first, so a late favourites
     * answer after teardown is ignored.
     */
    public void onEvent(Events.FavouritesGetContentEvent event) {
        if(getVisibleFragment() != null){
            getVisibleFragment().FavouritesContentsMethod(event);
        }
    }

    public void onEvent(Events.SetFavouritesContentsEvent event) {
       getVisibleFragment().SetFavouritesContentsMethod(event);
    }

    public void onEvent(Events.SetRatingContentsEvent event) {
        getVisibleFragment().SetRatingContentsMethod(event);
    }

    public void onEvent(VodEvents.NOCDNEvent event) {
        getVisibleFragment().noTrailerMethod(event);
    }

    public void onEvent(VodEvents.PlayTrailerNoVOD event) {
        getVisibleFragment().notifyTrailer();
    }

    public void onEvent(VodEvents.PlayTrailerNoVODSimilar event) {
        ApplicationController.getInstance().getVodPresenter().clickPlayButtonVodTrailer();
    }
    
    public void onEvent(Events.CategoriesGetContentsEvent event){
        getVisibleFragment().similarContentsAdult(event);
    }

    @Override
	public void setActionBarTitle() {
		// The title is the fixed highlighted string, whatever item is shown.
		getActionBar().setTitle(getResources().getString(R.string.highlighted_title));
	}

    /**
     * FragmentStatePagerAdapter does not expose its live fragments, so this one keeps a
     * position-to-fragment map that getVisibleFragment reads.
     */
    private class ContentPagerAdapter extends FragmentStatePagerAdapter {

        private final int mSize;

        private SparseArray<FragmentContentDetail> mPageReferenceMap = new SparseArray<FragmentContentDetail>();

        public ContentPagerAdapter(FragmentManager fm, int size) {
            super(fm);
            mSize = size;
        }

        @Override
        public int getCount() {
            return mSize;
        }

        @Override 
        public Fragment getItem(int position) {

           // Each page creation registers the activity's onEvent handlers before the fragment
           // exists to issue requests.
           ContentDetailActivity.this.registerEventBus();

           FragmentContentDetail fragment =
                   FragmentContentDetail.newInstance(contents.get(position));
           // Pages made here are recorded by position; instantiateItem records them as well.
           mPageReferenceMap.put(position, fragment);

           return fragment;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // A page the system has recreated with the screen does not pass through getItem: it is
            // tracked here as well.
            FragmentContentDetail fragment = (FragmentContentDetail) super.instantiateItem(container, position);
            mPageReferenceMap.put(position, fragment);
            return fragment;
        }

        @Override
        public void destroyItem( ViewGroup container, int position, Object object ) {
            super.destroyItem(container, position, object);
            // Removal comes right after the superclass call, so getFragment returns null for a
            // page outside the offscreen limit.
            mPageReferenceMap.remove(position);

            if(position <= getCount()) {
                // The destroyed fragment is then detached in its own transaction on its own
                // fragment manager.
                final FragmentManager manager = ((Fragment)object).getFragmentManager();
                final FragmentTransaction trans = manager.beginTransaction();
                trans.detach((Fragment)object);
                trans.commit();
            }
        }

        public FragmentContentDetail getFragment(int position) {
            return mPageReferenceMap.get(position);
        }
    }

    public int getExtraPosition(){
        return extraPosition;
    }

    /**
     * Returns the backing list itself, so changes made through it reach the pager's data.
     */
    public List<ContentList> getListContents(){
        return contents;
    }

    /**
     * Called when a breadcrumb entry is picked. The last entry (the current item) does nothing.
     * For an earlier one, e.g. entry 1 of 3, the screen finishes with SPINNER_ITEM_POSITION 1,
     * sets PlayerActivity.backPressed and the controller's breadcrumb flags, and entry 0 also
     * marks the my-contents root. It returns false in every case.
     */
    @Override
    public boolean onNavigationItemSelected(int itemPosition, long itemId) {

        if (itemPosition != pathList.size() - 1) {

            PlayerActivity.backPressed = true;
            
            Intent returnIntent = new Intent();
            returnIntent.putExtra(SPINNER_ITEM_POSITION, itemPosition);

            setResult(RESULT_OK, returnIntent);

            ApplicationController.getInstance().setBeforeBreadcrumb(true);
            ApplicationController.getInstance().setItemSpinnerBreadCrumb(itemPosition);

            if (itemPosition == 0) {
                ApplicationController.getInstance().setRootMyContents(true);
            }

            finish();
        }

        return false;
    }

    @Override
    public void refreshByLogin(){
        // Reloads the page actually shown, not extraPosition, and uses the non-search load even
        // when groupSelection is "SearchContents".
        ApplicationController.getInstance().getVodPresenter().onStartContentDetails(contents.get(mPager.getCurrentItem()));
    }

    /**
     * After logout, an adult item ("9") closes the screen. In the favourites or my-contents
     * section the app restarts at HighlightedContentsActivity as a new task. Otherwise the page
     * reloads and play is disabled unless the page was calling a trailer.
     */
    @Override
    public void refreshByLogout() {
        if (contents.get(mPager.getCurrentItem()).getPcLevelVod().equals("9")) {
            finish();
        } else if (section == SECTION_FAVORITES || section == SECTION_MY_CONTENTS) {
            startActivity(new Intent(this, HighlightedContentsActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        } else {
            ApplicationController.getInstance().getVodPresenter().onStartContentDetails(contents.get(mPager.getCurrentItem()));
            if (!getVisibleFragment().isCallTrailer()) {
                getVisibleFragment().disablePlayButton();
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Answers still due for the page left would be painted into this one: they are dropped.
        for (String tag : new String[] {"GetContentDetails", "GetRating", "GetSimilarContents", "GetFavoriteContents",
                "GetContentList", "CheckContentRights", "CheckPin", "GetPurchaseHistory", "GetCDN"}) {
            ApplicationController.getInstance().cancelPendingRequests(tag);
        }
        if (groupSelection != null && groupSelection.equals("SearchContents")) {
            ApplicationController.getInstance().getVodPresenter().onStartContentDetailsSearch(contents.get(position));
        }else{
            ApplicationController.getInstance().getVodPresenter().onStartContentDetails(contents.get(position));
        }

        // The breadcrumb depth stays the same when swiping; only the title of the newly selected
        // item replaces the last entry.
        path.remove(path.size() - 1);
        path.add(contents.get(position).getContentTitle());
        updateBreadcrumbs(path);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * An open drawer switches the action bar to standard mode, hiding the breadcrumb list, and
     * closing it brings list mode back. The mode changes only from the expected one, so a tab mode
     * is left untouched.
     */
    @Override
    public void updateNavActionBar(boolean open) {

        int navMode = getActionBar().getNavigationMode();
        if (open) {
            if (navMode == ActionBar.NAVIGATION_MODE_LIST) {
                getActionBar().setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
            }
        } else {
            if (navMode == ActionBar.NAVIGATION_MODE_STANDARD) {
                getActionBar().setNavigationMode(ActionBar.NAVIGATION_MODE_LIST);
            }
        }

    }

    /**
     * Once a session reports opened, it fetches the current user and then opens the feed dialog
     * whatever the response holds; the user object is not used. Other states are ignored.
     */
    private Session.StatusCallback mFacebookCallback = new Session.StatusCallback() {

        @Override
        public void call(Session session, SessionState state, Exception exception) {
            if (state.isOpened()) {
                Log.i("MainActivityFaceBook", "Session opened");

                Request.newMeRequest(session, new Request.GraphUserCallback()

                {
                    @Override
                    public void onCompleted(GraphUser user, Response response) {
                        publishFeedDialog();
                    }
                }).executeAsync();
            }
        }
    };

    /**
     * An open active session goes straight to the feed dialog. Otherwise a session that is neither
     * open nor closed is opened for reading, and a closed one is replaced through
     * openActiveSession with the login UI allowed. Both paths end in mFacebookCallback.
     */
    @Override
    public void shareOnFacebook() {
        ContentList list = contents.get(extraPosition);

        if (Session.getActiveSession() != null && Session.getActiveSession().isOpened()) {
            publishFeedDialog();
        } else {
            Session session = Session.getActiveSession();

            if (!session.isOpened() && !session.isClosed()) {
                session.openForRead(new Session.OpenRequest(this).setCallback(mFacebookCallback));
            } else {
                Session.openActiveSession(this, true, mFacebookCallback);
            }
        }
    }

    /**
     * Builds the post from the item on the page shown, not from extraPosition, so it matches what
     * the user sees after swiping.
     */
    private void publishFeedDialog() {

        ContentList content = getVisibleFragment().getContent();

        Bundle params = new Bundle();

        params.putString("name", getString(R.string.text_share_2) + " " + content.getContentTitle() + " " + getString(R.string.text_share_4));
        params.putString("caption", content.getContentSubtitle());
        params.putString("description", getVisibleFragment().getContent().getContentDescription());
        params.putString("link", "http://www.tv-catalogue.example/catalogue/play/" + content.getContentId());

        // The picture is the item's vertical image URL as Utils builds it from the item's picture
        // list.
        String url = Utils.buildUrlImageVertical(getResources(), getVisibleFragment().getContent().getUrlPictures());

        params.putString("picture", url);
        // The dialog uses the current active session. Its completion listener reads nothing it
        // keeps, so a finished, failed or cancelled post all end the same way.
        WebDialog feedDialog = (new WebDialog.FeedDialogBuilder(this, Session.getActiveSession(), params)).setOnCompleteListener(new WebDialog.OnCompleteListener() {

            @Override
            public void onComplete(Bundle values, FacebookException error) {
                if (error == null) {
                    values.getString("post_id");
                } else if (error instanceof FacebookOperationCanceledException) {
                }
            }
        }).build();
        feedDialog.show();
    }

    @Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarding the result to the helper lets the SDK finish login and dialog flows it
        // started; the callback only logs.
        uiHelper.onActivityResult(requestCode, resultCode, data, new FacebookDialog.Callback() {
            @Override
            public void onError(FacebookDialog.PendingCall pendingCall, Exception error, Bundle data) {
                Log.e("Activity", String.format("Error: %s", error.toString()));
            }

            @Override
            public void onComplete(FacebookDialog.PendingCall pendingCall, Bundle data) {
                Log.i("Activity", "Success!");
            }
        });
	}

	/**
	 * The tweet text is the share phrase, the item title, its catalogue play URL with the content
	 * id, and a closing phrase, all taken from the shown page.
	 */
	@Override
	public void shareOnTwitter() {
		ContentList content = getVisibleFragment().getContent();
        Intent tweetIntent = new Intent(Intent.ACTION_SEND);
        tweetIntent.putExtra(Intent.EXTRA_TEXT,
        		getString(R.string.text_share_2) + " " + content.getContentTitle() + " " + "http://www.tv-catalogue.example/catalogue/play/"+ content.getContentId()+ " " + getString(R.string.text_share_3));
        tweetIntent.setType("text/plain");
        tweetIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        final PackageManager packageManager = getPackageManager();
        List<ResolveInfo> resolvedInfoList = packageManager.queryIntentActivities(tweetIntent, PackageManager.MATCH_DEFAULT_ONLY);
        boolean resolved = false;
        // The intent is pinned to the first matching activity whose package starts with the
        // Twitter app's package name, so no chooser appears.
        for(ResolveInfo resolveInfo: resolvedInfoList){
            if(resolveInfo.activityInfo.packageName.startsWith("com.twitter.android")){
                tweetIntent.setClassName(
                        resolveInfo.activityInfo.packageName,
                        resolveInfo.activityInfo.name
                );
                resolved = true;
                break;
            }
        }
        // If no such app is installed, a non-cancelable alert is shown instead and nothing is
        // sent.
        if(resolved){
            startActivity(tweetIntent);
        }else{
    		AlertDialog.Builder dlgAlert = new AlertDialog.Builder(this);
    		dlgAlert.setCancelable(false);
    		dlgAlert.setMessage(getString(R.string.dialog_error_twitter));
    		dlgAlert.setPositiveButton(getString(R.string.generic_ok),
    				new DialogInterface.OnClickListener() {
    					@Override
    					public void onClick(DialogInterface dialog, int which) {
    						dialog.dismiss();
    					}
    				});
    		dlgAlert.show();
        }
	}
}
