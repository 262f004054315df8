/*
 * Binds ContentList items into list rows and turns a tap on a row's play icon into a playback
 * request to the VOD presenter. Under MyContentsActivity, rows read the static
 * userPurchasesTransactions array at the same position, show purchase and expiry dates, and are
 * disabled and dimmed once both the content and the purchase have expired. Other hosts show the
 * comma-split subtitle instead. A play tap stores the item's id and parental level here and in the
 * hosting activity, then registers the adapter on the default EventBus. The onEvent handlers later
 * unregister it and rebind the rows when the answer is shown on screen.
 */
package com.accenture.smartono.views.commons;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.accenture.smartono.events.VodEvents;
import com.accenture.smartono.model.ContentList;
import com.accenture.smartono.rest.ApplicationController;
import com.accenture.smartono.util.Utils;
import com.accenture.smartono.views.categories.CategoriesActivity;
import com.accenture.smartono.views.myContents.MyContentsActivity;
import com.accenture.smartono.views.uptoday.UpToDateActivity;
import com.squareup.picasso.Picasso;

import de.greenrobot.event.EventBus;

import es.dradavel.smarttve.R;

import java.util.List;

public class ContentAdapter extends ArrayAdapter<ContentList> {

    private final Activity act;
    private List<ContentList> contents = null;
    private String subtitle = "";
    /**
     * Holds the play icon of the row bound most recently; it is reassigned on each getView call,
     * so it refers to the current row only during that call.
     */
    private ImageView imagePlayButton;
    /**
     * Id and parental level of the item whose play icon was tapped last, set in the click handler
     * before the presenter is called.
     */
    private String contentId = "";
    private String pcLevelVod = "";

    public ContentAdapter(Activity act, List<ContentList> contents) {
        super(act, R.layout.item_list_contents, contents);
        this.act = act;
        this.contents = contents;
    }

    public String getPcLevelVod() {
        return pcLevelVod;
    }

    public void setPcLevelVod(String pcLevelVod) {
        this.pcLevelVod = pcLevelVod;
    }

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    @Override
    public boolean isEnabled(int position) {
        boolean enabled = false;

        // Only rows under MyContentsActivity can be disabled. A row stays enabled while the
        // current time in epoch seconds is not later than either the content's expiration date or
        // the purchase's end date, so one still-valid date keeps it selectable. The transactions
        // array must cover this position.
        if(act instanceof MyContentsActivity) {
            Long dateToDay = System.currentTimeMillis()/1000L;

            if(dateToDay <= Long.parseLong(contents.get(position).getExpirationDate()) || dateToDay <= Long.parseLong(MyContentsActivity.userPurchasesTransactions[position].getEndDate())) {
                return enabled = true;
            }
        } else {
            return enabled = true;
        }

        return enabled;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        View rowView = convertView;

        if(rowView == null) {
            rowView = act.getLayoutInflater().inflate(R.layout.item_list_contents, null);
            ViewHolder viewHolder = new ViewHolder();
            viewHolder.imageContent = (ImageView) rowView.findViewById(R.id.iv_contents);
            viewHolder.textTitle = (TextView) rowView.findViewById(R.id.tv_content_title);
            viewHolder.textSubTitle = (TextView) rowView.findViewById(R.id.tv_content_more_info);
            viewHolder.textParentalControl = (TextView) rowView.findViewById(R.id.tv_parental_control);

            rowView.setTag(viewHolder);
        }

        // Looked up and rebound on every call, so a recycled row plays the item at its current
        // position and a button cleared by an earlier tap is enabled and gets a listener again.
        imagePlayButton = (ImageView)rowView.findViewById(R.id.iv_cd_play);
        // Enabled first so that the expiry check further down can switch it off again for this row
        // only.
        imagePlayButton.setEnabled(true);

        imagePlayButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Cleared before starting playback so further taps don't start it again, until the
                // screen answers the tap itself (see the onEvent methods below).
                v.setEnabled(false);
                v.setOnClickListener(null);
                // EventBus throws if an already registered subscriber registers again, so a second
                // tap before any answer must skip this step.
                if (!EventBus.getDefault().isRegistered(ContentAdapter.this)) {
                    EventBus.getDefault().register(ContentAdapter.this);
                }

                // Written to both this adapter and the hosting activity, so both hold the tapped
                // item's values before the presenter starts.
                contentId = contents.get(position).getContentId();
                pcLevelVod = contents.get(position).getPcLevelVod();
                if (act instanceof CategoriesActivity) {
                    ((CategoriesActivity) act).setContentId(contentId);
                    ((CategoriesActivity) act).setPcLevel(pcLevelVod);
                } else if (act instanceof UpToDateActivity) {
                    ((UpToDateActivity) act).setContentId(contentId);
                    ((UpToDateActivity) act).setPcLevel(pcLevelVod);
                } else if (act instanceof MyContentsActivity) {
                    ((MyContentsActivity) act).setContentId(contentId);
                    ((MyContentsActivity) act).setPcLevel(pcLevelVod);
                }

                // Registration comes before this call, so events the presenter posts while
                // handling it already reach the onEvent methods.
                ApplicationController.getInstance().getVodPresenter().onStartContentDetailsPlay(contents.get(position));
            }
        });

        ViewHolder holder = (ViewHolder) rowView.getTag();

        Picasso.with(act.getApplicationContext())
                .load(Utils.buildUrlImageHorizontal(act.getResources(), contents.get(position).getUrlPictures()))
                .placeholder(R.drawable.player_background)
                .into(holder.imageContent);

        holder.textTitle.setText(contents.get(position).getContentTitle());

        if(act instanceof MyContentsActivity) {
            subtitle = "";

            // Dates are shown only for positions that have a transaction; otherwise the subtitle
            // stays empty.
            if(position < MyContentsActivity.userPurchasesTransactions.length) {
                subtitle = act.getApplicationContext().getResources().getString(R.string.purchase_date)+" "+
                        Utils.timestampToFormatedDate("dd-MM-yyyy HH:mm", MyContentsActivity.userPurchasesTransactions[position].getStartDate())+"\n"+
                        act.getApplicationContext().getResources().getString(R.string.expirate_date)+" "+
                        Utils.timestampToFormatedDate("dd-MM-yyyy HH:mm", MyContentsActivity.userPurchasesTransactions[position].getEndDate());
            }

            // Same test as isEnabled, but inverted: when both the content expiration and the
            // purchase end lie before now, the play icon is turned off and the row is drawn at 40%
            // opacity.
            Long dateToDay = System.currentTimeMillis()/1000L;

            if(dateToDay > Long.parseLong(contents.get(position).getExpirationDate()) && dateToDay > Long.parseLong(MyContentsActivity.userPurchasesTransactions[position].getEndDate())) {
                imagePlayButton.setEnabled(false);
                rowView.setAlpha(.4f);
            }
        } else {
            subtitle = "";
            String[] partSubtitle = contents.get(position).getContentSubtitle().split(",");

            // Join the parts with commas, putting the last two on a second line
            for (int i = 0; i < (partSubtitle.length); i++) {
                subtitle = subtitle + partSubtitle[i] + ", ";

                // Worked example: "a,b,c" has three parts, so the break falls after index 0 and
                // gives "a\nb, c".
                if (i == (partSubtitle.length - 3)) {
                    subtitle = subtitle.substring(0, (subtitle.length() - 2));
                    subtitle = subtitle + "\n";
                }
            }

            subtitle = subtitle.substring(0, (subtitle.length() - 2));
        }

        holder.textSubTitle.setText(subtitle);
        // The item's parental level must be a decimal integer string, or parseInt throws
        // NumberFormatException.
        holder.textParentalControl.setText(Utils.getParentalControlString(Integer.parseInt(contents.get(position).getPcLevelVod())));

        return rowView;
    }

    /**
     * A play tap answered on the screen instead of by the player (the login or the PIN asked, no
     * trailer, an error) gives the icons back; a tap that opens the player only stops listening, and
     * the screen rebinds its rows when it comes back.
     */
    public void onEvent(VodEvents.ShowNeedLoginDialogEvent event) {
        playTapAnswered(true);
    }

    /**
     * Each overload is picked by its event parameter type. Every handler except the play-video one
     * passes true.
     */
    public void onEvent(VodEvents.ContentDetailsShowPinDialogEvent event) {
        playTapAnswered(true);
    }

    public void onEvent(VodEvents.NOTrailerEvent event) {
        playTapAnswered(true);
    }

    public void onEvent(VodEvents.ShowAlertDialogEvent event) {
        playTapAnswered(true);
    }

    public void onEvent(VodEvents.ContentDetailsPlayVideo event) {
        playTapAnswered(false);
    }

    private void playTapAnswered(boolean onScreen) {
        // Pairs with the registration in the click handler, so the next tap registers again from
        // scratch.
        EventBus.getDefault().unregister(this);
        if (onScreen) {
            // Makes the list call getView again for its rows, which re-enables each play icon and
            // gives it a fresh listener.
            notifyDataSetChanged();
        }
    }

    class ViewHolder {

        public ImageView imageContent;
        public TextView textTitle;
        public TextView textSubTitle;
        public TextView textParentalControl;
    }
}
