/*
 * Turns a list of BaseModel items into list rows. Each row shows a Picasso-loaded picture, a
 * title, a comma-split subtitle and a parental-control label. A recycled row is reused, and its
 * child views are cached once in a ViewHolder kept as the row's tag.
 */
package com.accenture.smartono.views.commons;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.accenture.smartono.model.BaseModel;
import com.accenture.smartono.util.Utils;
import com.squareup.picasso.Picasso;

import es.dradavel.smarttve.R;

import java.util.List;

public class BaseAdapter extends ArrayAdapter<BaseModel> {

    private final Activity act;
    private List<BaseModel> contents = null;

    public BaseAdapter(Activity act, List<BaseModel> contents) {
        super(act.getApplicationContext(), R.layout.item_list_contents, contents);
        this.act = act;
        this.contents = contents;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView = convertView;

        // Only a newly inflated row gets a holder; a recycled convertView already carries one in
        // its tag, which the cast below relies on.
        if(rowView == null) {

            rowView = act.getLayoutInflater().inflate(R.layout.item_list_contents, null);
            ViewHolder viewHolder = new ViewHolder();
            viewHolder.imageContent = (ImageView) rowView.findViewById(R.id.iv_contents);
            viewHolder.textTitle = (TextView) rowView.findViewById(R.id.tv_content_title);
            viewHolder.textSubTitle = (TextView) rowView.findViewById(R.id.tv_content_more_info);
            viewHolder.textParentalControl = (TextView) rowView.findViewById(R.id.tv_parental_control);
            rowView.setTag(viewHolder);
        }

        ViewHolder holder = (ViewHolder) rowView.getTag();

        // The placeholder is set at once and stays until the picture built from the item's picture
        // URLs arrives, so a recycled row does not keep showing the previous item's picture.
        Picasso.with(act.getApplicationContext())
                .load(Utils.buildUrlImageHorizontal(act.getResources(), contents.get(position).getUrlPictures()))
                .placeholder(R.drawable.player_background)
                .into(holder.imageContent);

        holder.textTitle.setText(contents.get(position).getContentTitle());

        String subtitle = "";
        String[] partSubtitle = contents.get(position).getContentSubtitle().split(",");

        // Join the parts with commas, putting the last two on a second line
        for (int i = 0; i < (partSubtitle.length); i++) {
            subtitle = subtitle + partSubtitle[i] + ", ";

            // Worked example: "a,b,c,d" has four parts, so the break falls after index 1 and gives
            // "a, b\nc, d". With two or fewer parts the index is negative and no break is added.
            if (i == (partSubtitle.length - 3)) {
                subtitle = subtitle.substring(0, (subtitle.length() - 2));
                subtitle = subtitle + "\n";
            }
        }

        // Drops the comma and space left after the last part. An empty subtitle still splits into
        // one empty part, so the result is then empty.
        subtitle = subtitle.substring(0, (subtitle.length() - 2));

        holder.textSubTitle.setText(subtitle);

        // The item's parental level must be a decimal integer string, or parseInt throws
        // NumberFormatException.
        holder.textParentalControl.setText(Utils.getParentalControlString(Integer.parseInt(contents.get(position).getPcLevelVod())));

        return rowView;
    }

    class ViewHolder {
        public ImageView imageContent;
        public TextView textTitle;
        public TextView textSubTitle;
        public TextView textParentalControl;
    }
}
