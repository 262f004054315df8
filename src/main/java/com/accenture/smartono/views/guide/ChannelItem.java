/*
 * Builds one channel cell for the programme guide by inflating a layout the caller chooses into
 * this FrameLayout and loading the channel's big logo with Picasso. It keeps the channel's id,
 * name and logo URL for later lookup. The cell is greyed out with a disabled background and a
 * half-transparent logo when no session is logged in, or when Utils.isSuscribed rejects the
 * channel's packages for the given profile.
 */
package com.accenture.smartono.views.guide;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.accenture.smartono.model.livechannel.ChannelList;
import com.accenture.smartono.session.SessionManager;
import com.accenture.smartono.util.Utils;
import com.squareup.picasso.Picasso;

import es.dradavel.smarttve.R;

import java.util.Set;

public class ChannelItem extends FrameLayout {
	
	private static final String TAG = ChannelItem.class.getName();
	
	
	String urlBigLogo;
	String channelName;
	String channelId;
	Set<String> userProfile;
	
	public ChannelItem(Context context, ChannelList channelList,
			Set<String> profile, int fragmentepgChannelsRow) {
		super(context);
		
		this.channelId = channelList.getChannelId();
		this.channelName  = channelList.getChannelName();
		this.urlBigLogo = channelList.getChannelLogoBig();
		this.userProfile = profile;
		
		// The layout comes in as fragmentepgChannelsRow and is attached to this view, so it must
		// contain LinearLayoutItemChannel and icono.
		View inflatedView = View.inflate(context, fragmentepgChannelsRow, this);
		
		LinearLayout ll = (LinearLayout) inflatedView.findViewById(R.id.LinearLayoutItemChannel);
		
		ImageView picture = (ImageView) inflatedView.findViewById(R.id.icono);
		Picasso.with(context.getApplicationContext()).load(urlBigLogo).into(picture);
		
		
		// Logged-out users see every channel disabled; the subscription check runs only for a
		// logged-in session.
		if(SessionManager.getInstance(context).isLoggedIn())
		{

			if (!Utils.isSuscribed(channelList.getPackageList(), profile)) {
				ll.setBackgroundResource(R.drawable.channel_disable);
				picture.setAlpha(0.5f);
			}
		}
		else {
			ll.setBackgroundResource(R.drawable.channel_disable);
			picture.setAlpha(0.5f);
		}
		
	}

	public String getUrlBigLogo() {
		return urlBigLogo;
	}

	public void setUrlBigLogo(String urlBigLogo) {
		this.urlBigLogo = urlBigLogo;
	}

	public String getChannelId() {
		return channelId;
	}

	public String getChannelName() {
		return channelName;
	}

}
