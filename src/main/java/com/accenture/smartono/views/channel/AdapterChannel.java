/*
 * Builds the rows of the channel list, one row per Channel, and ties each row to the live player.
 * getView fills the title, time, parental level, description and logo. It expands the description
 * only for the last tapped row, which is kept in positionClick. Colours and play handlers depend
 * on three checks: the session is logged in, the channel is in an allowed package, and the row is
 * not a blackout. An enabled play tap stores the channel id in the static channelIdClick,
 * registers ChannelActivity's event bus and asks the EPG presenter to start the channel.
 */
package com.accenture.smartono.views.channel;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.accenture.smartono.rest.ApplicationController;
import com.accenture.smartono.session.SessionManager;
import com.accenture.smartono.util.Utils;
import com.squareup.picasso.Picasso;

import es.dradavel.smarttve.R;

import java.util.ArrayList;

@SuppressLint("ResourceAsColor")
public class AdapterChannel extends BaseAdapter {

	// ====================================
	// Field members
	// ====================================
	private TextView textViewChannel;
	/**
	 * These view fields are overwritten on every getView call, so between calls they refer to the
	 * last row bound; the listeners work from the captured position instead.
	 */
	private TextView textViewtime;
	private TextView textViewPcLevel;
	private TextView textViewDescription;
	private ImageView textViewHidden;
	private ImageView channelImage;
	/**
	 * Index of the last tapped row; -1 matches no position, so every row starts collapsed.
	 */
	private int positionClick = -1;
	private Context context;
	/**
	 * Static, so the last played channel survives when the screen replaces its adapter.
	 * ChannelActivity looks it up in its new list to restart it when the next program starts.
	 */
	private static String channelIdClick;
	private LinearLayout descriptionListView;
	
	/**
	 * Returns the static last-played channel id, not the tapped-row field positionClick.
	 */
	public String getChannelIdClick(){
		return AdapterChannel.channelIdClick;
	}
	
	/**
	 * Writes the static field, so the value is shared by every adapter instance, old and new.
	 */
	public void setChannelIdClick(String channelId){
		AdapterChannel.channelIdClick = channelId;
	}

	// ====================================
	// Protected members
	// ====================================
	protected Activity activity;
	protected ArrayList<Channel> items;

	// ====================================
	// Methods
	// ====================================

	public AdapterChannel(Activity activity, ArrayList<Channel> items, boolean login, Context context) {
		super();
		this.activity = activity;
		// The list is kept by reference, so a caller that refills it and calls
		// notifyDataSetChanged shows the new rows; the login argument is not kept, since getView
		// asks SessionManager on each call.
		this.items = items;
		this.context = context;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so ids cannot tell rows apart.
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		final View v;

		// A recycled row is reused as is, so every view state set below (visibility, colours,
		// listeners) must be set again for each position.
		if (convertView == null) {

			LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			v = inflater.inflate(R.layout.item_list_channel, null);

		} else {
			v = convertView;
		}

		textViewChannel = (TextView) v.findViewById(R.id.textViewTittle);
		textViewtime = (TextView) v.findViewById(R.id.textViewTime);
		textViewHidden = (ImageView) v.findViewById(R.id.textViewHidden);
		textViewPcLevel = (TextView) v.findViewById(R.id.tv_parental_control);
		textViewDescription = (TextView) v.findViewById(R.id.textViewdescription);
		channelImage = (ImageView) v.findViewById(R.id.imageViewChannel);
		descriptionListView = (LinearLayout) v.findViewById(R.id.layoutViewdescription);
	

		
		Channel channel = items.get(position);
		//Asi el titulo no se va fuera de la caja del listview
		String titulo;
		// Long titles are cut to fit the row: a 30-character title becomes its first 19 characters
		// plus "..." (22 in all), while one of 22 or fewer is kept whole.
		if (channel.getTittle().length()>22) {
			 titulo = channel.getTittle().substring(0, 19)+"...";
		} else {
			titulo = channel.getTittle();
		}
		textViewChannel.setText(titulo);
		textViewtime.setText(channel.getTime());
		textViewPcLevel = (TextView) v.findViewById(R.id.tv_parental_control);
		textViewDescription = (TextView) v.findViewById(R.id.textViewdescription);
		textViewDescription.setText(channel.getProgramDescription());
		channelImage = (ImageView) v.findViewById(R.id.imageViewChannel);
		
		textViewPcLevel.setText(channel.getParental());
		Picasso.with(activity.getApplicationContext()).load(channel.getImageChannel()).into(channelImage);
		ImageButton iv = (ImageButton) v.findViewById(R.id.iv_play);		
		
		// Reformats the time built by ChannelActivity as "  S-E , N min.": splitting on "," gives
		// "  S-E " and " N min.", then splitting the first on "-" gives "  S" and "E ", so the row
		// reads "  S - E, N min."; a time without both a "-" and a "," throws
		// ArrayIndexOutOfBoundsException.
		String[] partTime = channel.getTime().split(",");
		String[] hourTime = partTime[0].split("-");
		
		String hour = hourTime[0] + " - " + hourTime[1].replace(" ", "") + "," + partTime[1];
		textViewtime.setText(hour);
		textViewPcLevel.setText(channel.getParental());
		Picasso.with(activity.getApplicationContext()).load(channel.getImageChannel()).into(channelImage);
		textViewDescription.setText(channel.getProgramDescription());
		
		// Only the tapped row flips its description panel, based on the panel's current
		// visibility, so tapping the same row again closes it; every other row is collapsed with
		// the "next" arrow.
		if(positionClick == position) {

			if(descriptionListView.getVisibility() == View.VISIBLE) {
				descriptionListView.setVisibility(View.GONE);
				textViewHidden.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_find_next_holo_dark));
			} else {				
				descriptionListView.setVisibility(View.VISIBLE);
				textViewHidden.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_find_previous_holo_dark));
							
			}

		}else {
			
			descriptionListView.setVisibility(View.GONE);
			textViewHidden.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_find_next_holo_dark));
		}
		
		LinearLayout prestListView = (LinearLayout) v.findViewById(R.id.itemChannel);
		// Tapping the row or its arrow records the position and rebinds all visible rows, which
		// opens this row and collapses the others.
		prestListView.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View view) {
				
				positionClick = position;				
				notifyDataSetChanged();
				
			}
			
		});
		textViewHidden.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				
				positionClick = position;				
				notifyDataSetChanged();
				
			}
			
		});
		/*
		 * 
		 * CHECK STATUS FOR ACTIVITY AND USER BY CURRENT TIME
		 * 
		 * */		
		if (SessionManager.getInstance(context).isLoggedIn() && Utils.checkChannelInAllowedPackage(context, channel) == true && !items.get(position).getShortDescription().equals("blackout")){

			// This branch runs only when all three checks pass; the enabled look is a coloured
			// background with white text, and the play button and logo both start playback.
			v.setBackgroundColor(activity.getResources().getColor(R.color.color_channel_enable));
			textViewChannel.setTextColor(Color.WHITE);
			textViewtime.setTextColor(Color.WHITE);
			textViewDescription.setTextColor(Color.WHITE);
			
			textViewHidden.setColorFilter(Color.WHITE);
			// The play button and the logo get the same handler, so both start the same channel.
			iv.setOnClickListener(new View.OnClickListener() {			

				@Override
				public void onClick(View v) {
					
					// The channel is stored before playback so a later LiveChannelsEvent with
					// startNextProgram can replay the same channel. The activity must be a
					// ChannelActivity, or the cast below throws.
					channelIdClick = items.get(position).getChannelId();
					
					// REGISTER EVENTBUS
					((ChannelActivity) activity).registerEventBus(); // REGISTER EVENTBUS				
					// PLAY	
					ApplicationController.getInstance().getEpgPresenter().startplayingLiveChannel(items.get(position).getChannelId(), items.get(position).getEndTime());
							
					
				}
			});
			channelImage.setOnClickListener(new View.OnClickListener() {			

				@Override
				public void onClick(View v) {
					
					channelIdClick = items.get(position).getChannelId();

					// REGISTER EVENTBUS
					((ChannelActivity) activity).registerEventBus(); // REGISTER EVENTBUS				
					// PLAY	
					ApplicationController.getInstance().getEpgPresenter().startplayingLiveChannel(items.get(position).getChannelId(), items.get(position).getEndTime());
							
					
				}
			});
			
		}else {	
			
			// Disabled rows are greyed, and the play button and logo only report to the presenter
			// why playback is refused.
			v.setBackgroundResource(R.drawable.generic_channel_grey);
			textViewChannel.setTextColor(Color.DKGRAY);
			textViewtime.setTextColor(Color.DKGRAY);
			textViewDescription.setTextColor(Color.DKGRAY);
			textViewHidden.setColorFilter(Color.BLACK);
			
			// A blackout row reports a blackout even when the user is logged in with the package;
			// any other disabled row reports missing permissions.
			if (!items.get(position).getShortDescription().equals("blackout")) {
				
				iv.setOnClickListener(new View.OnClickListener() {					
					
					@Override
					public void onClick(View v) {
						ApplicationController.getInstance().getEpgPresenter().clickPlayLiveChannelWithoutPermisions();					
						
					}
				});
				channelImage.setOnClickListener(new View.OnClickListener() {					
					
					@Override
					public void onClick(View v) {
						ApplicationController.getInstance().getEpgPresenter().clickPlayLiveChannelWithoutPermisions();					
						
					}
				});
			}else {
				
				iv.setOnClickListener(new View.OnClickListener() {					
					
					@Override
					public void onClick(View v) {
						ApplicationController.getInstance().getEpgPresenter().clickPlayLiveChannelBlackout();					
						
					}
				});		
				channelImage.setOnClickListener(new View.OnClickListener() {					
					
					@Override
					public void onClick(View v) {
						ApplicationController.getInstance().getEpgPresenter().clickPlayLiveChannelBlackout();					
						
					}
				});		
													
			}
		}
		// The listeners above capture position, so they act on the row this view showed when it
		// was last bound.
		return v;
	}
} // END CLASS
