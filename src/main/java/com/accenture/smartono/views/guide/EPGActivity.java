/*
 * Shows a TV guide: a column of channel rows beside an EPGView grid of programs, for one of 14
 * days starting today. A refresh either rebuilds both parts from per-day cache files, keyed by the
 * day and by isExtended(), or asks LiveFacade for the channel list. The LiveChannelsEvent answer
 * is filtered, cached and turned into an EPGFacade request, and the EpgContentsListEvent answer
 * fills the grid and redraws the column. The chosen day is kept both in selection and in
 * ApplicationController's day filter, and scroll positions are saved on pause and restored on
 * resume. Tapping a channel starts live playback, which opens PlayerActivity; tapping a program
 * opens LiveActivity.
 */
package com.accenture.smartono.views.guide;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.accenture.smartono.events.Events;
import com.accenture.smartono.events.TVEvents;
import com.accenture.smartono.events.VodEvents;
import com.accenture.smartono.model.epg.EPG;
import com.accenture.smartono.model.epg.EPGChannel;
import com.accenture.smartono.model.epg.EPGProgramLocation;
import com.accenture.smartono.model.livechannel.ChannelList;
import com.accenture.smartono.model.livechannel.LiveChannel;
import com.accenture.smartono.rest.ApplicationController;
import com.accenture.smartono.rest.epg.EPGController;
import com.accenture.smartono.rest.epg.EPGFacade;
import com.accenture.smartono.rest.live.LiveController;
import com.accenture.smartono.rest.live.LiveFacade;
import com.accenture.smartono.session.SessionManager;
import com.accenture.smartono.util.Constants;
import com.accenture.smartono.util.DateUtil;
import com.accenture.smartono.util.Utils;
import com.accenture.smartono.views.NavDrawerActivity;
import com.accenture.smartono.views.dialogFragment.FragmentCheckPin;
import com.accenture.smartono.views.live.LiveActivity;
import com.accenture.smartono.views.main.FragmentLogin;
import com.accenture.smartono.views.player.PlayerActivity;

import es.dradavel.smarttve.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.TimeZone;

public class EPGActivity extends NavDrawerActivity {

	/**
	 * Holds one ChannelItem per channel, each placed by its top margin rather than by a layout
	 * that stacks rows.
	 */
	private FrameLayout mChannelContainer;

    /**
     * Shown only while a day other than today is selected; callRefresLiveChannels, showGoNow and
     * hideGowNow toggle it.
     */
    private Button goToday;
    private TextView gotoDayBefore;
    private TextView gotoDayAfter;

	private EPGView epgView;

	private TextView mSpinnerDays;
	private ObservableScrollView mChannelContainerVScroll;
	/**
	 * Decides which channels a LiveChannelsEvent keeps, and through isExtended() which cache files
	 * are read and written.
	 */
	private int currentChannelFilter       = Constants.SPINNER_ONLINE_CHANNELS;
	/**
	 * Horizontal grid offset restored on refresh; setSelection resets it to 0 for any day other
	 * than today and fills it from the current time when today is chosen with no saved value.
	 */
	private int currentChannelScrollX      = 0;
	/**
	 * Vertical offset saved in onPause and applied once by the posted refresh task, which then
	 * sets it back to 0.
	 */
	private int currentChannelScrollY      = 0;
	/**
	 * Replaced, not edited in place, by the cache loader, the live-channel handler and the
	 * subscribed filter, so other code must not hold on to an old reference.
	 */
	private ArrayList<ChannelList> listChannels = new ArrayList<ChannelList>();
	private long timeActually = DateUtil
			.getTimestampFromCalendarAsLong(Calendar.getInstance());

	/**
	 * Static, so the last tapped channel survives a new instance of this activity and onResume can
	 * restart it when PlayerActivity.startNextProgram is set.
	 */
	private static String channelId;
    private long endTime;

    private List<String> path;

    private static final String TAG = EPGActivity.class.getSimpleName();
	/**
	 * Index of the shown day, 0 for today up to MAX_VISIBLE_DAYS - 1; it indexes the
	 * generateDays() array, so a value outside that range throws.
	 */
	private int                 selection             = 0;
	private EPGRenderData       epgRenderData;
	private ListChannelsData    listChannelsData;
	/**
	 * Added to the end of the day window in the EPG request in onEvent(LiveChannelsEvent).
	 */
	private int                 delay                 = 91;
	/**
	 * Sets the length of the day list and the upper bound of selection; with 14, the last
	 * reachable index is 13.
	 */
	private static int          MAX_VISIBLE_DAYS      = 14;

	public EPGActivity() {
		listChannels = new ArrayList<ChannelList>();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_guide);
        super.onCreate(savedInstanceState);

        ProgressBar spinner = (ProgressBar) findViewById(R.id.pb_load_screen);
        spinner.getIndeterminateDrawable().setColorFilter(Color.parseColor("#E9E8E5"), PorterDuff.Mode.MULTIPLY);

		epgRenderData = new EPGRenderData(this);
		listChannelsData = new ListChannelsData(this);

		mSpinnerDays = (TextView) findViewById(R.id.days_spinner);
		mChannelContainerVScroll = (ObservableScrollView) findViewById(R.id.channelListScrollV);
		mChannelContainer = (FrameLayout) findViewById(R.id.channelContainer);

        goToday = (Button) findViewById(R.id.goToday);
        gotoDayBefore = (TextView) findViewById(R.id.gotoDayBefore);
        gotoDayAfter = (TextView) findViewById(R.id.gotoDayAfter);

        epgView = (EPGView) findViewById(R.id.epgView);
        epgView.setActivity(this);
        mChannelContainerVScroll.setEPGView(epgView);

        // Index 0 is today, so there is no earlier day to step back to.
        if (ApplicationController.getInstance().getCurrentDayFilter() == 0) {
            gotoDayBefore.setEnabled(false);
        }

        goToday.setVisibility(View.INVISIBLE);

        // Breadcrumb path handed to LiveActivity as "extra_path" when a program is opened.
        path = new ArrayList<>();
        path.add(getResources().getString(R.string.main_act_guide));

        updateNavDrawerMenu(SECTION_GUIDE, CHILD_UNDEFINED);
        hideBreadcrumbs(getResources().getString(R.string.main_act_guide));

		showContentOrLoadingIndicator();

	}

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        super.setFilterMenuItemVisible(true);
        return super.onPrepareOptionsMenu(menu);
    }


    @Override
	public void onStart() {
		super.onStart();

		// Marks the channel column as moving between finger down and up; returning false lets the
		// scroll view still handle the touch itself.
		mChannelContainerVScroll
				.setOnTouchListener(new View.OnTouchListener() {
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						if (event.getAction() == MotionEvent.ACTION_DOWN) {
							mChannelContainerVScroll.setIsMoving(true);
						}
						if (event.getAction() == MotionEvent.ACTION_UP) {
							mChannelContainerVScroll.setIsMoving(false);
						}
						return false;
					}
				});

        gotoDayBefore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // At index 0 the click does nothing but keep the back arrow disabled.
                if (selection != 0) {
                    setSelection(selection - 1);
                    gotoDayBefore.setEnabled(true);
                    gotoDayAfter.setEnabled(true);
                }

                if (selection == 0) {
                    gotoDayBefore.setEnabled(false);
                }
            }
        });

        gotoDayAfter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // At the last index, 13 with 14 days, the forward click does nothing but keep the
                // forward arrow disabled.
                if (selection != MAX_VISIBLE_DAYS - 1) {
                    setSelection(selection + 1);
                    gotoDayBefore.setEnabled(true);
                    gotoDayAfter.setEnabled(true);
                }
                if (selection == MAX_VISIBLE_DAYS - 1){
                    gotoDayAfter.setEnabled(false);
                }
            }
        });

        mSpinnerDays.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSpinnerDays.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_collapse_detail, 0, 0, 0);
                // The dialog is built on the same generated day labels and starts on the current
                // selection.
                new SpinnerDialog(EPGActivity.this, generateDays(), selection).show();
            }
        });


        // On the first start, and after onRestart clears the flag, this call only marks the day
        // selection as initialized and does not refresh; onResume, which follows onStart, does the
        // one load.
        setSelection(ApplicationController.getInstance().getCurrentDayFilter());

	}

    /**
     * Switches the day label back to the expand icon that the label click replaced with the
     * collapse icon.
     */
    public void expandSpinnerText() {
        mSpinnerDays.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_expand_detail, 0, 0, 0);
    }

	public void setSelection(int position) {
		// Throws ArrayIndexOutOfBoundsException for a position outside 0..MAX_VISIBLE_DAYS - 1.
		mSpinnerDays.setText(generateDays()[position]);
		selection = position;
		gotoDayBefore.setEnabled(position != 0);
		gotoDayAfter.setEnabled(position != MAX_VISIBLE_DAYS - 1);
		// The first call after start or restart only sets the flag, so the stored day filter is
		// not overwritten and no second load begins.
		if (!ApplicationController.getInstance().isInitializedDaySelection()) {
            ApplicationController.getInstance().setInitializedDaySelection(true);
        }
		else {
            ApplicationController.getInstance().setCurrentDayFilter(position);
            if (ApplicationController.getInstance().getCurrentDayFilter() != 0) {
                currentChannelScrollX = 0;
            }
            else {
                // Only a missing offset is replaced by the current time, so a position the user
                // scrolled to on today is kept.
                if (currentChannelScrollX == 0) {
                    currentChannelScrollX = epgView.computeTodayXfromTime();
                }
            }

            callRefresLiveChannels();
        }
	}

	@Override
	public void onStop() {
        super.setFilterMenuItemVisible(false);
		super.onStop();
		// Stops the grid's time updates while the activity is not visible.
		epgView.stopUpdateTime();
	}

    @Override
	public void onRestart() {
        super.setFilterMenuItemVisible(true);
        // Makes the setSelection call in the next onStart skip its refresh, leaving the load to
        // onResume.
        ApplicationController.getInstance().setInitializedDaySelection(false);
		super.onRestart();
	}

	@Override
	protected void onPause() {
		super.onPause();
		currentChannelScrollY = mChannelContainerVScroll.getScrollY();
		// The same X is also stored in ApplicationController, which onResume reads back into the
		// grid.
		currentChannelScrollX = epgView.getCurrentX();

        ApplicationController.getInstance().setCurrentX(epgView.getCurrentX());
        ApplicationController.getInstance().setCurrentY(epgView.getCurrentY());
	}

	@Override
	protected void onResume() {
		super.onResume();

        // Put back before the refresh so the rebuilt grid opens at the saved position.
        epgView.setCurrentX(ApplicationController.getInstance().getCurrentX());
        epgView.setCurrentY(ApplicationController.getInstance().getCurrentY());

        callRefresLiveChannels();

        // Restarts playback of the last tapped channel, using the end of the program on air now as
        // the end time.
        if (PlayerActivity.startNextProgram) {
			ApplicationController.getInstance().getEpgPresenter().startplayingLiveChannel(channelId, getEndTimeOfChannelId(channelId));
        }
	}

	private void drawChannelList() {
		// Old rows are dropped first because each call adds a row for every channel in
		// listChannels.
		mChannelContainer.removeAllViews();

		for (int i = 0; i < listChannels.size(); i++) {
			ChannelItem channelItem = new ChannelItem(this, listChannels.get(i), SessionManager
					.getInstance(this).getProfile(), R.layout.fragmentepg_channels_row);

			// populate the channelContainer
			FrameLayout.LayoutParams layout = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, (int)getResources().getDimension(R.dimen.epgItemHeight));

			// Rows sit at multiples of the row height: with a 60 px height, row 3 starts 180 px
			// down.
			layout.setMargins(
					0,
					 (int)getResources().getDimension(R.dimen.epgItemHeight) * i,
					0,
					0);

			channelItem.setLayoutParams(layout);

			boolean isSuscribed = false;
			if(SessionManager.getInstance(this).isLoggedIn() && Utils.isSuscribed(listChannels.get(i).getPackageList(), SessionManager.getInstance(this).getProfile()))
				isSuscribed = true;

			// Logged-out users get the play listener on every row; logged-in users only on
			// Extended channels whose packages match their profile.
			if ((listChannels.get(i).getChannelType().equals("Extended") && isSuscribed) || !SessionManager.getInstance(this).isLoggedIn()) {
				channelItem.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Saved in the static field so onResume can replay this channel after the
						// player returns.
						channelId = ((ChannelItem)v).channelId;
                        registerEventBus();
						ApplicationController.getInstance().getEpgPresenter().startplayingLiveChannel(((ChannelItem)v).channelId, getEndTimeOfChannelId(((ChannelItem)v).channelId));
					}
				});
			}
			else {

				// The remaining rows are dimmed; the click explains why: msg_303 when not
				// subscribed, msg_200 when subscribed but the channel is not Extended.
				channelItem.setAlpha(0.5f);
				final boolean isSuscribedClick = isSuscribed;
				final int index = i;
				channelItem.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (!isSuscribedClick) {
							showPopupNotAvailable(R.string.msg_303);
						}
                        else if (!listChannels.get(index).getChannelType().equals("Extended")) {
							showPopupNotAvailable(R.string.msg_200);
						}
					}
				});
			}

			mChannelContainer.addView(channelItem);
		}

		mChannelContainer.invalidate();
	}

	/**
	 * Shows the given message with one OK button; a tap outside the dialog also closes it.
	 */
	public void showPopupNotAvailable(int message) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(message);
        builder.setPositiveButton(R.string.dialog_button_ok,
                new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });

        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
	}

	/**
	 * Builds MAX_VISIBLE_DAYS labels starting at today's local midnight, one day apart, in the
	 * device locale, with the first letter upper-cased: index 0 is today, index 13 is thirteen
	 * days later.
	 */
	private String[] generateDays() {

		SimpleDateFormat sdf = new SimpleDateFormat("EEEE, dd/MM/yyyy");
		Calendar mcalendar = Calendar.getInstance(TimeZone.getDefault());
		// Clearing the time fields keeps every label on a clean day boundary when days are added.
		mcalendar.set(Calendar.HOUR_OF_DAY, 0);
		mcalendar.set(Calendar.MINUTE, 0);
		mcalendar.set(Calendar.SECOND, 0);
		mcalendar.set(Calendar.MILLISECOND, 0);

		String[] days = new String[MAX_VISIBLE_DAYS];

        for (int i = 0; i < MAX_VISIBLE_DAYS; i++){
            String date = sdf.format(mcalendar.getTime());
            // Weekday names may start in lower case, so only the first character is changed.
            days[i] = Character.toUpperCase(date.charAt(0)) + date.substring(1);
            mcalendar.add(Calendar.DATE, 1);
        }

		return days;
	}

	public void onEvent(TVEvents.EpgContentsListEvent event) {
		// A failed request ends the wait and keeps the guide as it was.
		if (!event.getSuccess()) {
			hideLoadingDialog();
			return;
		}
		List<EPG> datos = event.getObject();
		// The grid gets the raw program list first; the channel column below is rebuilt from the
		// day's cache file.
		epgView.setData(listChannels, datos, selection, isExtended());
        ArrayList<EPGChannel> epgdata = epgRenderData.loadTempData(DateUtil.getFromRelativeDay(ApplicationController.getInstance().getCurrentDayFilter()), isExtended());
        filterSuscribedChannelList(epgdata);
        drawChannelList();
        // New data always opens at the top of both the channel column and the grid.
        mChannelContainerVScroll.scrollTo(0, 0);
		epgView.setScrollFromChannels(0);
		hideLoadingDialog();

	}

	/**
	 * Shows msg_38 in a dialog with one OK button; the event's contents are not read.
	 */
	@Override
	public void onEvent(VodEvents.GEOCDNEvent event) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(R.string.msg_38);
		builder.setPositiveButton(R.string.dialog_button_ok,
				new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int id) {
						dialog.dismiss();
					}
				});

		AlertDialog dialog = builder.create();
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
	}

	public void onEvent(Events.LiveChannelsEvent event) {
		if (!event.getSuccess()) {
			hideLoadingDialog();
			return;
		}
		// A new list is built on each answer, so channels from an earlier filter or day are not
		// kept.
		listChannels = new ArrayList<ChannelList>();
		LiveChannel datos = event.getObject();
		ChannelList[] channelList = datos.getResultObj().getChannelList();

		for (ChannelList channel : channelList) {
			switch (currentChannelFilter) {
			// The online filter drops every channel whose type is "Standard"; the other two
			// filters keep all channels here, and the subscribed filter narrows them later in
			// filterSuscribedChannelList.
			case Constants.SPINNER_ONLINE_CHANNELS:
				if (!channel.getChannelType().equals("Standard")) {
					listChannels.add(channel);
				}
				break;
			case Constants.SPINNER_ALL_CHANNELS:
				listChannels.add(channel);
				break;
			case Constants.SPINNER_SUBSCRIBED_CHANNELS:
				listChannels.add(channel);
				break;
			}
		}

		// Cached under the selected day and isExtended(), the same keys callRefresLiveChannels
		// uses to find the file.
		listChannelsData.saveTempData(listChannels, DateUtil.getFromRelativeDay(selection), isExtended());

		int[] channels = new int[listChannels.size()];

		for (int i = 0; i < listChannels.size(); i++) {
			// Channel ids are sent as ints; an id that is not a decimal integer throws
			// NumberFormatException.
			channels[i] = Integer.parseInt(listChannels.get(i).getChannelId());
		}

		EPGController controllerEPG = new EPGFacade(this);
		// Asks for programs from the start to the end of the selected day, plus delay; the answer
		// arrives as EpgContentsListEvent.
		controllerEPG.getEPG(DateUtil.startDayTime(selection), DateUtil
				.endDayTime(selection) + delay, channels, true);
	}

	/**
	 * A new filter changes both the channels kept and the cache files used, so the guide is
	 * reloaded.
	 */
	public void onEvent(TVEvents.ChannelFilterEvent event) {
		Log.d(TAG, "ChannelFilterEvent "+event.getChannelFilter());
		currentChannelFilter = event.getChannelFilter();
		callRefresLiveChannels();
	}

	public void onEvent(TVEvents.LiveShowLogInDialogMethod event) {

        // The identify button adds a FragmentLogin to the container and stores it in
        // login_fragment.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getResources().getString(R.string.msg_1));
        builder.setPositiveButton(R.string.dialog_button_identify,
                new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int id) {
						login_fragment = new FragmentLogin();

						getSupportFragmentManager()
								.beginTransaction()
								.add(R.id.container, login_fragment)
								.commit();
                    }

                });
        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

	/**
	 * Shows the message carried by the event with one OK button.
	 */
	public void onEvent(TVEvents.LiveshowDialogMethod event) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(event.getMsg());
        builder.setPositiveButton(R.string.dialog_button_ok,
                new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }

                });
        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

	}

    /**
     * When startNextProgram is set, the player is already open, so the flag is only cleared;
     * otherwise a PlayerActivity is started with the stream URL, channel id and program end time.
     */
    public void onEvent(TVEvents.PlayLiveChannelEvent event) {
        if (PlayerActivity.startNextProgram) {
            PlayerActivity.startNextProgram = false;
        }
        else {
            Intent intent = new Intent(this, PlayerActivity.class);
            Bundle b = new Bundle();
            b.putString("channelId", event.getIdChannel());
            b.putString("URL_TO_PLAYER", event.getObject().getResultObj().getSrc());
            b.putString("ID_CONTENT_TO_PLAYER", event.getIdChannel());
            b.putString("TYPE_CONTENT_TO_PLAYER", getResources().getString(R.string.ws_type_live));
            b.putInt("SECTION_TO_PLAYER", 1);
            b.putLong("TIMESTAMP_TO_PLAYER", System.currentTimeMillis());
            b.putLong("endTime", event.getEndTime());
            b.putString("activity", "channel");

            intent.putExtras(b);
            // With FLAG_ACTIVITY_SINGLE_TOP, a PlayerActivity already at the top of the task gets
            // the new intent instead of a second copy being created.
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        }
	}

	public void onEvent(TVEvents.LiveDetailsShowPinDialogEvent event) {
        // Cleared so the PIN flow is not followed by an automatic replay in onResume.
        PlayerActivity.startNextProgram = false;
		FragmentTransaction ft = getSupportFragmentManager()
				.beginTransaction();
		// The PIN check fragment is added on top of the guide in the same container.
		ft.add(R.id.container, new FragmentCheckPin(3)).commit();

	}

	@Override
	public void refreshByLogin() {
		callRefresLiveChannels();
	}

	/**
	 * The subscribed filter depends on a logged-in profile, so after logout it falls back to all
	 * channels before reloading.
	 */
	@Override
	public void refreshByLogout() {
		if (currentChannelFilter == Constants.SPINNER_SUBSCRIBED_CHANNELS) {
			currentChannelFilter = Constants.SPINNER_ALL_CHANNELS;
		}
		setmCurrentChannelFilterSelection(currentChannelFilter);
		callRefresLiveChannels();
	}

	/**
	 * Moves the channel column to vertical offset y and then calls computeScroll right away.
	 */
	public void scrollFrom(int y) {
		mChannelContainerVScroll.scrollTo(0, y);
		mChannelContainerVScroll.computeScroll();
	}

	/**
	 * Opens LiveActivity for the tapped program with the selected day, the channel logo and, when
	 * the channel is in listChannels, its type.
	 */
	public void diplayEPGProgramItem(EPGProgramLocation programLocation) {
		Intent intent = new Intent(this, LiveActivity.class);

        // Cleared so returning to the guide does not trigger the replay in onResume.
        PlayerActivity.startNextProgram = false;
		Bundle b = new Bundle();
		b.putString("programId", programLocation.programID);
		b.putBoolean("isOnAir", programLocation.isOnAir);

		b.putString("channelName", programLocation.channelName);
		b.putString("channelId", programLocation.mchannelIdT);
		b.putInt("dia", selection);
		b.putInt("startTime", programLocation.mstartTime);
		b.putString("channelImage",
				getChannelImage(programLocation.mchannelIdT));

        intent.putStringArrayListExtra("extra_path", (ArrayList) path);

        // The loop does not stop at a match; if several channels share the id, the last one's type
        // is sent.
        for (ChannelList c : listChannels) {
            if (c.getChannelId().equals(programLocation.mchannelIdT)) {
                b.putString("channelType", c.getChannelType());
            }
        }

        intent.putExtras(b);
        intent.putExtra("unstack", false);

		startActivity(intent);

	}

	/**
	 * Returns the big logo of the first channel with a matching id, or null when none matches.
	 */
	private String getChannelImage(String mchannelIdT) {

		for (ChannelList channel : listChannels) {
			if (channel.getChannelId().equals(mchannelIdT)) {
				return channel.getChannelLogoBig();

			}
		}
		return null;
	}

	@Override
	public void setActionBarTitle() {
		getActionBar()
				.setTitle(
						getResources().getString(
								R.string.main_act_guide));
	}

	@Override
	public boolean onNavigationItemSelected(int itemPosition, long itemId) {
		return false;
	}

	/**
	 * Hides the action-bar title while the drawer is open and shows it again when it closes.
	 */
	@Override
	public void updateNavActionBar(boolean open) {
		if (open)
			getActionBar().setDisplayShowTitleEnabled(false);
		else
			getActionBar().setDisplayShowTitleEnabled(true);
	}

	/**
	 * Button handler that returns to today; setSelection(0) may already refresh, and the refresh
	 * is then run again here.
	 */
	public void gotoTodayEvent(View v)
	{
		setSelection(0);
	    callRefresLiveChannels();
	}

    /**
     * Uses the cache files for the current day filter when they exist and otherwise requests live
     * channels over the network; the loading indicator shown here is hidden by the cache branch or
     * by the event handlers.
     */
    private void callRefresLiveChannels() {
        showLoadingDialog();
        if (ApplicationController.getInstance().getCurrentDayFilter() != 0) {
            goToday.setVisibility(View.VISIBLE);
        }
        else {
            goToday.setVisibility(View.INVISIBLE);
        }
        final ArrayList<EPGChannel> epgdata;
        //Se comprueba que el fichero existe.
        if (epgRenderData.tempDataFileExists(DateUtil.getFromRelativeDay(ApplicationController.getInstance().getCurrentDayFilter()), isExtended())) {
            //Recargamos los datos en  en la lista de canales para pintar los nombres de los canales.
            listChannels = listChannelsData.loadTempData(DateUtil.getFromRelativeDay(ApplicationController.getInstance().getCurrentDayFilter()), isExtended());
            //Creamos un objeto temporal para utilizarlo en el px de abajo
            epgdata = epgRenderData.loadTempData(DateUtil.getFromRelativeDay(ApplicationController.getInstance().getCurrentDayFilter()), isExtended());
            //Filtramos cuando estamos en el filtro de los suscritos.
            filterSuscribedChannelList(epgdata);
            //Añadimos los datos en el canal.
            drawChannelList();
            // Posted so the grid and scroll view are laid out before the cached data and scroll
            // offsets are applied.
            epgView.post(new Runnable() {
                @Override
                public void run() {
                    epgView.setCachedData(listChannels, epgdata, ApplicationController.getInstance().getCurrentDayFilter());
                    // Today syncs the grid by Y only, since its X is set elsewhere; other days
                    // also restore the saved X.
                    mChannelContainerVScroll.scrollTo(0, currentChannelScrollY);
                    if (ApplicationController.getInstance().getCurrentDayFilter() == 0) {
                        mChannelContainerVScroll.sync(currentChannelScrollY);
                    }
                    else {
                        mChannelContainerVScroll.sync(currentChannelScrollX, currentChannelScrollY);
                    }
                    // The saved Y is used once; later refreshes start at the top unless onPause
                    // saves a new value.
                    currentChannelScrollY = 0;
                }
            });

            // The loading indicator is hidden here and not in a handler, since the cache branch
            // sends no request.
            hideLoadingDialog();
        }
        else {

            // The expired flag is cleared before setSelection(0), so the refresh that setSelection
            // starts does not come back into this reset.
            if (ApplicationController.getInstance().isTimeExpiredEpg()) {
                ApplicationController.getInstance().setTimeExpiredEpg(false);
                ApplicationController.getInstance().resetStateEpg();
                setSelection(0);
            }

            LiveController controllerLive = new LiveFacade(this);
            // The answer arrives as LiveChannelsEvent, which builds, caches and filters the
            // channel list.
            controllerLive.getLiveChannels(String.valueOf(DateUtil.startDayTime(ApplicationController.getInstance().getCurrentDayFilter())), "");
        }
    }

	/**
	 * Runs only for filter value 2 and when EPG data exists; it keeps channels that are
	 * subscribed, of type "Extended" and have at least one real program.
	 */
	private void filterSuscribedChannelList(ArrayList<EPGChannel> epgdata) {
		if(epgdata != null && getCurrentChannelFilter() == 2)
		{
			Log.d(TAG, "filterSuscribedChannelList BEFORE" +listChannels.size());
			ArrayList<ChannelList> temporalChannels = new ArrayList<ChannelList>();
			for(ChannelList channel : listChannels)
			{
				if((Utils.isSuscribed(channel.getPackageList(), SessionManager.getInstance(this).getProfile())
						&& channel.getChannelType().equals("Extended"))
						&& hasFakeProgram(channel, epgdata))
				{
					temporalChannels.add(channel);
				}
			}
			listChannels = temporalChannels;
			Log.d(TAG, "filterSuscribedChannelList AFTER" +listChannels.size());
		}
	}

	private boolean isEmptyProgram(EPGChannel chan)
	{
		// A channel counts as empty when its row holds exactly one entry with id
		// "INVALID_PROGRAM".
		return chan.renderRow.size() == 1 && chan.renderRow.get(0).id.equals("INVALID_PROGRAM");
	}
	/**
	 * Returns true as soon as a channel with the same id has a row that is not only the
	 * "INVALID_PROGRAM" entry, and false when the id is absent.
	 */
	private boolean hasFakeProgram(ChannelList channel, ArrayList<EPGChannel> epgdata) {
		boolean found = false;
		for(EPGChannel chan : epgdata)
		{
			if(channel.getChannelId().equals(chan.channelIdT) && !isEmptyProgram(chan))
			{
				found = true;
				break;
			}
		}
		return found;
	}

	/**
	 * True for the all-channels and subscribed filters; it is part of each cache key, so the
	 * online filter reads and writes its own files.
	 */
	private boolean isExtended() {
		return currentChannelFilter == Constants.SPINNER_ALL_CHANNELS
				|| currentChannelFilter == Constants.SPINNER_SUBSCRIBED_CHANNELS;
	}

	public void showGoNow() {
        goToday.setVisibility(View.VISIBLE);
	}

    public void hideGowNow() {
        goToday.setVisibility(View.INVISIBLE);
    }

	public int getCurrentChannelFilter() {
		return currentChannelFilter;
	}

    //Este método se utiliza para recuperar el endTime de un canal almacenado tempEPGdata y filtrado para el día filtrado.
    public long getEndTimeOfChannelId(String channelId) {
        // Stays 0 when the cache is missing, the channel is absent, or no program is on air now.
        long endTime = 0L;
        ArrayList<EPGChannel> epgChannels = epgRenderData.loadTempData(DateUtil.getFromRelativeDay(ApplicationController.getInstance().getCurrentDayFilter()), isExtended());
        boolean enc = false;
        boolean stop = false;
        Calendar now = GregorianCalendar.getInstance();
        // Current time in seconds, compared with program times converted by
        // DateUtil.getTimestampFromMinutes.
        long nowTime = now.getTimeInMillis()/1000;
        if (epgChannels != null) {
            // Only the first channel with a matching id is searched.
            for(int i =0; i< epgChannels.size() && !enc;i++ ) {
                if(epgChannels.get(i).channelIdT.equals(channelId)) {
                    enc = true;
                    for(int j =0; j< epgChannels.get(i).renderRow.size() && !stop;j++ ) {
                        // Both bounds are strict: for a program from 10:00 to 11:00 checked at
                        // 10:30, the result is the 11:00 timestamp, but a check at exactly 10:00
                        // matches nothing.
                        if(DateUtil.getTimestampFromMinutes(epgChannels.get(i).renderRow.get(j).startTime)<nowTime&& DateUtil.getTimestampFromMinutes(epgChannels.get(i).renderRow.get(j).endTime)>nowTime) {
                            endTime = DateUtil.getTimestampFromMinutes(epgChannels.get(i).renderRow.get(j).endTime);
                            stop = true;
                        }
                    }
                }
            }
        }
        return endTime;
    }
}
