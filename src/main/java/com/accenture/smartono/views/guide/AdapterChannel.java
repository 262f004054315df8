/*
 * Supplies channel logos to a list or grid, one row for each ChannelList entry in list order.
 * getView reuses a recycled row when it is given one and otherwise inflates the EPG channel item
 * layout. It then paints the logo view's background in the main color, so the color shows until
 * Picasso loads the channel's big logo over it.
 */
package com.accenture.smartono.views.guide;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.accenture.smartono.model.livechannel.ChannelList;
import com.android.volley.toolbox.ImageLoader;
import com.squareup.picasso.Picasso;

import es.dradavel.smarttve.R;

import java.util.ArrayList;

public class AdapterChannel extends BaseAdapter
{
	private static final String TAG = AdapterChannel.class.getSimpleName();

	protected Activity activity;
	/**
	 * Backing list read by getCount, getItem and getView, where the position indexes it directly.
	 */
	protected ArrayList<ChannelList> items;
	private ImageLoader imageLoader;

	public AdapterChannel(Activity activity, ArrayList<ChannelList> items, ImageLoader imageLoader)
	{
		this.activity = activity;
		this.items = items;
		this.imageLoader = imageLoader;
	}

	@Override
	public int getCount()
	{
		return items.size();
	}

	@Override
	public Object getItem(int position)
	{
		return items.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		View vi = convertView;

		// Recycled rows skip inflation and are rebound below; a null parent means the layout
		// root's own layout parameters are not applied.
		if(convertView == null)
		{
			LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			vi = inflater.inflate(R.layout.item_list_channel_epg, null);
		}

		ChannelList pel = items.get(position);

		ImageView imageCard = (ImageView) vi.findViewById(R.id.imageViewEpg);
		imageCard.setBackgroundColor(activity.getResources().getColor(R.color.main_color));

        Picasso.with(activity.getApplicationContext()).load(pel.getChannelLogoBig()).into(imageCard);

		return vi;

	}


	class ViewHolder
	{
		public ImageView imageContent;
	}


}
