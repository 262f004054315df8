/*
 * Shows the user's purchased video-on-demand contents, either as a flat list or, when any item has
 * parental level "9", as a stack of pager fragments under a breadcrumb path. Purchases arrive as a
 * MyContentsGetContentEvent; the first one decides between the list and a root pager, and each
 * later section pick pushes another pager. Each pager is recorded at the same index in path
 * (breadcrumb labels) and pathReference (back stack entry names). Play taps go to the VoD
 * presenter, and the play-related event handlers then open the PIN dialog, a trailer, a message or
 * PlayerActivity, each doing nothing while onPause is set. Flags on the ApplicationController
 * singleton carry adult-section state across onRestart, back presses and the PIN dialog.
 */
package com.accenture.smartono.views.myContents;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.accenture.smartono.events.Events;
import com.accenture.smartono.events.VodEvents;
import com.accenture.smartono.model.ContentList;
import com.accenture.smartono.model.getpurchasehistory.UserPurchasesTransactions;
import com.accenture.smartono.model.player.checkcontentrigths.CheckContentRights;
import com.accenture.smartono.model.vod.cataloguetree.Category;
import com.accenture.smartono.model.vod.contentdetails.Content;
import com.accenture.smartono.rest.ApplicationController;
import com.accenture.smartono.rest.general.GeneralFacade;
import com.accenture.smartono.util.Constants;
import com.accenture.smartono.util.Utils;
import com.accenture.smartono.views.NavDrawerActivity;
import com.accenture.smartono.views.contentDetails.ContentDetailActivity;
import com.accenture.smartono.views.dialogFragment.FragmentCheckPin;
import com.accenture.smartono.views.highlight.HighlightedContentsActivity;
import com.accenture.smartono.views.main.FragmentLogin;
import com.accenture.smartono.views.player.PlayerActivity;
import com.squareup.picasso.Picasso;

import de.greenrobot.event.EventBus;

import es.dradavel.smarttve.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as listener for section picks from FragmentMyContent, page changes from
 * FragmentMyContentPager and taps on its own list rows.
 */
public class MyContentsActivity extends NavDrawerActivity implements FragmentMyContent.OnMyContentSectionSelectedListener, FragmentMyContentPager.OnMyContentPageSelectedListener, AdapterView.OnItemClickListener {

    /**
     * Child index given to the root pager when it is built.
     */
    public static final int ALL_MYCONTENTS = 0;
    public static final String EXTRA_CHILD_SELECTED = "mycontent_activity_extra_child_selected";
    private static final String STATE_PATH = "mycontent_activity_state_path";
    private static final String STATE_PATH_REFERENCE = "mycontent_activity_state_path_reference";
    private static final String STATE_FRAG_INDEX = "mycontent_activity_state_frag_index";
    /**
     * Breadcrumb labels, with the section title at index 0. Once the root pager exists it grows
     * and shrinks in step with pathReference.
     */
    private List<String> path;

    private TextView tvEmptyText;
    /**
     * Besides feeding the list, the adapter holds the contentId and pcLevelVod of the last play
     * tap, which the play event handlers read back.
     */
    private ListAdapter mAdapter;
    private ListView listViewMyContents;

    private ImageView imagePlayButton;
    /**
     * Latest purchase list. It is cleared and refilled on each purchase event, and the adapter
     * reads it directly.
     */
    private List<Content> myContentsContents;
    private String contentId;
    private String pcLevel;
    /**
     * Set to the full GeneralFacade array on each purchase event, then narrowed in
     * onSectionSelected to the transactions of the section being opened.
     */
    public static UserPurchasesTransactions[] userPurchasesTransactions;
    /**
     * Set from a content-rights result and cleared once onResume or the NOTrailerEvent handler has
     * shown the matching message.
     */
    private boolean trailerBuy = false, trailerNotOffert = false;
    /**
     * Set true when a row opens the details screen and false again in onResume. While true, the
     * play-related event handlers ignore their events.
     */
    private boolean onPause = false;
    private FragmentManager fm;
    /**
     * Counter that makes back stack names unique: the first pushed pager is named
     * "fragment_position_1".
     */
    private int fragIndex;
    /**
     * Back stack entry names, index-aligned with path. It stays null until the root pager is built
     * or restored.
     */
    private List<String> pathReference;
    private FrameLayout fmLayoutMyContent;
    private FragmentContent fragmentContent = null;
    /**
     * Ensures the root pager is built by the first purchase event only, or not at all after a
     * restore.
     */
    private boolean initRootMyContents = false;
    /**
     * These two flags are only ever assigned true, so once set they stay set for later purchase
     * events.
     */
    private boolean existAdultContents = false;
    private boolean existTwoContents = false;
    /**
     * When true, the next back press in the pager branch pops twice.
     */
    private boolean unStackTwo = false;

    @SuppressWarnings("ResourceType")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_my_contents);
        super.onCreate(savedInstanceState);

        ProgressBar spinner = (ProgressBar) findViewById(R.id.pb_load_screen);
        spinner.getIndeterminateDrawable().setColorFilter(Color.parseColor("#E9E8E5"), android.graphics.PorterDuff.Mode.MULTIPLY);

        // Holds only the title until a root pager replaces the list with one whose pathReference
        // is aligned with it.
        path = new ArrayList<>();
        path.add(getResources().getString(R.string.my_contents_title));


        updateNavDrawerMenu(SECTION_MY_CONTENTS, CHILD_UNDEFINED);

        // The presenter's answer comes back as MyContentsGetContentEvent, handled below.
        ApplicationController.getInstance().setRootMyContents(false);
        ApplicationController.getInstance().getVodPresenter().initMyContentsSection();
        tvEmptyText = (TextView) findViewById(android.R.id.empty);

        fmLayoutMyContent = (FrameLayout) findViewById(R.id.my_contents_container);

        myContentsContents = new ArrayList<Content>();
        mAdapter = new ListAdapter();
        listViewMyContents = (ListView) findViewById(R.id.lv_my_contents);
        listViewMyContents.setAdapter(mAdapter);
        listViewMyContents.setOnItemClickListener(this);

        // Recreated by the system with its pagers: they and their back stack are back, and the
        // path with them, so the purchases that arrive next build no second root pager.
        if (savedInstanceState != null && savedInstanceState.getStringArrayList(STATE_PATH_REFERENCE) != null) {
            initRootMyContents = true;
            fm = getSupportFragmentManager();
            path = savedInstanceState.getStringArrayList(STATE_PATH);
            pathReference = savedInstanceState.getStringArrayList(STATE_PATH_REFERENCE);
            fragIndex = savedInstanceState.getInt(STATE_FRAG_INDEX);
            if (path.size() > 1) {
                showBreadcrumbs();
                updateBreadcrumbs(path);
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The casts hold because both lists are created as ArrayList in this class. pathReference
        // is still null when no pager was built, and then onCreate skips the restore branch.
        outState.putStringArrayList(STATE_PATH, (ArrayList<String>) path);
        outState.putStringArrayList(STATE_PATH_REFERENCE, (ArrayList<String>) pathReference);
        outState.putInt(STATE_FRAG_INDEX, fragIndex);
    }

    public List<String> getPath() {
        return this.path;
    }

    public int getChildPosition() {
        // Reads the child selection kept by the base activity.
        return MyContentsActivity.this.getChildSelected();
    }

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        // Also copied into the adapter, which is where the play event handlers read the id from.
        this.contentId = contentId;
        mAdapter.setContentId(contentId);
    }

    public String getPcLevel() {
        return pcLevel;
    }

    public void setPcLevel(String pcLevel) {
        this.pcLevel = pcLevel;
        mAdapter.setPcLevelVod(pcLevel);
    }

    @Override
    public void setActionBarTitle() {
        getActionBar().setTitle(getResources().getString(R.string.my_contents_title));
    }

    @Override
    public void onResume() {
        super.onResume();
        this.onPause = false;
        // Redraws the rows so that their enabled and dimmed state follows the current time.
        mAdapter.notifyDataSetChanged();
        // A pending rights result is shown here once. Its flag is cleared first so that the
        // message is not shown again. For trailerBuy the message is msg_305, msg_301b and the
        // presenter's date, with msg_302 and the start date appended only when that start date is
        // not empty.
        if (trailerBuy || trailerNotOffert) {
            String msg = "";
            if (trailerBuy) {
                trailerBuy = false;
                msg = (getResources().getString(R.string.msg_305)) + " " + (getResources().getString(R.string.msg_301b)) + ApplicationController.getInstance().getVodPresenter().getDate();
                if (!ApplicationController.getInstance().getVodPresenter().getDateStart().equals("")) {
                    msg += " " + (getResources().getString(R.string.msg_302)) + ApplicationController.getInstance().getVodPresenter().getDateStart();
                }
            } else if (trailerNotOffert) {
                trailerNotOffert = false;
                msg = getResources().getString(R.string.msg_303);
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(msg);
            builder.setPositiveButton(R.string.dialog_button_ok,
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                        }
                    }
            );
            AlertDialog dialog = builder.create();
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Keeps event handlers quiet while the details screen is in front.
        this.onPause = true;
        Intent i = new Intent(this, ContentDetailActivity.class);
        i.putExtra("extra_position", position);
        i.putExtra("section", SECTION_MY_CONTENTS);
        // The list passed on gets its subtitles from the transaction at each index; see
        // getContentList below.
        i.putParcelableArrayListExtra("extra_contents", (ArrayList) getContentList());
        i.putStringArrayListExtra("extra_path", (ArrayList<String>) path);
        if (Utils.hasJellyBean()) {
            startActivity(i);
            overridePendingTransition(0, 0);
        } else {
            startActivity(i);
        }
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        if (requestCode == Constants.REQUEST_CODE_MY_CONTENTS && resultCode == RESULT_OK) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Falls back to -2 when the result carries no position.
                            final int itemPosition = data.getIntExtra("response_item_position", -2);
                            // itemPosition is the breadcrumb index the user went back to. The pop is
                            // inclusive, removing the entry named
                            // pathReference[itemPosition + 1] and everything above it. For
                            // example, with 3 breadcrumbs and itemPosition 0, it pops from
                            // "fragment_root"'s successor up, and the loop then trims indices 2
                            // and 1.
                            if (itemPosition < pathReference.size() - 1) {
                                fm.popBackStack(pathReference.get(itemPosition + 1), FragmentManager.POP_BACK_STACK_INCLUSIVE);

                                for (int i = path.size() - 1; i > itemPosition; i--) {
                                    path.remove(i);
                                    pathReference.remove(i);
                                }

                                if (itemPosition == 0) {
                                    hideBreadcrumbs(getResources().getString(R.string.my_contents_title));
                                } else {
                                    updateBreadcrumbs(path);
                                }
                            }
                        }
                    });
                }
            }).start();
        }

    }

    public void onEvent(Events.MyContentsGetContentEvent event) {
        // Rebuilds the list from the event, then chooses between the flat list and a root pager.
        showContentOrLoadingIndicator();
        myContentsContents.clear();
        myContentsContents.addAll(event.getObject());
        userPurchasesTransactions = GeneralFacade.userPurchasesTransactions;
        // With no purchases, the pager container is hidden and the list shows the empty text
        // instead.
        if (event.getObject().size() == 0) {
            fmLayoutMyContent.setVisibility(View.GONE);
            tvEmptyText.setText(getResources().getString(R.string.my_contents_empty_list));
            listViewMyContents.setEmptyView(tvEmptyText);
        }

        // Scans the items for both kinds, in any order. For example, [level "3", level "9"] sets
        // existNormalContents at index 0, then at index 1 sets existAdultContents and, because a
        // normal item was already seen, existTwoContents.
        boolean existNormalContents = false;
        for(int i = 0; i<myContentsContents.size(); i++){
            if(myContentsContents.get(i).getPcLevelVod().equals("9")){
                existAdultContents = true;
                if(existNormalContents){
                    existTwoContents = true;
                }
            }else{
                existNormalContents = true;
                if(existAdultContents){
                    existTwoContents = true;
                }
            }
        }

        ApplicationController.getInstance().setInAdultMyContent(false);
        ApplicationController.getInstance().setBackFromDetails(false);

        // Only the first event, and only when some item has level "9", builds the root pager.
        // Otherwise, or on a later event, the flat list is shown and refreshed.
        if(!initRootMyContents){
            initRootMyContents = true;
            if(existTwoContents || existAdultContents) {
                // Starts path and pathReference afresh so that "fragment_root" and the title share
                // index 0. Later pops find their entry by name at pathReference[index + 1].
                fm = getSupportFragmentManager();
                path = new ArrayList<String>();
                pathReference = new ArrayList<String>();
                fragIndex = 0;
                FragmentMyContentPager pagerRoot = new FragmentMyContentPager(existTwoContents);

                pagerRoot.setChildSelected(ALL_MYCONTENTS);
                FragmentTransaction ft = fm.beginTransaction();
                ft.add(R.id.my_contents_container, pagerRoot);
                path.add(getResources().getString(R.string.my_contents_title));
                pathReference.add("fragment_root");
                ft.addToBackStack("fragment_root");
                ft.commit();
                updateBreadcrumbs(path);
            }else{
                listViewMyContents.setVisibility(View.VISIBLE);
                mAdapter.notifyDataSetChanged();
            }
        }else{
            listViewMyContents.setVisibility(View.VISIBLE);
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Relies on GeneralFacade.userPurchasesTransactions lining up with myContentsContents, so that
     * the transaction at index i gives the subtitle of item i. The expiration date is not copied.
     */
    private List<ContentList> getContentList() {
        List<ContentList> contents = new ArrayList<>();
        ContentList newItem;
        Content item;
        for (int i = 0; i < myContentsContents.size(); i++) {
            item = myContentsContents.get(i);
            newItem = new ContentList();
            newItem.setContentId(item.getContentId());
            newItem.setPcLevelVod(item.getPcLevelVod());
            newItem.setContentSubtitle(GeneralFacade.userPurchasesTransactions[i].getContentSubtitle());
            newItem.setContentTitle(item.getContentTitle());
            newItem.setUrlPictures(item.getUrlPictures());
            contents.add(newItem);
        }
        return contents;
    }

    private List<ContentList> getContentList(List<Content> listContents) {
        List<ContentList> contents = new ArrayList<>();
        ContentList newItem;
        Content item;
        for (int i = 0; i < listContents.size(); i++) {
            item = listContents.get(i);
            newItem = new ContentList();
            newItem.setContentId(item.getContentId());
            newItem.setPcLevelVod(item.getPcLevelVod());
            // listContents is one section of the purchases, so its item takes the subtitle of its
            // own transaction, found by content id. Unlike the other overload, this one also
            // copies the expiration date.
            for (UserPurchasesTransactions transaction : GeneralFacade.userPurchasesTransactions) {
                // When several transactions share the id, the last one's subtitle is kept. When
                // none matches, the subtitle stays unset.
                if (transaction.getItemId().equals(item.getContentId())) {
                    newItem.setContentSubtitle(transaction.getContentSubtitle());
                }
            }
            newItem.setContentTitle(item.getContentTitle());
            newItem.setUrlPictures(item.getUrlPictures());
            newItem.setExpirationDate(item.getExpirationDate());
            contents.add(newItem);
        }
        return contents;
    }

    /**
     * Keeps the original order. With filter true it keeps every item whose level is not "9"; with
     * false it keeps only level "9" items. For example, levels [3, 9, 7] give [3, 7] and [9]
     * respectively.
     */
    private List<Content> filterAdult( List<Content> listContents,boolean filter){

        List<Content> list =new ArrayList<Content>();
        if(filter) {
            for (int i = 0; i < listContents.size(); i++) {
                if (!listContents.get(i).getPcLevelVod().equals("9")) {
                    list.add(listContents.get(i));
                }
            }
        }else{
            for (int i = 0; i < listContents.size(); i++) {
                if (listContents.get(i).getPcLevelVod().equals("9")) {
                    list.add(listContents.get(i));
                }
            }
        }
        return list;
    }
    /**
     * Linear search that stops at the first match. It returns false for an empty list.
     */
    public boolean containContentId(List<ContentList> listContents, String contentId){
        boolean enc = false;
        for(int i=0; i<listContents.size() && !enc;i++){
            if(listContents.get(i).getContentId().equals(contentId)){
                enc = true;
            }
        }
        return enc;
    }

    /**
     * Builds one row per purchase from myContentsContents, with dates taken from the transaction
     * at the same index.
     */
    private class ListAdapter extends BaseAdapter {

        private TextView title;
        private TextView subtitle;
        private TextView parentalControl;
        private ImageView image;

        private String contentId = "";
        private String pcLevelVod = "";

        public void setPcLevelVod(String pcLevelVod) {
            this.pcLevelVod = pcLevelVod;
        }


        public void setContentId(String contentId) {
            this.contentId = contentId;
        }

        public String getPcLevelVod() {
            return pcLevelVod;
        }

        public String getContentId() {
            return contentId;
        }

        @Override
        public int getCount() {
            return myContentsContents.size();
        }

        @Override
        public Object getItem(int position) {
            return myContentsContents.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports the same id, 0.
            return 0;
        }

        @Override
        public boolean isEnabled(int position) {
            // Both dates are parsed as epoch seconds. A row stays clickable while either date has
            // not passed: with now 1000, expiration 900 and end date 1200, the row is enabled.
            Long dateToDay = System.currentTimeMillis() / 1000;
            return (dateToDay <= Long.parseLong(myContentsContents.get(position).getExpirationDate()) || dateToDay <= Long.parseLong(GeneralFacade.userPurchasesTransactions[position].getEndDate()));
        }

        @Override
        @SuppressLint("InflateParams")
        public View getView(final int position, View convertView, ViewGroup parent) {

            Log.d("position",""+position);
            View rowView = getLayoutInflater().inflate(R.layout.item_list_contents, null);

            image = (ImageView) rowView.findViewById(R.id.iv_contents);
            title = (TextView) rowView.findViewById(R.id.tv_content_title);
            subtitle = (TextView) rowView.findViewById(R.id.tv_content_more_info);
            parentalControl = (TextView) rowView.findViewById(R.id.tv_parental_control);

            // Stored in the activity field, so it ends up holding the play button of the most
            // recently built row.
            imagePlayButton = (ImageView) rowView.findViewById(R.id.iv_cd_play);
            imagePlayButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // These assign the adapter's own contentId and pcLevelVod fields, not the
                    // activity's field of the same name. The play event handlers read them back
                    // through the getters.
                    contentId = myContentsContents.get(position).getContentId();
                    pcLevelVod = myContentsContents.get(position).getPcLevelVod();
                    ContentList contentList = new ContentList();
                    contentList.setContentId(myContentsContents.get(position).getContentId());
                    contentList.setPcLevelVod(pcLevelVod);
                    // The presenter receives a ContentList carrying only the id and level.
                    ApplicationController.getInstance().getVodPresenter().onStartContentDetailsPlay(contentList);
                }
            });

            Picasso.with(getApplicationContext()).load(Utils.buildUrlImageHorizontal(getResources(), myContentsContents.get(position).getUrlPictures())).placeholder(R.drawable.player_background).into(image);

            title.setText(myContentsContents.get(position).getContentTitle());
            // Two lines: the purchase and expiry times of the transaction at the same position, in
            // the pattern "dd-MM-yyyy HH:mm".
            String subT = getApplicationContext().getResources().getString(R.string.purchase_date) + " " + Utils.timestampToFormatedDate("dd-MM-yyyy HH:mm", GeneralFacade.userPurchasesTransactions[position].getStartDate())+ "\n" +
                    getApplicationContext().getResources().getString(R.string.expirate_date) + " " + Utils.timestampToFormatedDate("dd-MM-yyyy HH:mm", GeneralFacade.userPurchasesTransactions[position].getEndDate());
            Long dateToDay = System.currentTimeMillis() / 1000;
            // This is the inverse of isEnabled: the play button is disabled and the row dimmed to
            // 0.4 only when both dates have passed.
            if (dateToDay > Long.parseLong(myContentsContents.get(position).getExpirationDate()) && dateToDay > Long.parseLong(GeneralFacade.userPurchasesTransactions[position].getEndDate())) {
                imagePlayButton.setEnabled(false);
                rowView.setAlpha((float) 0.4);

            }
            subtitle.setText(subT);

            // The level string is parsed as an int to pick its label.
            parentalControl.setText(Utils.getParentalControlString(Integer.parseInt(myContentsContents.get(position).getPcLevelVod())));

            return rowView;
        }

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Acts only when an adult or root flag is still set and the return is not from the details
        // screen.
        if((ApplicationController.getInstance().isInAdultMyContent() ||
                ApplicationController.getInstance().isClickAdultMyContent() ||
                ApplicationController.getInstance().isRootMyContents()) && !ApplicationController.getInstance().isBackFromDetails()){

            // Remembers being inside the adult pager, so that the next back press pops twice. The
            // flag is cleared again below if the activity is relaunched.
            if(ApplicationController.getInstance().isInAdultMyContent()){
                unStackTwo = true;
            }
            ApplicationController.getInstance().setRootMyContents(false);
            ApplicationController.getInstance().setInAdultMyContent(false);
            ApplicationController.getInstance().setNavigationHorizontalMyContent(false);
            ApplicationController.getInstance().setClickAdultMyContent(false);
            ApplicationController.getInstance().setOnNavigationHorizontalAdult(false);
            ApplicationController.getInstance().setNotPermissionAccessAdult(false);
            // Unless the player was left with back, the activity restarts itself in a fresh task,
            // which rebuilds the whole section.
            if(!PlayerActivity.backPressed) {
                unStackTwo = false;
                startActivity(new Intent(this, MyContentsActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK), 1);
                overridePendingTransition(0, 0);
            }
        }
        // Both one-shot markers are consumed on every restart.
        PlayerActivity.backPressed = false;
        ApplicationController.getInstance().setBackFromDetails(false);
    }

    @Override
    public void refreshByLogin() {

    }

    @Override
    public void refreshByLogout() {
        // After logout the section is left for the highlighted contents, and the task is cleared
        // so that back does not return here.
        startActivity(new Intent(this, HighlightedContentsActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
    }

    @Override
    public boolean onNavigationItemSelected(int itemPosition, long itemId) {
        // Picking an earlier breadcrumb pops every pager above it by name and trims both lists
        // down to that index. Going back to index 0 hides the breadcrumbs. Picking the last entry
        // does nothing.
        if (itemPosition != pathList.size() - 1) {
            fm.popBackStack(pathReference.get(itemPosition + 1), FragmentManager.POP_BACK_STACK_INCLUSIVE);
            for (int i = path.size() - 1; i > itemPosition; i--) {
                path.remove(i);
                pathReference.remove(i);
            }

            if (itemPosition == 0) {
                hideBreadcrumbs(getResources().getString(R.string.my_contents_title));
            } else {
                updateBreadcrumbs(path);
            }
        }
        return false;
    }

    @Override
    public void updateNavActionBar(boolean open) {
        if (open) {
            getActionBar().setDisplayShowTitleEnabled(false);
        } else {
            getActionBar().setDisplayShowTitleEnabled(true);
        }
    }

    @Override
    public void onEvent(VodEvents.ShowNeedLoginDialogEvent event) {
        if (!onPause) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            // The identify button places FragmentLogin in R.id.container, the same container that
            // onBackPressed checks for overlays.
            builder.setMessage(R.string.msg_1);
            builder.setPositiveButton(R.string.dialog_button_identify,
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                            login_fragment = new FragmentLogin();
                            ft.add(R.id.container, login_fragment);
                            ft.commit();
                        }
                    }
            );
            AlertDialog dialog = builder.create();
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();
        }
    }

    public void onEvent(VodEvents.ContentDetailsShowPinDialogEvent event) {
        if (!onPause) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            boolean contentAdult = false;
            // The PIN dialog is told whether the last tapped content has level "9". It is added to
            // the back stack under its class name and shown in R.id.container, where onBackPressed
            // finds it.
            if (this.mAdapter.getPcLevelVod().equals("9")) {
                contentAdult = true;
            }
            ft.add(R.id.container, new FragmentCheckPin(1,contentAdult), FragmentCheckPin.class.getSimpleName());

            ft.addToBackStack(FragmentCheckPin.class.getSimpleName());
            ft.commit();
        }
    }

    public void onEvent(VodEvents.CheckContentRightsEvent event) {
        if (!onPause) {
            CheckContentRights checkContentRights = event.getObject();
            // Result codes are compared with string resources. On OK the presenter plays the last
            // tapped content, and an SVOD type also shows msg_301.
            if (checkContentRights.getResultCode().equals(getResources().getString(R.string.generic_ok))) {
                ApplicationController.getInstance().getVodPresenter().clickPlayButtonVodAdapter(false, mAdapter.getContentId());
                if (checkContentRights.getResultObj().getContentType() != null && checkContentRights.getResultObj().getContentType().equals("SVOD")) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setMessage(R.string.msg_301);
                    builder.setPositiveButton(R.string.dialog_button_ok,
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.dismiss();
                                }
                            }
                    );
                    AlertDialog dialog = builder.create();
                    dialog.setCanceledOnTouchOutside(true);
                    dialog.show();
                }
            } else if (checkContentRights.getResultCode().equals(getResources().getString(R.string.generic_ko_pc))) {
                // parental control result: nothing to do here
            } else if (checkContentRights.getResultCode().equals(getResources().getString(R.string.generic_ko_buy))) {
                // Only flags the message. It is shown by onResume or by NOTrailerEvent.
                trailerBuy = true;
            } else if (checkContentRights.getResultCode().equals(getResources().getString(R.string.generic_ko))) {
                trailerNotOffert = true;
                // The handler below turns this into a trailer play request.
                EventBus.getDefault().post(new VodEvents().new PlayTrailerNoVOD());
            }
        }
    }

    public void onEvent(VodEvents.PlayTrailerNoVOD event) {
        if (!onPause) {
            ApplicationController.getInstance().getVodPresenter().clickPlayButtonVodTrailer();
        }
    }

    @Override
    public void onEvent(VodEvents.ContentDetailsPlayVideo event) {
        if (!onPause) {
            Intent intent = new Intent(this, PlayerActivity.class);
            Bundle b = new Bundle();

            b.putString("URL_TO_PLAYER", event.getUrl());
            b.putString("ID_CONTENT_TO_PLAYER", mAdapter.getContentId());
            b.putString("TYPE_CONTENT_TO_PLAYER", event.getTypeOfContent());
            // The section number is passed to the player as 1.
            b.putInt("SECTION_TO_PLAYER", 1);
            b.putLong("TIMESTAMP_TO_PLAYER", System.currentTimeMillis());

            // Trailers carry no bookmark. For other types the bookmark string is scaled by 1000,
            // so "90" is passed on as "90000".
            if (!getResources().getString(R.string.ws_type_trailer).equals(event.getTypeOfContent())) {
                int bookmark = Integer.parseInt(event.getBookmark());
                bookmark = bookmark * 1000;
                b.putString("BOOKMARK_TO_PLAYER", "" + bookmark);
            }
            intent.putExtras(b);
            // Reuses a PlayerActivity that is already on top instead of stacking another.
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);

        }
    }

    public void onEvent(VodEvents.NOCDNEvent event) {
        if (!onPause) {
            // Retries the play through the presenter with its flag set to true, for the content id
            // of the last tap.
            ApplicationController.getInstance().getVodPresenter().clickPlayButtonVodAdapter(true, mAdapter.getContentId());
        }
    }

    public void onEvent(VodEvents.NOTrailerEvent event) {
        if (!onPause) {
            // Shows the same pending message as onResume and clears its flag in the same way.
            if (trailerBuy || trailerNotOffert) {
                String msg = "";
                if (trailerBuy) {
                    trailerBuy = false;
                    msg = (getResources().getString(R.string.msg_305)) + " " + (getResources().getString(R.string.msg_301b)) + ApplicationController.getInstance().getVodPresenter().getDate();
                    if (!ApplicationController.getInstance().getVodPresenter().getDateStart().equals("")) {
                        msg += " " + (getResources().getString(R.string.msg_302)) + ApplicationController.getInstance().getVodPresenter().getDateStart();
                    }
                } else if (trailerNotOffert) {
                    trailerNotOffert = false;
                    msg = getResources().getString(R.string.msg_303);
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage(msg);
                builder.setPositiveButton(R.string.dialog_button_ok,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                            }
                        }
                );
                AlertDialog dialog = builder.create();
                dialog.setCanceledOnTouchOutside(true);
                dialog.show();
            }
        }
    }

    public void setFragmentContent(FragmentContent fragmentContent) {
        this.fragmentContent = fragmentContent;
    }

    public FragmentContent getFragmentContent() {
        return fragmentContent;
    }

    /**
     * Builds the per-page lists. With one section, page 0 holds only level "9" items. With two
     * sections, page 0 holds the other items and page 1 the level "9" ones.
     */
    @Override
    public void onSectionSelected(List<Category> section, int position) {
        List<List<ContentList>> list = new ArrayList<List<ContentList>>();
        List<Content> contents = new ArrayList<Content>();

        if(section.size() == 1){
            contents.addAll(myContentsContents);
            contents = filterAdult(contents,false);
            list.add(getContentList(contents));
        }else{
            contents.addAll(myContentsContents);
            contents = filterAdult(contents,true);
            list.add(getContentList(contents));
            contents.clear();
            contents.addAll(myContentsContents);
            contents = filterAdult(contents,false);
            list.add(getContentList(contents));
        }
        // Narrows the static transactions to those whose item id appears on the chosen page, kept
        // in GeneralFacade order.
        this.userPurchasesTransactions = new UserPurchasesTransactions[list.get(position).size()];
        int j = 0;
        for(int i = 0; i< GeneralFacade.userPurchasesTransactions.length; i++) {
            if(containContentId(list.get(position),GeneralFacade.userPurchasesTransactions[i].getItemId())){
                this.userPurchasesTransactions[j] = GeneralFacade.userPurchasesTransactions[i];
                j++;
            }
        }

       // A first pick of the adult page (page 1, or page 0 when every item has level "9") does not
       // push a pager. Instead it records the section and page in the controller and starts the
       // adult presenter's flow. A repeated pick, with the click flag already set, falls through
       // and pushes the pager.
       if((position == 1 || (position ==0 && existAdultContents && !existTwoContents)) && !ApplicationController.getInstance().isClickAdultMyContent()){
            ApplicationController.getInstance().setClickAdultMyContent(true);
            ApplicationController.getInstance().setSectionMyContent(section);
            ApplicationController.getInstance().setPositionAdultMyContent(position);
            ApplicationController.getInstance().setOnNavigationHorizontalAdult(true);
            ApplicationController.getInstance().getAdultPresenter().clickStartAdultContent();
        }else{
           if(!section.get(position).getTitle().equals(getResources().getString(R.string.contents_adult))){
               ApplicationController.getInstance().setInAdultMyContent(false);
           }
           ApplicationController.getInstance().setClickAdultMyContent(false);
           // Pushes a pager for the chosen page. Right after the root this gives the name
           // "fragment_position_1", path [title, categoryId] and pathReference ["fragment_root",
           // "fragment_position_1"].
           FragmentMyContentPager pager = new FragmentMyContentPager(list,true);
           pager.setChildSelected(position);
           FragmentTransaction ft = fm.beginTransaction();
           ft.add(R.id.my_contents_container, pager);
           fragIndex ++;
           String name = "fragment_position_" + fragIndex;
           pathReference.add(name);
           path.add(section.get(position).getCategoryId());
           ft.addToBackStack(name);
           ft.commit();
           showBreadcrumbs();
           updateBreadcrumbs(path);
       }
    }

    @Override
    public void OnMyContentPageSelected(String title, int position) {
        // Swapping pages replaces only the last label. pathReference keeps its entry because the
        // back stack is unchanged.
        path.remove(path.size() - 1);
        path.add(title);
        updateBreadcrumbs(path);
    }

    public void removePath() {
        // Trims only the labels, not pathReference.
        if (path.size() > 0) {
            path.remove(path.size() - 1);
            updateBreadcrumbs(path);
        }
    }

    public void setOnPause(boolean onPause) {
        this.onPause = onPause;
    }

    @Override
    public void onMyContentPagerCreated() {
        showContentOrLoadingIndicator();
    }


    /**
     * Called only from onBackPressed, which has just refreshed fm. The fragment in R.id.container
     * is assumed to be the PIN dialog.
     */
    private void hideDialogCheckPin(){
        ((FragmentCheckPin) fm.findFragmentById(R.id.container)).dismiss();
        // When the PIN was asked for an adult pick, the flags are cleared. If a pager is open
        // beyond the root, it is removed and its label dropped. Page 0 is then reopened; the click
        // flag is now false, so onSectionSelected pushes page 0's pager.
        if(ApplicationController.getInstance().isClickAdultMyContent()){
            ApplicationController.getInstance().setNavigationHorizontalMyContent(false);
            ApplicationController.getInstance().setClickAdultMyContent(false);
            ApplicationController.getInstance().setOnNavigationHorizontalAdult(false);
            ApplicationController.getInstance().setNotPermissionAccessAdult(false);
            if(!(getPath().isEmpty() || getPath().size() == 1)){
                FragmentTransaction ft = fm.beginTransaction();
                ft.remove(fm.findFragmentById(R.id.my_contents_container));
                ft.commit();
                removePath();
                onSectionSelected(ApplicationController.getInstance().getSectionMyContent(),0);
            }
        }
    }

    private void resetContentAdult(){

        // Adult flags are cleared only once back at the root label.
        if(path.size() == 1){
            ApplicationController.getInstance().setInAdultMyContent(false);
            ApplicationController.getInstance().setNavigationHorizontalMyContent(false);
            ApplicationController.getInstance().setClickAdultMyContent(false);
            ApplicationController.getInstance().setOnNavigationHorizontalAdult(false);
            ApplicationController.getInstance().setNotPermissionAccessAdult(false);
        }
    }

    @Override
    public void onBackPressed() {
        fm = getSupportFragmentManager();
        // A visible overlay in R.id.container is closed first, and the pager stack is left as it
        // is.
        if(fm.findFragmentById(R.id.container) != null && fm.findFragmentById(R.id.container).isVisible()){
            // The PIN dialog is closed here; the login and profile overlays by the base class.
            if (fm.findFragmentById(R.id.container) instanceof FragmentCheckPin) {
                hideDialogCheckPin();
            } else {
                super.onBackPressed();
            }
        }else{
            // With exactly two entries (root plus one pager), or more than two, the last
            // breadcrumb is dropped and the breadcrumbs hidden. At the root label the exit dialog
            // is shown. With zero or one entry nothing extra happens before the base back
            // handling.
            if (fm.getBackStackEntryCount() == 2) {
                if (path.size() > 1) {
                    path.remove(path.size() - 1);
                    pathReference.remove(pathReference.size() - 1);
                    hideBreadcrumbs(getResources().getString(R.string.my_contents_title));
                } else {
                    showExitDialogFragment();
                }
            }else if(fm.getBackStackEntryCount() == 1 || fm.getBackStackEntryCount() == 0){

            }else{
                if (path.size() > 1) {
                    path.remove(path.size() - 1);
                    pathReference.remove(pathReference.size() - 1);
                    hideBreadcrumbs(getResources().getString(R.string.my_contents_title));
                } else {
                    showExitDialogFragment();
                }
            }
            resetContentAdult();
            // The base back handling pops one back stack entry. unStackTwo, set by onRestart, adds
            // a second pop.
            super.onBackPressed();
            if(unStackTwo){
                unStackTwo = false;
                super.onBackPressed();
            }
        }
    }


}
