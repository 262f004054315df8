/*
 * Binds ContentList items into rows of a similar-content layout, each showing a Picasso picture, a
 * title, a comma-split subtitle, a parental-control label and a play icon. The optional
 * constructor flag shows or hides the play icon. A tap on the icon asks the VOD presenter to play
 * that row's item as similar content. Child views are cached in a ViewHolder on the row's tag.
 */
package com.accenture.smartono.views.contentDetails;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.accenture.smartono.model.ContentList;
import com.accenture.smartono.rest.ApplicationController;
import com.accenture.smartono.util.Utils;
import com.squareup.picasso.Picasso;

import es.dradavel.smarttve.R;

import java.util.List;

public class ContentAdapter extends ArrayAdapter<ContentList> {

    private final Activity act;
    private List<ContentList> contents = null;
    private String subtitle = "";
    private boolean showPlayIcon = true;

    public ContentAdapter(Activity act, List<ContentList> contents) {
        super(act, R.layout.item_list_contents, contents);
        this.act = act;
        this.contents = contents;
    }

    /**
     * The flag only decides whether the play icon is visible; the two-argument constructor leaves
     * it visible.
     */
    public ContentAdapter(Activity act, List<ContentList> contents, boolean show) {
        super(act, R.layout.item_list_contents, contents);
        this.act = act;
        this.contents = contents;
        this.showPlayIcon = show;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        View rowView = convertView;

        if(rowView == null) {
            // This layout must contain the iv_cd_play view, because the holder keeps it and every
            // bind sets its visibility and listener.
            rowView = act.getLayoutInflater().inflate(R.layout.item_list_contents_similar, null);
            ViewHolder viewHolder = new ViewHolder();
            viewHolder.imageContent = (ImageView) rowView.findViewById(R.id.iv_contents);
            viewHolder.textTitle = (TextView) rowView.findViewById(R.id.tv_content_title);
            viewHolder.textSubTitle = (TextView) rowView.findViewById(R.id.tv_content_more_info);
            viewHolder.textParentalControl = (TextView) rowView.findViewById(R.id.tv_parental_control);
            viewHolder.playIcon = (ImageView) rowView.findViewById(R.id.iv_cd_play);

            rowView.setTag(viewHolder);
        }

        ViewHolder holder = (ViewHolder) rowView.getTag();

        Picasso.with(act.getApplicationContext())
                .load(Utils.buildUrlImageHorizontal(act.getResources(), contents.get(position).getUrlPictures()))
                .placeholder(R.drawable.player_background)
                .into(holder.imageContent);

        holder.textTitle.setText(contents.get(position).getContentTitle());

        subtitle = "";
        String[] partSubtitle = contents.get(position).getContentSubtitle().split(",");

        // Join the parts with commas, putting the last two on a second line
        for (int i = 0; i < (partSubtitle.length); i++) {
            subtitle = subtitle + partSubtitle[i] + ", ";

            // Worked example: "a,b,c,d,e" has five parts, so the break falls after index 2 and
            // gives "a, b, c\nd, e".
            if (i == (partSubtitle.length - 3)) {
                subtitle = subtitle.substring(0, (subtitle.length() - 2));
                subtitle = subtitle + "\n";
            }
        }

        subtitle = subtitle.substring(0, (subtitle.length() - 2));

        holder.textSubTitle.setText(subtitle);
        // The item's parental level must be a decimal integer string, or parseInt throws
        // NumberFormatException.
        holder.textParentalControl.setText(Utils.getParentalControlString(Integer.parseInt(contents.get(position).getPcLevelVod())));

        // INVISIBLE hides the icon but keeps its space, so rows have the same layout either way.
        if(showPlayIcon) holder.playIcon.setVisibility(View.VISIBLE);
        else holder.playIcon.setVisibility(View.INVISIBLE);

        // Replaced on every bind, so the icon of a recycled row plays the item at its current
        // position rather than the one it showed before.
        holder.playIcon.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ApplicationController.getInstance().getVodPresenter().onStartContentDetailsSimilarPlay(contents.get(position));
            }
        });

        return rowView;
    }

    class ViewHolder {

        public ImageView imageContent;
        public TextView textTitle;
        public TextView textSubTitle;
        public TextView textParentalControl;
        public ImageView playIcon;
    }
}
