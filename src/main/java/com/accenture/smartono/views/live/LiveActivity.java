/*
 * Shows one live programme. Intents come in through onCreate or onNewIntent and are read by
 * readIntent. It sets the channel and the look-up time, then requestProgram asks the guide. The
 * EpgContentsEvent answer picks the programme, and showProgram fills the screen. showState then
 * decides between a notice and a GetLiveInfo request, and the play button appears only after a
 * positive LiveInfoEvent. PlayerActivity.startNextProgram is shared static state: the player sets
 * it, and this screen reads it in onResume and onNewIntent and clears it once consumed.
 */
package com.accenture.smartono.views.live;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.accenture.smartono.events.TVEvents;
import com.accenture.smartono.model.epg.ChannelList;
import com.accenture.smartono.model.epg.ProgramList;
import com.accenture.smartono.rest.ApplicationController;
import com.accenture.smartono.rest.live.LiveController;
import com.accenture.smartono.rest.live.LiveFacade;
import com.accenture.smartono.util.Constants;
import com.accenture.smartono.util.DateUtil;
import com.accenture.smartono.util.Utils;
import com.accenture.smartono.views.NavDrawerActivity;
import com.accenture.smartono.views.dialogFragment.FragmentCheckPin;
import com.accenture.smartono.views.player.PlayerActivity;
import com.squareup.picasso.Picasso;

import es.dradavel.smarttve.R;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Detail of a live programme, opened from a programme of the guide, a row of the channel list, or the
 * live player back from the background ("unstack"). It reads the programme from the guide (GetEpg),
 * tells whether it has not started, is over or is on air, and on air asks the channel's live info
 * (GetLiveInfo), whose OK offers playing it. Playing goes through TVPresenter as on the guide, and the
 * player is started with "activity" = "live" so that it comes back here.
 */
public class LiveActivity extends NavDrawerActivity {

	private static final String TAG = LiveActivity.class.getSimpleName();

	/** Seconds after the look-up time covered by the guide request, as on the other TV screens. */
	private static final int DELAY = 91;

	/**
	 * Null means the programme is looked up by time instead of by id.
	 */
	private String programId;
	private String channelId;
	private String channelName;
	private String channelImage;
	private String channelType;

	/** Time the programme is looked up at, in epoch seconds. */
	private long programTime;

	/** Start and end of the programme shown, in epoch seconds; 0 until it is read. */
	private long startTime;
	private long endTime;

	/**
	 * Set in showProgram and read by the play button, which takes the blackout path instead of
	 * starting the channel.
	 */
	private boolean blackout;

	private ImageView channelIcon;
	private ImageView pcLevelImage;
	private ImageView play;
	private TextView title;
	private TextView duration;
	private TextView notification;
	private TextView description;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_live);
		super.onCreate(savedInstanceState);

		channelIcon = (ImageView) findViewById(R.id.channel_Icon_Image);
		title = (TextView) findViewById(R.id.textTittle);
		pcLevelImage = (ImageView) findViewById(R.id.imageViewPC);
		duration = (TextView) findViewById(R.id.textDuration);
		play = (ImageView) findViewById(R.id.play);
		notification = (TextView) findViewById(R.id.live_notification_area);
		description = (TextView) findViewById(R.id.textViewDetail);

		play.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The user's own tap must not be taken for the automatic restart of the player.
				PlayerActivity.startNextProgram = false;
				// Registered again before each presenter call, as requestProgram also does, so the
				// answer events come back here.
				registerEventBus();
				if (blackout) {
					ApplicationController.getInstance().getEpgPresenter().clickPlayLiveChannelBlackout();
				} else {
					// The programme's end time goes with the request and comes back in
					// PlayLiveChannelEvent for the player.
					ApplicationController.getInstance().getEpgPresenter().startplayingLiveChannel(channelId, endTime);
				}
			}
		});

		readIntent(getIntent());
	}

	/**
	 * The player brings this screen back with "unstack".
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Keeps getIntent pointing at the newest intent, not the one that first opened the screen.
		setIntent(intent);
		readIntent(intent);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The programme may have started or ended meanwhile.
		if (endTime != 0) {
			showState();
		}
		// When the player asked for the next programme, playing the channel restarts, as on the
		// channel list and the guide.
		if (PlayerActivity.startNextProgram && channelId != null) {
			// The same request as the play button, with no user tap; the flag stays set until
			// PlayLiveChannelEvent consumes it.
			ApplicationController.getInstance().getEpgPresenter().startplayingLiveChannel(channelId, endTime);
		}
	}

	/**
	 * Takes the programme and channel from the extras of the guide or the channel list, or keeps them
	 * on "unstack".
	 */
	private void readIntent(Intent intent) {
		// The player's return carries only this flag, so the fields of the programme already shown
		// stay as they are.
		if (intent.getBooleanExtra(Constants.CONTENT_UNSTACK, false)) {
			// Back from the live player: the same channel, and once its programme has ended in the
			// background, the one on air now.
			if (channelId == null) {
				// Nothing was ever loaded, so there is nothing to come back to and the screen
				// closes.
				finish();
			} else if (PlayerActivity.startNextProgram) {
				// Clearing the id switches the look-up to the programme on air at the current
				// time.
				programId = null;
				programTime = DateUtil.getTimestampFromCalendarAsLong(Calendar.getInstance());
				requestProgram();
			}
			return;
		}

		// A new programme: nothing of the one shown before stays.
		endTime = 0;
		// Hidden until the new programme is read and its live info answers.
		play.setVisibility(View.GONE);
		notification.setVisibility(View.GONE);

		Bundle extras = intent.getExtras();
		// The channel list sends no channel id.
		programId = extras.getString(Constants.CONTENT_PROGRAM_ID);
		// Null here selects the channel-list path below and a look-up by time across every
		// channel.
		channelId = extras.getString(Constants.CONTENT_PROGRAM_CHANNEL_ID);
		channelName = extras.getString(Constants.CONTENT_PROGRAM_CHANNEL_NAME);
		channelImage = extras.getString(Constants.CONTENT_CHANNEL_URL);
		channelType = extras.getString(Constants.CONTENT_CHANNEL_TYPE);

		ArrayList<String> path = new ArrayList<String>();
		if (channelId != null) {
			// The guide's programme is looked up at its start minute on the day shown.
			programTime = DateUtil.startDayTime(extras.getInt(Constants.CONTENT_PROGRAM_DAY))
					+ extras.getInt(Constants.CONTENT_PROGRAM_STARTTIME) * 60L;
			// The guide sends its breadcrumb path, which is extended with the channel name below.
			path.addAll(intent.getStringArrayListExtra("extra_path"));
			updateNavDrawerMenu(SECTION_GUIDE, CHILD_UNDEFINED);
		} else {
			programTime = DateUtil.getTimestampFromCalendarAsLong(Calendar.getInstance());
			path.add(getResources().getString(R.string.main_act_channel));
			updateNavDrawerMenu(SECTION_CHANNEL, CHILD_UNDEFINED);
		}
		path.add(channelName);
		showBreadcrumbs();
		updateBreadcrumbs(path);

		// Without an image URL the icon is hidden, so a previous channel's image does not stay
		// visible.
		if (channelImage != null) {
			channelIcon.setVisibility(View.VISIBLE);
			Picasso.with(getApplicationContext()).load(channelImage).into(channelIcon);
		} else {
			channelIcon.setVisibility(View.GONE);
		}
		requestProgram();
	}

	/**
	 * Asks the guide of the channel at programTime, or of every channel when the channel is not known
	 * yet.
	 */
	private void requestProgram() {
		registerEventBus();
		if (channelId != null) {
			// channelId must be numeric here; parseInt throws otherwise.
			ApplicationController.getInstance().getEpgPresenter().startEpgDetailItem(programTime, Integer.parseInt(channelId));
		} else {
			// Asks every channel for the window programTime to programTime + 91 s.
			ApplicationController.getInstance().getEpgPresenter().initGetEpgSection(programTime, programTime + DELAY);
		}
	}

	/**
	 * Finds the programme by its id, or without id the one on air at programTime.
	 */
	public void onEvent(TVEvents.EpgContentsEvent event) {
		// A failed answer is ignored; whatever was shown stays on screen.
		if (!event.getSuccess()) {
			return;
		}
		for (ChannelList channel : event.getObject().getResultObj().getChannelList()) {
			// With no channel known, the first channel in the answer that has a programme covering
			// programTime wins, and its id is kept from then on.
			if (channelId == null || channelId.equals(channel.getChannelId())) {
				for (ProgramList program : channel.getProgramList()) {
					if (programId != null ? programId.equals(program.getContentId())
							: program.getStartTime() <= programTime && programTime < program.getEndTime()) {
						channelId = channel.getChannelId();
						showProgram(program);
						return;
					}
				}
			}
		}
	}

	private void showProgram(ProgramList program) {
		programId = program.getContentId();
		startTime = program.getStartTime();
		endTime = program.getEndTime();
		// The short description doubles as the blackout marker.
		blackout = Constants.BLACKOUT.equals(program.getShortDescription());

		title.setText(program.getTitle());
		// getDuration is divided by 60 to give minutes, so 5400 shows as "90 min.".
		duration.setText(DateUtil.getHourMin("" + startTime) + "-" + DateUtil.getHourMin("" + endTime) + " , "
				+ program.getDuration() / 60 + " min.");
		description.setText(program.getContentDescription());
		// -1 means no icon resource exists for that level.
		int pcLevel = Utils.getResId("parental_control_icon_" + program.getPcLevelEpg(), R.drawable.class);
		if (pcLevel != -1) {
			pcLevelImage.setImageResource(pcLevel);
		}
		showState();
	}

	/**
	 * Tells whether the programme has not started or is over; on air, asks the channel's live info,
	 * whose answer offers playing it.
	 */
	private void showState() {
		// Seconds, like startTime and endTime.
		long now = DateUtil.getTimestampFromCalendarAsLong(Calendar.getInstance());
		// Hidden by default; only a positive LiveInfoEvent shows it again.
		play.setVisibility(View.GONE);
		// The checks run in order: not started, over, guide-only channel, then on air.
		if (now < startTime) {
			showNotification(R.string.msg_program_not_start);
		} else if (now >= endTime) {
			showNotification(R.string.msg_program_finish);
		} else if (Constants.STANDART_LIVE_CHANNEL_STRING.equals(channelType)) {
			// Guide-only channels are not played in the app.
			showNotification(R.string.content_no_acceso_canal);
		} else {
			notification.setVisibility(View.GONE);
			LiveController controller = new LiveFacade(this);
			// The answer arrives as LiveInfoEvent.
			controller.getLiveInfo(channelId);
		}
	}

	private void showNotification(int message) {
		notification.setText(message);
		notification.setVisibility(View.VISIBLE);
	}

	/**
	 * Answer of GetLiveInfo: OK offers playing the channel.
	 */
	public void onEvent(TVEvents.LiveInfoEvent event) {
		// Success also clears any notice left from an earlier state.
		if (event.getSuccess()) {
			notification.setVisibility(View.GONE);
			play.setVisibility(View.VISIBLE);
		} else {
			Log.d(TAG, "No live info for channel " + channelId);
			showNotification(R.string.content_no_acceso_canal);
		}
	}

	public void onEvent(TVEvents.PlayLiveChannelEvent event) {
		// The flag is consumed once. While it is set, no new player is launched.
		if (PlayerActivity.startNextProgram) {
			PlayerActivity.startNextProgram = false;
		} else {
			// The channel id is sent both as the channel and as the content id.
			Intent intent = new Intent(this, PlayerActivity.class);
			Bundle b = new Bundle();
			b.putString(Constants.CONTENT_PROGRAM_CHANNEL_ID, event.getIdChannel());
			b.putString(Constants.URL_TO_PLAYER, event.getObject().getResultObj().getSrc());
			b.putString(Constants.ID_CONTENT_TO_PLAYER, event.getIdChannel());
			b.putString(Constants.TYPE_CONTENT_TO_PLAYER, getResources().getString(R.string.ws_type_live));
			b.putInt(Constants.SECTION_TO_PLAYER, 1);
			// Milliseconds, unlike the seconds used elsewhere on this screen.
			b.putLong(Constants.TIMESTAMP_TO_PLAYER, System.currentTimeMillis());
			b.putLong(Constants.END_TIME, event.getEndTime());
			// "live" makes the player come back to this screen after the background.
			b.putString(Constants.ACTIVITY, Constants.LIVE);
			intent.putExtras(b);
			// SINGLE_TOP reuses a player already on top of the stack instead of stacking a second
			// one.
			intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			startActivity(intent);
		}
	}

	public void onEvent(TVEvents.LiveDetailsShowPinDialogEvent event) {
		// A PIN prompt also cancels pending next-program playback.
		PlayerActivity.startNextProgram = false;
		getSupportFragmentManager().beginTransaction()
				.add(R.id.container, new FragmentCheckPin(3), FragmentCheckPin.class.getName()).commit();
	}

	public void onEvent(TVEvents.LiveShowLogInDialogMethod event) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(R.string.msg_1);
		builder.setPositiveButton(R.string.dialog_button_identify, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				showLoginFragment();
			}
		});
		AlertDialog dialog = builder.create();
		// The message dialogs close on an outside tap too, with no other effect.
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
	}

	/**
	 * The live info depends on the session, so it is asked again.
	 */
	@Override
	public void refreshByLogin() {
		// Until a programme has been read, endTime is 0 and there is nothing to refresh.
		if (endTime != 0) {
			showState();
		}
	}

	@Override
	public void refreshByLogout() {
		// Logging out can also change the live info answer, so the state is asked again the same
		// way.
		if (endTime != 0) {
			showState();
		}
	}

	@Override
	public void setActionBarTitle() {
		// The action bar title is the same fixed string for every programme.
		getActionBar().setTitle(getResources().getString(R.string.main_act_live));
	}

	@Override
	public void updateNavActionBar(boolean open) {
		// List mode shows the breadcrumbs. It is switched off while the drawer is open.
		if (open) {
			getActionBar().setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
		} else {
			getActionBar().setNavigationMode(ActionBar.NAVIGATION_MODE_LIST);
		}
	}
}
