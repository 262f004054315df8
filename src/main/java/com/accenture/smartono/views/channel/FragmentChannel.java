/*
 * Fragment form of the channel list. When the view is created it requests the EPG;
 * EpgContentsEvent stores it and requests the live channels, and LiveChannelsEvent refills the
 * list the adapter already holds with each channel's airing program. Unlike ChannelActivity, it
 * pairs EPG and live channels by array index, lists only "Extended" channels, and checks no
 * success flag. It also judges "now" by the time the fragment was created.
 */
package com.accenture.smartono.views.channel;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.accenture.smartono.events.Events;
import com.accenture.smartono.events.TVEvents;
import com.accenture.smartono.model.epg.EPG;
import com.accenture.smartono.model.livechannel.ChannelList;
import com.accenture.smartono.model.livechannel.LiveChannel;
import com.accenture.smartono.rest.epg.EPGController;
import com.accenture.smartono.rest.epg.EPGFacade;
import com.accenture.smartono.rest.live.LiveController;
import com.accenture.smartono.rest.live.LiveFacade;
import com.accenture.smartono.session.SessionManager;
import com.accenture.smartono.util.DateUtil;
import com.accenture.smartono.util.Utils;

import es.dradavel.smarttve.R;

import java.util.ArrayList;
import java.util.Calendar;

public class FragmentChannel extends Fragment {

	private EPG datos;
	private ArrayList<Channel> listPrograms;
	private ListView listProgramsView;
	private AdapterChannel adapterChannel; // Aqui solo es el adapter del fragment

	/**
	 * Set once when the fragment is created and never refreshed, so every later event picks the
	 * programs airing at that moment.
	 */
	private long timeActually = DateUtil.getTimestampFromCalendarAsLong(Calendar.getInstance());
	EPGController controller;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		controller = new EPGFacade(getActivity().getApplicationContext());
		listPrograms = new ArrayList<Channel>();
		// The adapter shares listPrograms by reference, which is why LiveChannelsEvent can clear
		// and refill it without a new adapter.
		adapterChannel = new AdapterChannel(getActivity(), listPrograms, SessionManager.getInstance(getActivity()).isLoggedIn(), getActivity());
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_channel, container, false);

		// The EPG is requested again each time the view is created; EpgContentsEvent below then
		// asks for the live channels.
		controller.getEPG(0, 0, new int[0], true);
		listProgramsView = (ListView) rootView.findViewById(R.id.ListViewChannel);
		listProgramsView.setAdapter(adapterChannel);
		return rootView;
	}

	// ====================================
	// Events methods
	// ====================================

	public void onEvent(Events.LiveChannelsEvent event) {

		LiveChannel datosLive = event.getObject();
		// The live list is read by the EPG index j, so both arrays must list the same channels in
		// the same order, and the live one must be at least as long; otherwise rows get another
		// channel's logo and packages, or the read throws ArrayIndexOutOfBoundsException.
		ChannelList[] liveChannel = datosLive.getResultObj().getChannelList(); // LIVE CHANNEL LIST OF SERVICE
		// The adapter holds this list, so it is refilled in place.
		listPrograms.clear();
		// datos must already be set by EpgContentsEvent.
		com.accenture.smartono.model.epg.ChannelList[] channelList = datos.getResultObj().getChannelList();
		for (int j = 0; j < channelList.length; j++) { // For dem list programs of EPG to create items list channel or filter.

			for (int x = 0; x < channelList[j].getProgramList().length; x++) {

				long startTime = channelList[j].getProgramList()[x].getStartTime();
				long endTime = channelList[j].getProgramList()[x].getEndTime();

				// Same window as ChannelActivity: start < now <= end.
				if (startTime < timeActually && timeActually <= endTime) {

					String contentId = channelList[j].getProgramList()[x].getContentId();
					String start = DateUtil.getHourMin("" + channelList[j].getProgramList()[x].getStartTime());
					String end = DateUtil.getHourMin("" + channelList[j].getProgramList()[x].getEndTime());
					String time = "  " + start + "-" + end + " , " + channelList[j].getProgramList()[x].getDuration() / 60 + " min.";
					String pcLevel = Utils.getParentalControlString(Integer.parseInt(channelList[j].getProgramList()[x].getPcLevelEpg()));
					String tittle = channelList[j].getProgramList()[x].getTitle();
					String description = channelList[j].getProgramList()[x].getContentDescription();
					long endTimeContent = channelList[j].getProgramList()[x].getEndTime();
					String shortDescription = channelList[j].getProgramList()[x].getShortDescription();
					String channelName = channelList[j].getChannelName();
					String channelImage = liveChannel[j].getChannelLogoBig();
					String[] channelpackage = new String[liveChannel[j].getPackageList().length];
					for (int z = 0; z < liveChannel[j].getPackageList().length; z++) {
						channelpackage[z] = liveChannel[j].getPackageList()[z].getPackageId();
					}
					
					// Only channels whose live type is "Extended" get a row; for other channels
					// the airing program is still read, then dropped.
					if (liveChannel[j].getChannelType().equals("Extended")) {
						
						listPrograms.add(new Channel(contentId, channelList[j].getChannelId(), tittle, pcLevel, time, null, null,channelName,
								description, channelImage, endTimeContent, channelpackage, shortDescription));
					}
					
					
					// Ends the inner loop after the first airing program, so each channel has at
					// most one row.
					x = channelList[j].getProgramList().length;
				}
			}
		}
		// Called after the refill so the list view rebinds to the new contents.
		adapterChannel.notifyDataSetChanged();
	}

	public void onEvent(TVEvents.EpgContentsEvent event) {
		datos = event.getObject();
		LiveController controller = new LiveFacade(getActivity().getApplicationContext());
		// Both bounds are the same instant, timeActually.
		controller.getLiveChannels("" + timeActually, "" + timeActually);
	}

	@Override
	public void onResume() {
		// Rebinding on resume reapplies the login and package checks in getView, which may have
		// changed while paused.
		adapterChannel.notifyDataSetChanged();
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

} // END CLASS
