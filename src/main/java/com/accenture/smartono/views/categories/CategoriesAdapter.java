/*
 * Binds a list of categories to rows of the category item layout, showing each title and an image
 * loaded with Picasso. Rows are recycled through a ViewHolder kept in the view's tag. Categories
 * with either adult id get a fixed bundled image, and all others load a horizontal image URL built
 * from their uri.
 */
package com.accenture.smartono.views.categories;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.accenture.smartono.model.vod.cataloguetree.Category;
import com.accenture.smartono.rest.ApplicationController;
import com.accenture.smartono.util.Utils;
import com.squareup.picasso.Picasso;

import es.dradavel.smarttve.R;

import java.util.List;

/**
 * Adaptador de la lista de categorías; las categorías adultas muestran una imagen fija.
 */

public class CategoriesAdapter extends ArrayAdapter<Category> {

	private final Activity act;
	/**
	 * Read by position in getView, so it must index the same items the adapter reports.
	 */
	private List<Category> categories;

	public CategoriesAdapter(Activity act, List<Category> categories) {
		super(act, R.layout.item_list_category, categories);
		this.act = act;
		this.categories = categories;

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View rowView = convertView;
		// A row is inflated only when none is recycled, and its holder is stored once so later
		// calls skip findViewById.
		if (rowView == null) {
			LayoutInflater inflater = act.getLayoutInflater();
			rowView = inflater.inflate(R.layout.item_list_category, null);

			ViewHolder viewHolder = new ViewHolder();

			viewHolder.imageContent = (ImageView) rowView.findViewById(R.id.iv_category);
			viewHolder.textTitle = (TextView) rowView.findViewById(R.id.tv_category_title);
			rowView.setTag(viewHolder);
		}
		ViewHolder holder = (ViewHolder) rowView.getTag();

		// Either adult id uses the bundled adult image as both image and placeholder, so no remote
		// image is requested for it.
		if (categories.get(position).getCategoryId().equals(ApplicationController.ADULT_CONTENT_ID) || categories.get(position).getCategoryId().equals(ApplicationController.ADULT_CONTENT_ID_SON)) {
			// Metemos una imagen directamente cuando el elemento es adulto o hijos
			Picasso.with(act.getApplicationContext()).load(R.drawable.adult_image).placeholder(R.drawable.adult_image).into(holder.imageContent);
		} else {
			// Añadimos la imagen en caso de que no sea adulto
			Picasso.with(act.getApplicationContext()).load(Utils.buildUrlImageHorizontal(act.getResources(), categories.get(position).getUri())).placeholder(R.drawable.player_background).into(holder.imageContent);
		}

		holder.textTitle.setText(categories.get(position).getTitle());
		return rowView;
	}

	class ViewHolder {

		public ImageView imageContent;
		public TextView textTitle;

	}

}
