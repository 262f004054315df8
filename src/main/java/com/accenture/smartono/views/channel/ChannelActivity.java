/*
 * Shows the program now airing on each live channel and refreshes that list every minute while the
 * screen is resumed. Each timer tick requests the EPG. EpgContentsEvent stores it and requests the
 * live channels, and LiveChannelsEvent merges both into Channel rows. The list is therefore only
 * ready once both answers have arrived, in that order. A play tap in AdapterChannel comes back as
 * PlayLiveChannelEvent, which opens PlayerActivity unless the static
 * PlayerActivity.startNextProgram flag asks for a silent restart of the last channel, whose id is
 * kept in AdapterChannel's static channelIdClick.
 */
package com.accenture.smartono.views.channel;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.accenture.smartono.events.Events;
import com.accenture.smartono.events.TVEvents;
import com.accenture.smartono.events.VodEvents;
import com.accenture.smartono.model.epg.ChannelList;
import com.accenture.smartono.model.epg.EPG;
import com.accenture.smartono.model.livechannel.LiveChannel;
import com.accenture.smartono.rest.ApplicationController;
import com.accenture.smartono.session.SessionManager;
import com.accenture.smartono.util.DateUtil;
import com.accenture.smartono.util.Utils;
import com.accenture.smartono.views.NavDrawerActivity;
import com.accenture.smartono.views.dialogFragment.FragmentCheckPin;
import com.accenture.smartono.views.live.LiveActivity;
import com.accenture.smartono.views.main.FragmentLogin;
import com.accenture.smartono.views.player.PlayerActivity;

import es.dradavel.smarttve.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Timer;
import java.util.TimerTask;

public class ChannelActivity extends NavDrawerActivity {

	private EPG datos;
	/**
	 * Replaced by a new list on each successful live event; an adapter built earlier keeps the
	 * list it was given.
	 */
	private ArrayList<Channel> listPrograms = new ArrayList<Channel>();
	public ListView listProgramsView;
	private Timer timer;
	/**
	 * Timer period in milliseconds: the EPG is requested again every 60 seconds.
	 */
	private static final long timerRefreshChannels = 60000;
	private AdapterChannel adapterChannel;
	// timestamps
	private int delay = 91;
	/**
	 * Set when the activity is created and again on each timer tick; the same value is the start
	 * of each request window and the moment used to pick the airing program.
	 */
	private long timeActually = DateUtil.getTimestampFromCalendarAsLong(Calendar.getInstance());
	@SuppressWarnings("unused")
	private long endTime;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		setContentView(R.layout.activity_channel);
		super.onCreate(savedInstanceState);
		//CHANGE SPINNER COLOR
			    
	    final ProgressBar spinner = (ProgressBar) findViewById(R.id.pb_load_screen);
	    spinner.getIndeterminateDrawable().setColorFilter(Color.parseColor("#4A4D4E"), PorterDuff.Mode.MULTIPLY);
		updateNavDrawerMenu(SECTION_CHANNEL, CHILD_UNDEFINED);
		// The adapter starts on an empty list; rows only appear after the two events below.
		adapterChannel = new AdapterChannel(this, listPrograms, SessionManager.getInstance(this).isLoggedIn(), this);
		listProgramsView = (ListView) findViewById(R.id.ListViewChannel);
		listProgramsView.setAdapter(adapterChannel);
		
		
		listProgramsView.setOnItemClickListener(new AdapterView.OnItemClickListener() { // on click startActivity live
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// A row tap opens the program details in LiveActivity; playback is started from
				// the adapter's play button and logo instead.
				Intent i = new Intent(getApplicationContext(), LiveActivity.class);
				i.putExtra("programId", listPrograms.get(position).getContentId());	
				i.putExtra("channelName", listPrograms.get(position).getChannelName());
				startActivity(i);				
			}
		});		

	}

	// ====================================
	// Events methods
	// ====================================

	public void onEvent(Events.LiveChannelsEvent event) { // COMPARE TO CREATE A NEW ADAPTER OR UPDATE ITEMS.

		//HIDE PROGRESS SPINNER
		showContentOrLoadingIndicator();
		// A failed request keeps the list as it was.
		if (!event.getSuccess()) {
			return;
		}
		LiveChannel datosLive = event.getObject();
		// datos comes from an earlier EpgContentsEvent, so this handler needs that event to have
		// arrived first.
		ChannelList[] channelList = datos.getResultObj().getChannelList();
		ArrayList<Channel> listProgramsLive = new ArrayList<Channel>();
		// The old list is kept only to decide below whether the adapter must be replaced.
		ArrayList<Channel> listProgramsBefore = listPrograms;
		listPrograms = new ArrayList<Channel>();

		for (int j = 0; j < channelList.length; j++) {

			// Only EPG channels that also appear in the live list get a row, in EPG order; lookup
			// is by channel id.
			com.accenture.smartono.model.livechannel.ChannelList liveChannel = Utils.findLiveChannel(channelList[j].getChannelId(),
					datosLive.getResultObj().getChannelList()); // search to create item list

			if (liveChannel != null) {
				for (int x = 0; x < channelList[j].getProgramList().length; x++) {

					long startTime = channelList[j].getProgramList()[x].getStartTime();
					long endTime = channelList[j].getProgramList()[x].getEndTime();

					// A program is picked when start < now <= end: one running from 1000 to 2000
					// is picked at now 2000 but not at now 1000.
					if (startTime < timeActually && timeActually <= endTime) {

						String contentId = channelList[j].getProgramList()[x].getContentId();
						String start = DateUtil.getHourMin("" + channelList[j].getProgramList()[x].getStartTime());
						String end = DateUtil.getHourMin("" + channelList[j].getProgramList()[x].getEndTime());
						// Duration is divided by 60 in integer arithmetic, so 5430 gives "90
						// min.".
						String time = "  " + start + "-" + end + " , " + channelList[j].getProgramList()[x].getDuration() / 60 + " min.";
						// A parental level that is not a number throws NumberFormatException here
						// and stops the whole refresh.
						String pcLevel = Utils.getParentalControlString(Integer.parseInt(channelList[j].getProgramList()[x].getPcLevelEpg()));
						String tittle = channelList[j].getProgramList()[x].getTitle();
						String description = channelList[j].getProgramList()[x].getContentDescription();
						String channelName = channelList[j].getChannelName();
						String shortDescription = channelList[j].getProgramList()[x].getShortDescription();
						long endTimeContent =  channelList[j].getProgramList()[x].getEndTime();
						String channelImage = liveChannel.getChannelLogoBig();
						// The package ids go into the Channel so the adapter can check them
						// against the user's allowed packages.
						String[] channelpackage = new String[liveChannel.getPackageList().length];
						for (int z = 0; z < liveChannel.getPackageList().length; z++) {
							channelpackage[z] = liveChannel.getPackageList()[z].getPackageId();
						}
						
						listPrograms.add(new Channel(contentId, channelList[j].getChannelId(), tittle, pcLevel, time, null, null, channelName,
								description, channelImage, endTimeContent, channelpackage,shortDescription));
						// Setting x to the length ends the inner loop, so each channel gets at
						// most one row: its first airing program.
						x = channelList[j].getProgramList().length;
					}
				}
			}
		}
		
		// The adapter is replaced only when the size or any title differs; otherwise the old
		// adapter stays on listProgramsBefore, and other fields of those rows, such as times, are
		// not updated.
		if (listProgramsBefore!=null && !compareProgramList(listProgramsBefore,listPrograms)) {
			
			adapterChannel=new AdapterChannel(this, listPrograms, SessionManager.getInstance(this).isLoggedIn(), this);
			listProgramsView.setAdapter(adapterChannel);
		}
		// When PlayerActivity sets this flag, the last played channel is started again with its
		// row of the new list. A channel no longer in the list is not started, and the flag goes.
		if(PlayerActivity.startNextProgram){
			PlayerActivity.startNextProgram = false;
			for (Channel channel : listPrograms) {
				if (channel.getChannelId().equals(adapterChannel.getChannelIdClick())) {
					// The flag is set again just before playback, so the resulting
					// PlayLiveChannelEvent clears it instead of opening a second player.
					PlayerActivity.startNextProgram = true;
					ApplicationController.getInstance().getEpgPresenter().startplayingLiveChannel(channel.getChannelId(),channel.getEndTime());
				}
			}
		}
		

	}

	@Override
	protected void onResume() {
		super.onResume();
		// A new Timer is made on each resume because a cancelled java.util.Timer cannot schedule
		// again; the first run is immediate (delay 0).
		timer = new Timer();
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				// This runs on the timer's thread, so timeActually is written off the main thread
				// and the presenter call is made from there.
				timeActually = DateUtil.getTimestampFromCalendarAsLong(Calendar.getInstance());
				
				ApplicationController.getInstance().getEpgPresenter().initGetEpgSection(timeActually, timeActually+delay);										
			}
		}, 0, timerRefreshChannels);
	}

	@Override
	protected void onStop() {
		super.onStop();
		// onPause has already cancelled the timer; calling cancel again has no effect.
		timer.cancel();
	}

	@Override
	protected void onPause() {
		super.onPause();
		timer.cancel();
	}

	@Override
	public void setActionBarTitle() {
		getActionBar().setTitle(getResources().getString(R.string.main_act_channel));
	}

	@Override
	public void refreshByLogin() {
		// A new adapter forces every row to be rebuilt against the new session state.
		adapterChannel = new AdapterChannel(this, listPrograms, SessionManager.getInstance(this).isLoggedIn(), this);
		listProgramsView.setAdapter(adapterChannel);
	}

	@Override
	public void refreshByLogout() {
		adapterChannel = new AdapterChannel(this, listPrograms, SessionManager.getInstance(this).isLoggedIn(), this);
		listProgramsView.setAdapter(adapterChannel);

	}

	// EVENTS
	public void onEvent(TVEvents.PlayLiveChannelEvent event) { // INITIALIZE PLAYER

		// When the flag is set, the channel was restarted from LiveChannelsEvent, so no player
		// screen is opened and the flag is cleared for the next tap.
		if (PlayerActivity.startNextProgram) {
			PlayerActivity.startNextProgram = false;
		}else {
	
			Intent intent = new Intent(this, PlayerActivity.class);
			Bundle b = new Bundle();
			b.putString("channelId", event.getIdChannel());
			b.putString("URL_TO_PLAYER", event.getObject().getResultObj().getSrc());
			b.putString("ID_CONTENT_TO_PLAYER", event.getIdChannel());
			b.putString("TYPE_CONTENT_TO_PLAYER", getResources().getString(R.string.ws_type_live));
			b.putInt("SECTION_TO_PLAYER", 1);
			b.putLong("TIMESTAMP_TO_PLAYER", System.currentTimeMillis());
			b.putString("activity","channel");
			b.putLong("endTime", event.getEndTime());
			intent.putExtras(b);
			// With SINGLE_TOP, a PlayerActivity already on top receives this intent through
			// onNewIntent instead of a new instance being created.
			intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			startActivity(intent);
		}		
	}	
	public void onEvent(TVEvents.LiveShowLogInDialogMethod event) {

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(getResources().getString(R.string.msg_1));

		builder.setPositiveButton(R.string.dialog_button_identify, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				// The login fragment is kept in the inherited login_fragment field and added over
				// the container.
				login_fragment = new FragmentLogin();
				getSupportFragmentManager().beginTransaction().add(R.id.container, login_fragment).commit();
			}
		});

		AlertDialog dialog = builder.create();
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();

	}

	/**
	 * GET ERROR GEOCDN
	 */
	@Override
	public void onEvent(VodEvents.GEOCDNEvent event) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(R.string.msg_38);
		builder.setPositiveButton(R.string.dialog_button_ok, new DialogInterface.OnClickListener() {
			
			public void onClick(DialogInterface dialog, int id) {

				  dialog.dismiss();
			}
		});
		AlertDialog dialog = builder.create();
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
	}

	public void onEvent(TVEvents.LiveshowDialogMethod event) {

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(event.getMsg());

		builder.setPositiveButton(R.string.dialog_button_ok, new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int id) {

				dialog.dismiss();

			}
		});
		AlertDialog dialog = builder.create();
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
	} // END METHOD

	public void onEvent(TVEvents.LiveDetailsShowPinDialogEvent event) { // EVENT SHOW DIALOG PIN
		
		// Clearing the flag makes the next PlayLiveChannelEvent open the player normally after the
		// PIN prompt.
		PlayerActivity.startNextProgram = false;		
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		FragmentCheckPin fragment = new FragmentCheckPin(3);
		ft.add(R.id.container, fragment).commit();
	}

	@Override
	public boolean onNavigationItemSelected(int itemPosition, long itemId) {
		return false;
	}

	@Override
	public void updateNavActionBar(boolean isLoggedIn) {	

	}

	/**
	 * Returns true only when both lists have the same size and equal titles position by position:
	 * [A, B] against [B, A] gives false, as does any size difference; a null title in
	 * listProgramsA throws.
	 */
	public boolean compareProgramList(ArrayList<Channel> listProgramsA, ArrayList<Channel> listProgramsB) {

		boolean returnNow = false;

	
		if (listProgramsA.size()==listProgramsB.size()) {			
			returnNow = true;
			for (int i = 0; i < listProgramsA.size()  && returnNow; i++) {
				
				if (!listProgramsA.get(i).getTittle().equals(listProgramsB.get(i).getTittle())) {
					returnNow = false;
				}
			}
			
		}else {
			returnNow = false;
		}
		return returnNow;
	}
	
	public void onEvent(TVEvents.EpgContentsEvent event) {
		// A failed request ends the wait and keeps the list as it was.
		if (!event.getSuccess()) {
			// The call ends the loading wait even though no list is built.
			showContentOrLoadingIndicator();
			return;
		}
		datos = event.getObject();
		// Asks for live channels over the same window as the EPG, from timeActually to
		// timeActually + delay; the answer arrives as LiveChannelsEvent.
		ApplicationController.getInstance().getEpgPresenter().initGetLiveChannelsSection(""+timeActually,""+(timeActually+delay));
	
	}
} // END CLASS
