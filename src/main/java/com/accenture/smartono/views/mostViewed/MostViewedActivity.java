/*
 * Shows the most viewed VOD contents as a list and starts playback from a per-row play button.
 * onCreate asks the VOD presenter for the section, and the list is filled when
 * MostViewedGetContentEvent arrives. A play button press stores the row's content id and parental
 * level in the adapter and starts the presenter's play flow. The presenter answers with events for
 * PIN, login, rights, CDN, trailer and video, which the onEvent handlers turn into dialogs,
 * fragments or a PlayerActivity launch. All handlers read the shared adapter fields and the
 * onPause, trailerBuy and trailerNotOffert flags, which link the rights outcome to a message shown
 * later.
 */
package com.accenture.smartono.views.mostViewed;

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
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.accenture.smartono.events.Events;
import com.accenture.smartono.events.VodEvents;
import com.accenture.smartono.model.ContentList;
import com.accenture.smartono.model.player.checkcontentrigths.CheckContentRights;
import com.accenture.smartono.model.specialcontents.Contents;
import com.accenture.smartono.rest.ApplicationController;
import com.accenture.smartono.util.Utils;
import com.accenture.smartono.views.NavDrawerActivity;
import com.accenture.smartono.views.contentDetails.ContentDetailActivity;
import com.accenture.smartono.views.dialogFragment.FragmentCheckPin;
import com.accenture.smartono.views.main.FragmentLogin;
import com.accenture.smartono.views.player.PlayerActivity;
import com.squareup.picasso.Picasso;

import de.greenrobot.event.EventBus;

import es.dradavel.smarttve.R;

import java.util.ArrayList;
import java.util.List;

public class MostViewedActivity extends NavDrawerActivity implements AdapterView.OnItemClickListener {


    private ListView listViewMostViewed;
    private ImageView imagePlayButton;
    /**
     * Set when the rights check returns generic_ko_buy. It is cleared by whichever of onResume or
     * the NOTrailerEvent handler shows the availability message first, so that message appears
     * once.
     */
    private boolean trailerBuy = false;
    /**
     * Set when the rights check returns generic_ko, together with the trailer request. It is
     * cleared in the same way as trailerBuy once msg_303 has been shown.
     */
    private boolean trailerNotOffert = false;
    /**
     * Not tied to the lifecycle callback: it becomes true only when a row is clicked and false
     * again in onResume. While it is true, every presenter event handler below does nothing, so no
     * dialog, fragment or player is started from this screen while the detail screen is in front.
     */
    private boolean onPause = false;
    private List<Contents> mostViewedContents;
    /**
     * Breadcrumb for the action bar, passed to the detail screen as extra_path.
     */
    private List<String> path;

    private ListAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The layout is set before super.onCreate, so the base class's onCreate already runs with
        // this layout in place.
        setContentView(R.layout.activity_most_viewed);

        super.onCreate(savedInstanceState);

        // Color Progress bar
        ProgressBar spinner = (ProgressBar) findViewById(R.id.pb_load_screen);
        spinner.getIndeterminateDrawable().setColorFilter(Color.parseColor("#E9E8E5"), PorterDuff.Mode.MULTIPLY);

        //Set path arraylist to show the page in action bar
        path = new ArrayList<>();
        path.add(getResources().getString(R.string.most_viewed_title));

        //Now, the act that initialize the nav drawer is this, no the list one
        //So, we need to call an update menu method
        updateNavDrawerMenu(SECTION_MOST_VIEWED, CHILD_UNDEFINED);

        /* Call to presenter to get most viewed contents */
        ApplicationController.getInstance().getVodPresenter().initMostViewedSection();

        mAdapter = new ListAdapter();

        mostViewedContents = new ArrayList<>();

        listViewMostViewed = (ListView) findViewById(R.id.lv_most_viewed_content);
        listViewMostViewed.setAdapter(mAdapter);
        listViewMostViewed.setOnItemClickListener(this);

    }

    @Override
    public void onResume() {

        super.onResume();

        onPause = false;

        // Redraws the rows from mostViewedContents when returning to this screen.
        mAdapter.notifyDataSetChanged();

        // Shows a message deferred from a failed rights check. If both flags are set, trailerBuy
        // wins, and only its flag is cleared.
        if (trailerBuy || trailerNotOffert) {

            String msg = "";

            if (trailerBuy) {
                trailerBuy = false;
                // The text is msg_305, a space, msg_301b and the presenter's date. " " + msg_302 +
                // the start date is appended only when the start date is not empty.
                msg =
                        getResources().getString(R.string.msg_305) +
                                " " +
                                getResources().getString(R.string.msg_301b) +
                                ApplicationController.getInstance().getVodPresenter().getDate();

                if (!ApplicationController.getInstance().getVodPresenter().getDateStart().equals(""))   {
                    msg +=
                            " " +
                                    getResources().getString(R.string.msg_302) +
                                    ApplicationController.getInstance().getVodPresenter().getDateStart();
                }

            }
            else if (trailerNotOffert) {
                trailerNotOffert = false;
                msg = getResources().getString(R.string.msg_303);
            }

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            // Add the buttons
            builder.setMessage(msg);
            builder.setPositiveButton(R.string.dialog_button_ok, new DialogInterface.OnClickListener() {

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
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {

        // Put onPause to true (avoid fragment to be shown)
        onPause = true;

        // extra_position indexes into extra_contents, which holds every row converted to
        // ContentList in the same order as the list.
        Intent i = new Intent(this, ContentDetailActivity.class);
        i.putExtra("extra_position", position);
        i.putExtra("section", SECTION_MOST_VIEWED);
        // The cast holds because getContentList builds an ArrayList.
        i.putParcelableArrayListExtra("extra_contents", (ArrayList<ContentList>) getContentList());
        i.putStringArrayListExtra("extra_path", (ArrayList<String>)path);
        // On Jelly Bean and later, overridePendingTransition(0, 0) removes the switch animation.
        // Older versions get the default transition.
        if (Utils.hasJellyBean())   {
            startActivity(i);
            overridePendingTransition(0, 0);
        }
        else {
            startActivity(i);
        }

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // no result here
    }


    @SuppressWarnings("unused")
    public void onEvent(Events.MostViewedGetContentEvent event)   {

        showContentOrLoadingIndicator();

        // The list is refilled in place rather than replaced, because the adapter reads the outer
        // mostViewedContents field directly.
        mostViewedContents.clear();
        mostViewedContents.addAll(event.getObject());
        mAdapter.notifyDataSetChanged();

    }

    @Override
    @SuppressWarnings("unused")
    public void onEvent(VodEvents.ShowNeedLoginDialogEvent event)   {

        // The identify button adds FragmentLogin over R.id.container and keeps it in the inherited
        // login_fragment field. Unlike the PIN fragment, it is not put on the back stack.
        if (!onPause)   {

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            // Add the buttons
            builder.setMessage(R.string.msg_1);
            builder.setPositiveButton(R.string.dialog_button_identify, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {

                    //Launch fragment (put on top)
                    FragmentManager fragmentManager;
                    FragmentTransaction ft;
                    fragmentManager = getSupportFragmentManager();
                    ft = fragmentManager.beginTransaction();
                    login_fragment = new FragmentLogin();
                    ft.add(R.id.container, login_fragment);
                    ft.commit();

                }
            });

            AlertDialog dialog = builder.create();
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();

        }

    }

    @SuppressWarnings("unused")
    public void onEvent(VodEvents.ContentDetailsShowPinDialogEvent event)   {

        if (!onPause)   {

            FragmentManager fragmentManager;
            FragmentTransaction ft;
            fragmentManager = getSupportFragmentManager();
            ft = fragmentManager.beginTransaction();
            boolean contentAdult = false;
            // A level of "9" marks the content as adult for the PIN fragment. The level is the one
            // stored by the last pressed play button.
            if (mAdapter.getPcLevelVod().equals("9"))   {
                contentAdult = true;
            }
            ft.add(R.id.container, new FragmentCheckPin(1,
                            contentAdult),
                    FragmentCheckPin.class.getSimpleName());
            ft.addToBackStack(FragmentCheckPin.class.getSimpleName());
            ft.commit();

        }

    }

    @SuppressWarnings("unused")
    public void onEvent(VodEvents.CheckContentRightsEvent event)   {

        if (!onPause)   {

            CheckContentRights checkContentRights = event.getObject();

            // On the generic_ok code, playback goes on through the presenter with false as the
            // first argument and the last pressed content id. The SVOD notice msg_301 is shown
            // only when the content type is present and equals "SVOD".
            if (checkContentRights.getResultCode().equals(getResources().getString(R.string.generic_ok)))    {

                //CheckRigths with no CDN
                ApplicationController.getInstance().getVodPresenter().clickPlayButtonVodAdapter(false, mAdapter.getContentId());

                //If return checkrigths -> status -> SVOD type -> Show message
                if ((checkContentRights.getResultObj().getContentType() != null) && checkContentRights.getResultObj().getContentType().equals("SVOD")) {

                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    // Add the buttons
                    builder.setMessage(R.string.msg_301);
                    builder.setPositiveButton(R.string.dialog_button_ok, new DialogInterface.OnClickListener() {

                        public void onClick(DialogInterface dialog, int id) {

                            dialog.dismiss();

                        }
                    });

                    AlertDialog dialog = builder.create();
                    dialog.setCanceledOnTouchOutside(true);
                    dialog.show();

                }

            }
            else {

                // A generic_ko_pc code leads to nothing here. generic_ko_buy only sets trailerBuy.
                // generic_ko sets trailerNotOffert and posts PlayTrailerNoVOD, which this class
                // handles by asking the presenter for the trailer. Any other code changes nothing.
                if (!checkContentRights.getResultCode().equals(getResources().getString(R.string.generic_ko_pc)))   {

                    //Not valid use case
                    if (checkContentRights.getResultCode().equals(getResources().getString(R.string.generic_ko_buy)))   {
                        trailerBuy = true;
                    }
                    else if (checkContentRights.getResultCode().equals(getResources().getString(R.string.generic_ko)))   {
                        //Trailer
                        trailerNotOffert = true;
                        EventBus.getDefault().post(new VodEvents().new PlayTrailerNoVOD());

                    }

                }

            }

        }

    }

    @SuppressWarnings("unused")
    public void onEvent(VodEvents.PlayTrailerNoVOD event)   {

        if (!onPause)   {
            // Requests trailer playback; the message flags stay set until a NOTrailerEvent or
            // onResume shows them.
            ApplicationController.getInstance().getVodPresenter().clickPlayButtonVodTrailer();
        }

    }

    @Override
    @SuppressWarnings("unused")
    public void onEvent(VodEvents.ContentDetailsPlayVideo event)   {

        if (!onPause)   {

            //Go to player
            Intent intent = new Intent(this, PlayerActivity.class);
            Bundle b = new Bundle();
            b.putString("URL_TO_PLAYER", event.getUrl());
            b.putString("ID_CONTENT_TO_PLAYER", mAdapter.getContentId());
            b.putString("TYPE_CONTENT_TO_PLAYER", event.getTypeOfContent());
            b.putInt("SECTION_TO_PLAYER", 1);
            //Add timestamp
            b.putLong("TIMESTAMP_TO_PLAYER", System.currentTimeMillis());
            //Add bookmark if needed
            //Save to variable in millis
            if (!getResources().getString(R.string.ws_type_trailer).equals(event.getTypeOfContent()))   {

                int secs = Integer.parseInt(event.getBookmark());
                int millis = secs*1000;
                b.putString("BOOKMARK_TO_PLAYER", millis + "");

            }
            intent.putExtras(b);
            // With SINGLE_TOP, a PlayerActivity already on top of the task receives the intent
            // instead of a second instance being created.
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);

        }

    }

    @SuppressWarnings("unused")
    public void onEvent(VodEvents.NOCDNEvent event)   {

        if (!onPause)   {

            // Repeats the call made after a generic_ok rights check, this time with true as the
            // first argument, for the same stored content id.
            ApplicationController.getInstance().getVodPresenter().clickPlayButtonVodAdapter(true, mAdapter.getContentId());

        }

    }

    @SuppressWarnings("unused")
    public void onEvent(VodEvents.NOTrailerEvent event)   {

        if (!onPause)   {

            // Builds the same message as onResume with the same precedence. Because the flag is
            // cleared here, onResume will not show it a second time.
            if (trailerBuy || trailerNotOffert) {

                String msg = "";

                if (trailerBuy) {
                    trailerBuy = false;
                    msg =
                            getResources().getString(R.string.msg_305) +
                                    " " +
                                    getResources().getString(R.string.msg_301b) +
                                    ApplicationController.getInstance().getVodPresenter().getDate();

                    if (!ApplicationController.getInstance().getVodPresenter().getDateStart().equals(""))   {
                        msg +=
                                " " +
                                        getResources().getString(R.string.msg_302) +
                                        ApplicationController.getInstance().getVodPresenter().getDateStart();
                    }

                }
                else if (trailerNotOffert) {
                    trailerNotOffert = false;
                    msg = getResources().getString(R.string.msg_303);
                }

                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                // Add the buttons
                builder.setMessage(msg);
                builder.setPositiveButton(R.string.dialog_button_ok, new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int id) {

                        dialog.dismiss();

                    }
                });

                AlertDialog dialog = builder.create();
                dialog.setCanceledOnTouchOutside(true);
                dialog.show();

            }

        }

    }

    /**
     * Copies the id, parental level (stored as pcLevelVod), subtitle, title and picture URLs of
     * each row into a new ContentList item, keeping the list order. An empty list gives an empty
     * result.
     */
    private List<ContentList> getContentList()   {

        List<ContentList> contents = new ArrayList<>();

        for (Contents item : mostViewedContents)    {

            ContentList newItem = new ContentList();
            newItem.setContentId(item.getContentId());
            newItem.setPcLevelVod(item.getPcLevel());
            newItem.setContentSubtitle(item.getContentSubtitle());
            newItem.setContentTitle(item.getContentTitle());
            newItem.setUrlPictures(item.getUrlPictures());

            contents.add(newItem);

        }

        return contents;

    }

    /**
     * Reads rows straight from mostViewedContents. contentId and pcLevelVod start as empty strings
     * and hold the values of the last play button pressed; the presenter event handlers read them.
     */
    private class ListAdapter extends BaseAdapter {

        /**
         * These view fields are reassigned on every getView call, so they only refer to the row
         * bound most recently.
         */
        private ImageView image;
        private TextView title;
        private TextView subtitle;
        private TextView parentalControl;
        private String contentId = "";
        private String pcLevelVod = "";

        public String getPcLevelVod() {
            return pcLevelVod;
        }

        public String getContentId() {
            return contentId;
        }

        @Override
        public int getCount() {
            return mostViewedContents.size();
        }

        @Override
        public Object getItem(int position) {
            return mostViewedContents.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0, so the id passed to onItemClick carries no information.
            return 0;
        }

        @SuppressLint("InflateParams")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            View rowView = convertView;

            if (rowView == null) {
                // A recycled row is reused as is, and only a missing one is inflated, with no
                // parent.
                rowView = getLayoutInflater().inflate(R.layout.item_list_contents, null);
            }

            image = (ImageView) rowView.findViewById(R.id.iv_contents);
            title = (TextView) rowView.findViewById(R.id.tv_content_title);
            subtitle = (TextView) rowView.findViewById(R.id.tv_content_more_info);
            parentalControl = (TextView) rowView.findViewById(R.id.tv_parental_control);
            imagePlayButton = (ImageView) rowView.findViewById(R.id.iv_cd_play);
            //Set onClickListener to play button
            imagePlayButton.setOnClickListener(new View.OnClickListener()   {
                @Override
                public void onClick(View v) {

                    contentId = mostViewedContents.get(position).getContentId();
                    pcLevelVod = mostViewedContents.get(position).getPcLevel();

                    ContentList contentList = new ContentList();
                    contentList.setContentId(mostViewedContents.get(position).getContentId());
                    contentList.setPcLevelVod(pcLevelVod);
                    ApplicationController.getInstance().getVodPresenter().onStartContentDetailsPlay(contentList);

                }
            });

            Picasso.with(getApplicationContext())
                    .load(Utils.buildUrlImageHorizontal(getResources(), mostViewedContents.get(position).getUrlPictures()))
                    .placeholder(R.drawable.player_background)
                    .into(image);
            title.setText(mostViewedContents.get(position).getContentTitle());
            subtitle.setText(mostViewedContents.get(position).getContentSubtitle());
            // The parental level text comes from the level parsed as an int; a value that is not
            // numeric makes parseInt throw.
            parentalControl.setText(Utils.getParentalControlString(Integer.parseInt(mostViewedContents.get(position).getPcLevel())));

            //Adaptation to show genre into several lines
            String subT;
            // Rejoins the comma-separated subtitle parts with ", " and puts a line break after the
            // third-from-last part. For "A,B,C,D", the break follows part index 1, giving "A,
            // B\nC, D". With fewer than three parts, no break is added, so "A,B" gives "A, B". The
            // final substring drops the trailing ", ".
            String partSubtitle[] = mostViewedContents.get(position).getContentSubtitle().split(",");

            subT = "";

            for (int i=0; i < partSubtitle.length; i++)   {

                subT += partSubtitle[i]+ ", ";

                if (i == (partSubtitle.length-3))   {
                    subT = subT.substring(0, subT.length()-2);
                    subT += "\n";
                }

            }

            subT = subT.substring(0, subT.length()-2);
            // This replaces the plain subtitle set a few lines above.
            subtitle.setText(subT);

            return rowView;
        }
    }

    @Override
    public void setActionBarTitle() {

        getActionBar().setTitle(getResources().getString(R.string.most_viewed_title));
    }

    /**
     * Logging in or out does not refresh this screen.
     */
    @Override
    public void refreshByLogin() {

    }

    @Override
    public void refreshByLogout() {

    }

    @Override
    public boolean onNavigationItemSelected(int itemPosition, long itemId) {
        // Returning false leaves navigation selection unhandled here.
        return false;
    }

    @Override
    public void updateNavActionBar(boolean open) {

        // The action bar title is hidden while the drawer is open and shown again when it closes.
        if (open)   {
            getActionBar().setDisplayShowTitleEnabled(false);
        }
        else    {
            getActionBar().setDisplayShowTitleEnabled(true);
        }

    }

}
