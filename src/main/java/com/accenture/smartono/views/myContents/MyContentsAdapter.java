/*
 * Binds section categories to list rows that show an image and a title. Rows are reused through a
 * ViewHolder kept as the row's tag. The image is picked by row position and by whether two
 * sections exist, and Picasso loads it.
 */
package com.accenture.smartono.views.myContents;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.accenture.smartono.model.vod.cataloguetree.Category;
import com.squareup.picasso.Picasso;

import es.dradavel.smarttve.R;

import java.util.List;

/**
 * Class to adapt the categories list to the view
 */
public class MyContentsAdapter extends ArrayAdapter<Category> {

    private final Activity act;
    private List<Category> categories;
    private boolean existTwoContents;

    /**
     * Constructor of the class MyContentsAdapter
     *
     * @param act - the activity of the fragment
     * @param categories - the list with the categories to load in the view
     */
    public MyContentsAdapter(Activity act, List<Category> categories, boolean existTwoContents) {
        // The same list is given to ArrayAdapter and kept here, so the base adapter's count and
        // getView read the same data.
        super(act, R.layout.item_list_category, categories);
        this.act = act;
        this.categories = categories;
        this.existTwoContents = existTwoContents;
    }

    /**
     * View holder static class to optimize the performance
     */
    static class ViewHolder {
        public ImageView imageContent;
        public TextView textTitle;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView = convertView;

        // reuse views
        if (rowView == null) {
            LayoutInflater inflater = act.getLayoutInflater();
            // Inflated with no parent, so layout attributes on the layout's root element are not
            // applied.
            rowView = inflater.inflate(R.layout.item_list_category, null);
            // configure view holder
            ViewHolder viewHolder = new ViewHolder();
            viewHolder.imageContent = (ImageView) rowView.findViewById(R.id.iv_category);
            viewHolder.textTitle = (TextView) rowView.findViewById(R.id.tv_category_title);
            // Storing the holder as the tag lets recycled rows skip the findViewById lookups.
            rowView.setTag(viewHolder);
        }

        // fill data
        ViewHolder holder = (ViewHolder) rowView.getTag();
        // The adult image goes on the adult row: index 0 when it is the only section, index 1 when
        // two exist. With two sections, row 0 gets player_background and row 1 gets adult_image;
        // with one section, row 0 gets adult_image.
        if ((position==0 && !existTwoContents) || position==1){
            Picasso.with(act.getApplicationContext())
                    .load(R.drawable.adult_image)
                    .placeholder(R.drawable.adult_image)
                    .into(holder.imageContent);
        } else {
            // Both branches show adult_image as the placeholder until the load finishes.
            Picasso.with(act.getApplicationContext())
                    .load(R.drawable.player_background)
                    .placeholder(R.drawable.adult_image)
                    .into(holder.imageContent);
        }
        holder.textTitle.setText(categories.get(position).getTitle());
        return rowView;
    }
}
