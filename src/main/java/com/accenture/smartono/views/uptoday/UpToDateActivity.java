/*
 * Runs the "up to date" section as a stack of FragmentUpToDatePager fragments over a Category
 * tree, with a breadcrumb bar and a nav drawer highlight kept in step with that stack. Each pushed
 * pager adds one back stack entry, a title to path and the entry's name to pathReference. Back
 * presses, breadcrumb picks, activity results and page swipes all trim or edit those two lists
 * together, and the lists are saved and restored with the activity. EventBus handlers then drive
 * content playback: login and PIN prompts, content rights results, trailer fallback messages and
 * launching PlayerActivity. All of these handlers rely on contentId, pcLevel and fragmentContent
 * having been set through the setters first.
 */
package com.accenture.smartono.views.uptoday;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.ProgressBar;

import com.accenture.smartono.events.VodEvents;
import com.accenture.smartono.model.player.checkcontentrigths.CheckContentRights;
import com.accenture.smartono.model.vod.cataloguetree.Category;
import com.accenture.smartono.rest.ApplicationController;
import com.accenture.smartono.util.Constants;
import com.accenture.smartono.util.Node;
import com.accenture.smartono.views.NavDrawerActivity;
import com.accenture.smartono.views.dialogFragment.FragmentCheckPin;
import com.accenture.smartono.views.main.FragmentLogin;
import com.accenture.smartono.views.player.PlayerActivity;

import de.greenrobot.event.EventBus;

import es.dradavel.smarttve.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the listener for section picks in FragmentUpToDate and page swipes in
 * FragmentUpToDatePager, so both kinds of fragment report navigation back here.
 */
public class UpToDateActivity extends NavDrawerActivity implements FragmentUpToDate.OnUpToDateSectionSelectedListener,
                                                                   FragmentUpToDatePager.OnUTDPageSelectedListener {

    /**
     * Child position for the general root pager, which is also drawer item 0; a section child at
     * position p maps to drawer item p + 1.
     */
    public static final int ALL_UP_TO_DATE_SECTIONS = 0;

    /**
     * Intent extra holding the child position to open at start; onCreate reads it with -1 as the
     * default.
     */
    public static final String EXTRA_CHILD_SELECTED = "uptodate_activity_extra_child_selected";

    /**
     * Bundle keys written in onSaveInstanceState and read back in onCreate when the activity is
     * recreated.
     */
    private static final String STATE_PATH = "uptodate_activity_state_path";
    private static final String STATE_PATH_REFERENCE = "uptodate_activity_state_path_reference";
    private static final String STATE_FRAG_INDEX = "uptodate_activity_state_frag_index";

    private ApplicationController app;
    private FragmentManager fm;
    /**
     * Crumb titles; index i matches index i of pathReference, and the two lists grow and shrink
     * together so their sizes stay equal.
     */
    private List<String> path;
    /**
     * Back stack entry names, "fragment_root" first and then "fragment_position_N", used to pop
     * back to a chosen crumb.
     */
    private List<String> pathReference;
    /**
     * Counter that makes each back stack name unique; it is only incremented or restored, never
     * decremented.
     */
    private int fragIndex;
    /**
     * Category node shown by the root pager; onSectionSelected updates the drawer only while this
     * is the up-to-date root.
     */
    private Node<Category> actual;

    /**
     * Set from outside before the content events arrive; the play, NOCDN and player-launch
     * handlers pass contentId along, and the PIN handler reads pcLevel.
     */
    private String contentId;
    private String pcLevel;
    private FragmentContent fragmentContent = null;

    /**
     * Life Cycle
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_up_to_day);
        super.onCreate(savedInstanceState);
        ProgressBar spinner = (ProgressBar) findViewById(R.id.pb_load_screen);
        // Tints the indeterminate loading spinner with a fixed colour using MULTIPLY.
        spinner.getIndeterminateDrawable().setColorFilter(Color.parseColor("#E9E8E5"), PorterDuff.Mode.MULTIPLY);

        // Create Data Model
        app = ApplicationController.getInstance();
        fm = getSupportFragmentManager();
        path = new ArrayList<String>();
        pathReference = new ArrayList<String>();
        fragIndex = 0;

        // Create the general Up to day fragment
        final int extraChildPositionSelected = getIntent().getIntExtra(UpToDateActivity.EXTRA_CHILD_SELECTED, -1);

        // The tree root comes from the shared ApplicationController, so every pager built here
        // starts from the same data.
        actual = app.getUpToDateRoot();
        updateNavDrawerMenu(SECTION_UPTODATE, extraChildPositionSelected);
        // Recreated by the system: its pagers and back stack are back, and the path with them.
        if (savedInstanceState != null) {
            path = savedInstanceState.getStringArrayList(STATE_PATH);
            pathReference = savedInstanceState.getStringArrayList(STATE_PATH_REFERENCE);
            fragIndex = savedInstanceState.getInt(STATE_FRAG_INDEX);
            if (path.size() > 1) {
                showBreadcrumbs();
                updateBreadcrumbs(path);
            }
            // Returns early so the restored fragments are not stacked a second time under new back
            // stack names.
            return;
        }
        final FragmentUpToDatePager pagerRoot = new FragmentUpToDatePager(actual,true);
        pagerRoot.setChildSelected(ALL_UP_TO_DATE_SECTIONS);

        final FragmentTransaction ft = fm.beginTransaction();
        ft.add(R.id.up_to_date_container, pagerRoot);
        // The root crumb and its back stack name fill index 0 of both lists, which later trims
        // treat as the floor.
        path.add(getResources().getString(R.string.up_to_date_title));
        pathReference.add("fragment_root");
        ft.addToBackStack("fragment_root");
        ft.commit();

        // A launch that targets one child section pushes a second pager above the root, so back
        // returns to the general view.
        if (extraChildPositionSelected != ALL_UP_TO_DATE_SECTIONS) {
            final FragmentUpToDatePager pager = new FragmentUpToDatePager(actual, true);
            pager.setChildSelected(extraChildPositionSelected);

            final FragmentTransaction fragtransc = fm.beginTransaction();
            fragtransc.add(R.id.up_to_date_container, pager);
            // Incremented before naming, so the first pushed pager is "fragment_position_1".
            ++fragIndex;
            final String name = "fragment_position_" + fragIndex;
            pathReference.add(name);
            path.add(getUpToDateChildSectionTitle(extraChildPositionSelected));
            fragtransc.addToBackStack(name);
            fragtransc.commit();

            showBreadcrumbs();
            updateBreadcrumbs(path);

        }
    }

    public int getChildPosition() {
        return getChildSelected();
    }

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public String getPcLevel() {
        return pcLevel;
    }

    public void setPcLevel(String pcLevel) {
        this.pcLevel = pcLevel;
    }

    public FragmentContent getFragmentContent() {
        return fragmentContent;
    }

    public void setFragmentContent(FragmentContent fragmentContent) {
        this.fragmentContent = fragmentContent;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The casts hold because both lists are created as ArrayList in onCreate and come back as
        // ArrayList from getStringArrayList.
        outState.putStringArrayList(STATE_PATH, (ArrayList<String>) path);
        outState.putStringArrayList(STATE_PATH_REFERENCE, (ArrayList<String>) pathReference);
        outState.putInt(STATE_FRAG_INDEX, fragIndex);
    }

    @Override
    public void onBackPressed() {
        // A PIN, login or profile shown over the sections is closed alone: the path keeps its crumbs.
        final boolean overSections = fm.findFragmentById(R.id.container) != null && fm.findFragmentById(R.id.container).isVisible();
        // Two entries means the root plus one pager; dropping the last crumb leaves only the root,
        // so the breadcrumbs are hidden and the drawer goes back to ALL_UP_TO_DATE_SECTIONS.
        if (!overSections && fm.getBackStackEntryCount() == 2) {
            path.remove(path.size()-1);
            pathReference.remove(pathReference.size()-1);
            hideBreadcrumbs(getResources().getString(R.string.up_to_date_title));
            updateNavDrawerMenu(SECTION_UPTODATE, ALL_UP_TO_DATE_SECTIONS);
        }
        else if (!overSections && fm.getBackStackEntryCount() != 1) {
            path.remove(path.size()-1);
            pathReference.remove(pathReference.size()-1);
            updateBreadcrumbs(path);
        }

        // The lists are trimmed before the inherited back handling runs.
        super.onBackPressed();
    }

    /**
     * FragmentUpToDate.OnUpToDateSectionSelectedListener
     */
    @Override
    public void onSectionSelected(Node<Category> section, int position) {
        // The new pager shows the whole section, opened at the chosen child, and is stacked over
        // the current one with add rather than replace.
        final FragmentUpToDatePager pager = new FragmentUpToDatePager(section, false);
        pager.setChildSelected(position);

        final FragmentTransaction ft = fm.beginTransaction();
        ft.add(R.id.up_to_date_container, pager);
        ++fragIndex;
        final String name = "fragment_position_" + fragIndex;
        pathReference.add(name);
        // The crumb title is the picked child's Category title, not the section's.
        path.add(section.getChildAt(position).getData().getTitle());
        ft.addToBackStack(name);
        ft.commit();

        if (actual == ApplicationController.getInstance().getUpToDateRoot()) {
            // Example: picking child 2 of the root highlights drawer item 3, because item 0 is the
            // "all sections" entry.
            updateNavDrawerMenu(SECTION_UPTODATE, position + 1);
        }

        showBreadcrumbs();
        updateBreadcrumbs(path);
    }

    @Override
    public void setActionBarTitle() {
        ActionBar ab = this.getActionBar();
        ab.setTitle(getResources().getString(R.string.up_to_date_title));
    }

    @Override
    public boolean onNavigationItemSelected(int itemPosition, long itemId) {
        // Picking the last crumb is a no-op; any earlier crumb pops back to it.
        if (itemPosition != pathList.size()-1) {
            // Example: with path [Up to date, A, B] and item 0, popping "fragment_position_1"
            // inclusive removes the pagers for A and B, and the loop removes indices 2 and 1,
            // leaving only the root crumb.
            fm.popBackStack(pathReference.get(itemPosition + 1), FragmentManager.POP_BACK_STACK_INCLUSIVE);
            for (int i = path.size() - 1; i > itemPosition; i--) {
                path.remove(i);
                pathReference.remove(i);
            }
            if (itemPosition == 0) {
                hideBreadcrumbs(getResources().getString(R.string.up_to_date_title));
                updateNavDrawerMenu(SECTION_UPTODATE, itemPosition);
            }
            else {
                // At depth two the one remaining child is a root section, so the drawer highlights
                // it.
                if (path.size() == 2)
                    updateNavDrawerMenu(SECTION_UPTODATE, itemPosition + 1);
                updateBreadcrumbs(path);
            }
        }
        // Returning false reports the navigation event as not consumed.
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        final Intent actData = data;
        // Only results from REQUEST_CODE_UP_TO_DATE that came back with RESULT_OK are handled.
        if (requestCode == Constants.REQUEST_CODE_UP_TO_DATE &&
                resultCode == RESULT_OK) {

            // The new thread only posts back to the UI thread, so the fragment manager and both
            // lists are touched there alone.
            new Thread(new Runnable() {
                public void run() {
                    runOnUiThread(new Runnable() {
                        public void run() {
                            // The result names a crumb index to return to, trimmed the same way as
                            // in onNavigationItemSelected; an index at or past the last crumb
                            // changes nothing.
                            int itemPosition = actData.getIntExtra("response_item_position", -2);
                            if (itemPosition < pathReference.size()-1) {
                                fm.popBackStack(pathReference.get(itemPosition + 1), FragmentManager.POP_BACK_STACK_INCLUSIVE);
                                for (int i = path.size() - 1; i > itemPosition; i--) {
                                    path.remove(i);
                                    pathReference.remove(i);
                                }
                                if (itemPosition == 0) {
                                    hideBreadcrumbs(getResources().getString(R.string.up_to_date_title));
                                    updateNavDrawerMenu(SECTION_UPTODATE, itemPosition);
                                }
                                else {
                                    if (path.size() == 2)
                                        updateNavDrawerMenu(SECTION_UPTODATE, itemPosition + 1);
                                    updateBreadcrumbs(path);
                                }
                            }
                        }
                    });
                }
            }).start();
        }
    }

    /**
     * FragmentUpToDatePager.OnUTDPageSelectedListener
     */
    @Override
    public void onUTDPageSelected(String title, int position) {
        // A swipe replaces the last crumb's title instead of adding one, so the sizes of path and
        // pathReference still match.
        path.remove(path.size() - 1);
        path.add(title);
        updateBreadcrumbs(path);
        if (path.size() == 2) {
            updateNavDrawerMenu(SECTION_UPTODATE, position + 1);
        }
    }

    /**
     * NavDrawerActivity implementations
     */
    @Override
    public void refreshByLogin() {

    }

    @Override
    public void refreshByLogout() {

    }

    public List<String> getPath() {
        return path;
    }

    public List<String> getPathReference() {
        return pathReference;
    }

    @Override
    public void updateNavActionBar(boolean open) {
        // With the drawer open, the root hides its title and deeper levels leave list navigation;
        // closing the drawer restores the title or the breadcrumb list mode.
        int navMode = getActionBar().getNavigationMode();
        if (open) {
            if (path.size() == 1) {
                getActionBar().setDisplayShowTitleEnabled(false);
            } else {
                if (navMode == ActionBar.NAVIGATION_MODE_LIST)
                    getActionBar().setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
            }
        }
        else {
            if (path.size() == 1) {
                getActionBar().setDisplayShowTitleEnabled(true);
            }
            else {
                if (navMode == ActionBar.NAVIGATION_MODE_STANDARD)
                    getActionBar().setNavigationMode(ActionBar.NAVIGATION_MODE_LIST);
            }
        }
    }

    @Override
    public void onUTDPagerCreated() {
        // Each newly created pager makes the screen switch between content and the loading
        // indicator.
        showContentOrLoadingIndicator();
    }

    /**
     * EventBus
     */
    @Override
    public void onEvent(VodEvents.ShowNeedLoginDialogEvent ev) {
        // Each content event handler below does nothing while fragmentContent reports it is
        // paused.
        if (!fragmentContent.isOnPause()) {
            final AlertDialog.Builder builder = new AlertDialog.Builder(this);
            //Mensaje que se debe mostrar en el popup
            builder.setMessage(R.string.msg_1);
            //Positive button
            builder.setPositiveButton(R.string.dialog_button_identify, new DialogInterface.OnClickListener() {
                // The login fragment is added to the main container without a back stack entry.
                public void onClick(DialogInterface dialog, int id) {
                    // User clicked OK button
                    final FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                    //Creamos el login fragment
                    login_fragment = new FragmentLogin();
                    //Añadimos el login fragment al contenedor principal
                    ft.add(R.id.container, login_fragment);
                    ft.commit();
                }
            });
            final AlertDialog dialog = builder.create();          //Retornamos la instancia del builder (AlertDialog)
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();
        }
    }

    public void onEvent(VodEvents.ContentDetailsShowPinDialogEvent ev) {
        if (!fragmentContent.isOnPause()) {
            final FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            // Send flag for pin over 9 or total
            boolean contentAdult = false;
            // pcLevel "9" sets the adult flag passed to FragmentCheckPin; any other value leaves
            // it false.
            if (pcLevel.equals("9")) {
                contentAdult = true;
            }
            //Creamos el CheckPinFragment y pasamos el flag de diálogo de pin
            ft.add(R.id.container, new FragmentCheckPin(1, contentAdult), FragmentCheckPin.class.getSimpleName());
            // The PIN fragment goes on the back stack under its class's simple name, so back
            // closes it alone.
            ft.addToBackStack(FragmentCheckPin.class.getSimpleName());
            //Añadimos el PinFragment al contenedor principal
            ft.commit();
        }
    }

    public void onEvent(VodEvents.CheckContentRightsEvent ev) {
        if (!fragmentContent.isOnPause()) {
            // The result code is matched against string resources in turn; a code matching none of
            // them is ignored.
            CheckContentRights checkContentRights = ev.getObject();
            //ok.
            if (checkContentRights.getResultCode().equals(getResources().getString(R.string.generic_ok))) {
                //reproduzco
                ApplicationController.getInstance().getVodPresenter().clickPlayButtonVodAdapter(false, contentId);
                //ComprobarSistemicos
                if (checkContentRights.getResultObj().getContentType() != null) {
                    if (checkContentRights.getResultObj().getContentType().equals("SVOD")) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(this);
                        //Mensaje que se debe mostrar en el popup
                        builder.setMessage(R.string.msg_301);
                        //Positive button
                        builder.setPositiveButton(R.string.dialog_button_ok, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                            }
                        });
                        AlertDialog dialog = builder.create();          //Retornamos la instancia del builder (AlertDialog)
                        dialog.setCanceledOnTouchOutside(true);
                        dialog.show();

                    }
                }
            }
            //pc
            else if (checkContentRights.getResultCode().equals(getResources().getString(R.string.generic_ko_pc))) {
            }
            //ko.buy
            else if (checkContentRights.getResultCode().equals(getResources().getString(R.string.generic_ko_buy))) {
                // The flag is read and cleared later by the NOTrailerEvent handler to choose its
                // message.
                fragmentContent.setTrailerBuy(true);
            }
            //ko.nooffert
            else if (checkContentRights.getResultCode().equals(getResources().getString(R.string.generic_ko))) {
                fragmentContent.setTrailerNotOffert(true);
                // The same activity receives PlayTrailerNoVOD and asks the presenter to play the
                // trailer.
                EventBus.getDefault().post(new VodEvents().new PlayTrailerNoVOD());
            }
        }
    }

    public void onEvent(VodEvents.PlayTrailerNoVOD ev) {
        if (!fragmentContent.isOnPause()) {
            ApplicationController.getInstance().getVodPresenter().clickPlayButtonVodTrailer();
        }
    }

    @Override
    public void onEvent(VodEvents.ContentDetailsPlayVideo pVideoEvent) {
        if (!fragmentContent.isOnPause()) {
            Intent intent = new Intent(this, PlayerActivity.class);
            Bundle b = new Bundle();
                // Example: a non-trailer bookmark of "90" is sent as "90000"; a bookmark that is
                // not a number throws NumberFormatException from parseInt.
                b.putString("URL_TO_PLAYER", pVideoEvent.getUrl());
                b.putString("ID_CONTENT_TO_PLAYER", contentId);
                b.putString("TYPE_CONTENT_TO_PLAYER", pVideoEvent.getTypeOfContent());
                b.putInt("SECTION_TO_PLAYER", 1);
                b.putLong("TIMESTAMP_TO_PLAYER", System.currentTimeMillis());
                if (!getResources().getString(R.string.ws_type_trailer).equals(pVideoEvent.getTypeOfContent())) {
                    int bookmark = Integer.parseInt(pVideoEvent.getBookmark());
                    bookmark = bookmark * 1000;
                    b.putString("BOOKMARK_TO_PLAYER", bookmark + "");
                }
                intent.putExtras(b);
                // SINGLE_TOP reuses a PlayerActivity already at the top of the task instead of
                // stacking a new one.
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
        }
    }

    public void onEvent(VodEvents.NOCDNEvent event) {
        if (!fragmentContent.isOnPause()) {
            // Retries the play request with the flag set to true and the same contentId.
            ApplicationController.getInstance().getVodPresenter().clickPlayButtonVodAdapter(true, contentId);
        }
    }

    public void onEvent(VodEvents.NOTrailerEvent event) {
        if (!fragmentContent.isOnPause()) {
            // A message is shown only when a buy or no-offer rights result set a flag; the buy
            // flag wins when both are set, and only that flag is cleared.
            if (fragmentContent.isTrailerBuy() || fragmentContent.isTrailerNotOffert()) {
                //show
                String msg = "";
                if (fragmentContent.isTrailerBuy()) {
                    fragmentContent.setTrailerBuy(false);
                    // The buy message joins msg_305, msg_301b and the presenter's date, and adds
                    // msg_302 with the start date when that string is not empty.
                    msg = getResources().getString(R.string.msg_305) + " " + getResources().getString(R.string.msg_301b) + ApplicationController.getInstance().getVodPresenter().getDate();
                    if (!ApplicationController.getInstance().getVodPresenter().getDateStart().equals("")) {
                        msg = msg + " " + getResources().getString(R.string.msg_302) + ApplicationController.getInstance().getVodPresenter().getDateStart();
                    }
                } else if (fragmentContent.isTrailerNotOffert()) {
                    fragmentContent.setTrailerNotOffert(false);
                    // The no-offer case shows msg_303 alone.
                    msg = getResources().getString(R.string.msg_303);

                }
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage(msg);
                //Positive button
                builder.setPositiveButton(R.string.dialog_button_ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });
                AlertDialog dialog = builder.create();          //Retornamos la instancia del builder (AlertDialog)
                dialog.setCanceledOnTouchOutside(true);
                dialog.show();
            }
        }
    }

}
