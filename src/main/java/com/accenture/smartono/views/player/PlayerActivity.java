/*
 * Plays HLS content through the ActiveCloak agent and media player, using the content id, URL,
 * type, bookmark and timing passed in the launching intent. onCreate reads the extras and installs
 * a process-wide crash handler. For LIVE content it starts a poll on the program's end time, then
 * wires the surface and controller, and initVideoPlayer opens and starts playback. The activity is
 * its own IACNMediaPlayerControl, so every controller call (start, pause, seekTo, position
 * queries) goes through the single mActiveCloakMediaPlayer. Stop-content is reported at most once,
 * from pause, stop, destroy or a crash, and EventBus events move live playback to the next
 * program, react to the adult PIN or show messages.
 */
package com.accenture.smartono.views.player;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.accenture.smartono.events.Events;
import com.accenture.smartono.events.TVEvents;
import com.accenture.smartono.model.epg.ProgramList;
import com.accenture.smartono.rest.ApplicationController;
import com.accenture.smartono.rest.player.PlayerController;
import com.accenture.smartono.rest.player.PlayerFacade;
import com.accenture.smartono.session.SessionManager;
import com.accenture.smartono.util.CustomToast;
import com.accenture.smartono.views.dialogFragment.CustomProgressDialog;
import com.accenture.smartono.views.live.LiveActivity;
import com.irdeto.media.ActiveCloakAgent;
import com.irdeto.media.ActiveCloakDeviceIdChangedListener;
import com.irdeto.media.ActiveCloakEventListener;
import com.irdeto.media.ActiveCloakEventType;
import com.irdeto.media.ActiveCloakException;
import com.irdeto.media.ActiveCloakMediaPlayer;
import com.irdeto.media.ActiveCloakUrlType;

import de.greenrobot.event.EventBus;

import es.dradavel.smarttve.R;

import java.util.Calendar;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;

/**
 * The encapsulation of ActiveCloak Player. This activity allows the playback of content.
 */
public class PlayerActivity extends Activity implements IACNMediaPlayerControl, SurfaceHolder.Callback {

    public static final String TAG = PlayerActivity.class.getSimpleName();
    /**
     * Static flags readable from any class: backPressed is set only in onBackPressed and is never
     * reset here, while backgroundAdult is cleared in onCreate and set in onResume after a return
     * from background.
     */
    public static boolean backPressed = false;
    public static boolean backgroundAdult = false;

    /**
     * Period in milliseconds between live end-time checks.
     */
    private static final long checkEndTime = 5000;

    /**
     * Delay in milliseconds before the first live end-time check.
     */
    private static final long delayCheckEntime = 3000;

    /**
     * Set when the live program's end has passed (timer or onResume) or the adult PIN event
     * arrives; this class clears it only in onBackPressed.
     */
    public static boolean startNextProgram = false;
    private ProgressDialog pd;
    private SurfaceView mSurfaceView;
    private SurfaceHolder mSurfaceHolder;
    private ActiveCloakAgent mActiveCloakAgent = null;
    private ActiveCloakMediaPlayer mActiveCloakMediaPlayer = null;
    private ACNMediaController mMediaController = null;

    final String licenseOverrideUrl = null; // defaulted to null, can be set if needed
    /**
     * bookMarkContent is parsed as an int and passed straight to seekTo; initVideoPlayer replaces
     * a null or empty value with "0".
     */
    private String idContent, url, typeOfContent, bookMarkContent;
    private String activity, channelId;
    /**
     * cdnTimestamp is only used to compute the delta threshold sent with stop-content; a negative
     * value makes that threshold "1".
     */
    private long cdnTimestamp;
    /**
     * Mapped to a section name by PlayerUtility.getSectionName: 3 to 6 have their own names,
     * anything else becomes CATALOGUE.
     */
    private int sectionContent;
    /**
     * End of the current live program in epoch milliseconds, compared against the current UTC time
     * by the poll timer and onResume.
     */
    private long endTime;
    /**
     * At most one live poller: EpgContentsEvent cancels the old Timer before creating a new one,
     * and onPause and onStop cancel it.
     */
    private Timer timer;
    private Calendar calendar;
    /**
     * Guard that makes callStopContent report only once, although onPause, onStop, onDestroy and
     * the crash handler all call it.
     */
    private boolean theStopContentIsLaunch;
    private AlertDialog alertDialog;
    /**
     * Set at the end of onPause and onStop and consumed by onResume to tell a return from
     * background apart from the first resume.
     */
    private boolean onBackground = false;
    private Thread.UncaughtExceptionHandler previousHandler;

    private FrameLayout mVideoFrame;
    private CustomProgressDialog customProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player);

        theStopContentIsLaunch = false;
        backgroundAdult = false;

        // Extraemos los datos del intent
        Bundle args = getIntent().getExtras();
        activity = args.getString("activity");
        url = args.getString("URL_TO_PLAYER");
        idContent = args.getString("ID_CONTENT_TO_PLAYER");
        typeOfContent = args.getString("TYPE_CONTENT_TO_PLAYER");
        bookMarkContent = args.getString("BOOKMARK_TO_PLAYER");
        cdnTimestamp = args.getLong("TIMESTAMP_TO_PLAYER");
        sectionContent = args.getInt("SECTION_TO_PLAYER");
        // The intent carries the end time in seconds; an absent extra reads as 0. Example: 3600
        // becomes 3600000 ms.
        endTime = args.getLong("endTime");
        endTime = endTime * 1000;
        channelId = args.getString("channelId");

        // Replaces the process-wide handler for every thread while the player lives (onDestroy puts
        // the previous one back). It reports stop content, then hands the exception on to it.
        previousHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {

            @Override
            public void uncaughtException(Thread thread, Throwable ex) {
                try {
                    callStopContent();
                } finally {
                    if (previousHandler != null) {
                        previousHandler.uncaughtException(thread, ex);
                    }
                }
            }
        });

        // Only LIVE content polls the end time. VOD and trailers play until completion, an error
        // or the user leaves.
        if (typeOfContent.equals("LIVE")) {
            // Switch to the next program once the current one has ended
            timer = new Timer();
            timer.schedule(new TimerTask() {

                @Override
                public void run() {
                    calendar = Calendar.getInstance(TimeZone
                            .getTimeZone("UTC"));
                    // Runs on the Timer's own thread, not the UI thread. The timer is cancelled
                    // before switching so the next program is started only once per poller.
                    if (calendar.getTimeInMillis() >= endTime) {
                        timer.cancel();
                        startNextProgram = true;
                        ApplicationController.getInstance()
                                .getEpgPresenter()
                                .startplayingLiveChannel(channelId, endTime);
                    }

                }
            }, delayCheckEntime, checkEndTime); // 3 sec delay, run task every 5 sec
        }

        // Initialize our objects
        mVideoFrame = (FrameLayout) findViewById(R.id.fragmentmediaplayer_FrameLayout);
        mSurfaceView = (SurfaceView) findViewById(R.id.fragmentmediaplayer_surfaceview);
        mSurfaceHolder = mSurfaceView.getHolder();

        // Tapping the video shows or hides the controller.
        mSurfaceView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleMediaController();
            }
        });

        // The callbacks only log; display is bound through setupDisplay in initVideoPlayer.
        mSurfaceHolder.addCallback(this);

        initVideoPlayer();

        // Registered after the player is set up; onPause and onStop unregister it.
        EventBus.getDefault().register(this);
    }

    /**
     * Shows or hides the media controller; it is always hidden while the player is not open.
     */
    private void toggleMediaController() {
        // While the player is not open, a tap only hides the controls, so they never appear before
        // opening or after closing.
        if (mActiveCloakMediaPlayer != null) {
            if (!mActiveCloakMediaPlayer.isOpen()) {
                mMediaController.hide();
            } else {
                if (mMediaController.isShowing()) {
                    mMediaController.hide();
                } else {
                    mMediaController.show();
                }
            }
        }
    }

    /**
     * Initializing the video player
     */
    public void initVideoPlayer() {

        try {

            // The progress dialog stays up until MyActiveCloakEventListener sees a position above
            // 0, a trailer start, an error or completion.
            customProgressDialog = new CustomProgressDialog(this);
            customProgressDialog.show();

            // Device id changes are ignored.
            mActiveCloakAgent = new ActiveCloakAgent(this, new ActiveCloakDeviceIdChangedListener() {

                public void deviceIdChanged(String oldDeviceId, String newDeviceId) {
                    // noop
                }
            });

            mActiveCloakMediaPlayer = new ActiveCloakMediaPlayer(mActiveCloakAgent);
            mActiveCloakAgent.resetPerfReport();

            mActiveCloakMediaPlayer.setupDisplay(mSurfaceView, mVideoFrame);

            // The controller calls back into this activity through IACNMediaPlayerControl and is
            // anchored to the video frame.
            mMediaController = new ACNMediaController(this);
            mMediaController.setMediaPlayer(this);
            mMediaController.setAnchorView(mVideoFrame);

            // The custom data is the Auth XML from PlayerUtility.creatingBuffer, holding the
            // avs_cookie value, content id and type. The request listener receives the null
            // override URL.
            mActiveCloakMediaPlayer.open(new ACMS_SendUrlRequestListener(licenseOverrideUrl, mActiveCloakAgent, this), new MyActiveCloakEventListener(), ActiveCloakUrlType.HLS, url,
                    PlayerUtility.creatingBuffer(idContent, typeOfContent).toString(), 0, 0);

            // Example: bookmark "90000" seeks to 90000, while null or "" becomes "0" and seeks to
            // the start. A non-numeric bookmark throws NumberFormatException, which is handled by
            // the catch below.
            if ((bookMarkContent != null) && !bookMarkContent.isEmpty()) {
                mActiveCloakMediaPlayer.seekTo(Integer.parseInt(bookMarkContent));
            } else {
                bookMarkContent = "0";
                mActiveCloakMediaPlayer.seekTo(Integer.parseInt(bookMarkContent));
            }
            // Playback starts only after the open and the seek.
            mActiveCloakMediaPlayer.play();
        } catch (Exception exception) {
            Log.e("ActiveCloakMedia - isPlaying:: ", exception.getMessage());
            // Any setup failure leaves the player through onBackPressed, which also sets
            // backPressed and clears startNextProgram.
            onBackPressed();
        }
    }

    /**
     * Stops the active content
     */
    public void callStopContent() {
        // Trailers, matched by the ws_type_trailer string, are never reported. Other types use a
        // type id from getTypeOfContentId (VOD 1, LIVE 3, else 0) and the position in whole
        // seconds; e.g. 125400 ms is sent as "125".
        if (!typeOfContent.equals(getResources().getString(R.string.ws_type_trailer))) {
            if (!theStopContentIsLaunch) {
                PlayerController playerController = new PlayerFacade(getApplicationContext(), PlayerUtility.getTypeOfContentId(typeOfContent));
                playerController.stopContent(idContent, typeOfContent, PlayerUtility.getSectionName(sectionContent), Integer.toString(
                        getCurrentPosition() / 1000), PlayerUtility.calculateDeltaThreshold(cdnTimestamp));
                // Set only after stopContent returns, so if it throws a later lifecycle call tries
                // again.
                theStopContentIsLaunch = true;
            }
        }
    }

    /**
     * The current end time is taken as the next program's start: endTime 7200000 ms yields
     * startTime 7200 s for the detail request. channelId must parse as an int.
     */
    public void onEvent(TVEvents.PlayerOkContentEvent event) {
        Calendar startCalendarDate = Calendar.getInstance();
        startCalendarDate.setTimeInMillis(endTime);
        long startTime = startCalendarDate.getTimeInMillis() / 1000;
        ApplicationController.getInstance().getEpgPresenter().startEpgDetailItem(startTime, Integer.parseInt(channelId));
    }

    // Adult pin
    public void onEvent(TVEvents.LiveDetailsShowPinDialogEvent event) {
        // The adult PIN event marks the next program as pending and closes the player.
        startNextProgram = true;
        finish();
    }

    @SuppressLint("NewApi")
    public void onEvent(TVEvents.EpgContentsEvent event) {
        // A failed EPG reply leaves the current end time and timer unchanged.
        if (!event.getSuccess()) {
            return;
        }
        // Defaults to the first program of the first channel. The loop replaces it with the
        // program whose start (in seconds) equals the current end, i.e. the following program;
        // e.g. endTime 7200000 looks for start time 7200.
        ProgramList channelContent = event.getObject().getResultObj().getChannelList()[0].getProgramList()[0];

        for (int i = 0; i < event.getObject().getResultObj().getChannelList()[0].getProgramList().length; i++) {
            if ((event.getObject().getResultObj().getChannelList()[0].getProgramList()[i].getStartTime()) == (endTime / 1000)) {
                channelContent = event.getObject().getResultObj().getChannelList()[0].getProgramList()[i];
                break;
            }
        }


        // The program end arrives in seconds and is stored in milliseconds, as in onCreate.
        endTime = channelContent.getEndTime();

        endTime = endTime * 1000;

        // The old poller is cancelled first so only one timer checks the new end time.
        if (timer!=null) {
            timer.cancel();
        }
        // Switch to the next program once the current one has ended
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {

                calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
                if (calendar.getTimeInMillis() >= endTime) {
                    timer.cancel();
                    startNextProgram = true;
                    ApplicationController.getInstance().getEpgPresenter().startplayingLiveChannel(channelId, endTime);
                }
            }
        }, delayCheckEntime, checkEndTime); // 3 sec delay, run task every 5 sec

    }

    @Override
    public void start() {
        if (mActiveCloakMediaPlayer != null) {
            try {
                mActiveCloakMediaPlayer.play();
            } catch (ActiveCloakException ace) {
                Log.e("ActiveCloakMedia - start:: ", ace.getMessage());
            }
        }
    }

    @Override
    public void pause() {
        if (mActiveCloakMediaPlayer != null) {
            try {
                mActiveCloakMediaPlayer.pause();
            } catch (ActiveCloakException ace) {
                Log.e("ActiveCloakMedia - pause:: ", ace.getMessage());
            }
        }
    }

    /**
     * Returns 0 when the player is missing or not open. The long duration is narrowed to int by
     * intValue.
     */
    @Override
    public int getDuration() {
        int duration = 0;
        if (mActiveCloakMediaPlayer != null) {
            try {
                if ((mActiveCloakMediaPlayer != null) && mActiveCloakMediaPlayer.isOpen()) {
                    duration = Long.valueOf(mActiveCloakMediaPlayer.getDuration()).intValue();
                }
            } catch (ActiveCloakException ace) {
                Log.e("ActiveCloakMedia - getDuration:: ", ace.getMessage());
            }
        }
        return duration;
    }

    /**
     * Returns 0 when the player is missing or not open, so callStopContent reports "0" after the
     * player has closed.
     */
    @Override
    public int getCurrentPosition() {
        int currentPosition = 0;
        if (mActiveCloakMediaPlayer != null) {
            try {
                if ((mActiveCloakMediaPlayer != null) && mActiveCloakMediaPlayer.isOpen()) {
                    currentPosition = Long.valueOf(mActiveCloakMediaPlayer.getPosition()).intValue();
                }
            } catch (ActiveCloakException ace) {
                Log.e("ActiveCloakMedia - getCurrentPosition:: ", ace.getMessage());
            }
        }
        return currentPosition;
    }

    @Override
    public void seekTo(int miliseconds) {
        try {
            mActiveCloakMediaPlayer.seekTo(miliseconds);
        } catch (ActiveCloakException ace) {
            Log.e("ActiveCloakMedia - seekTo:: ", ace.getMessage());
        }
    }

    /**
     * Returns false when the player is missing or not open.
     */
    @Override
    public boolean isPlaying() {
        boolean playing = false;
        if (mActiveCloakMediaPlayer != null) {
            try {
                if ((mActiveCloakMediaPlayer != null) && mActiveCloakMediaPlayer.isOpen()) {
                    playing = mActiveCloakMediaPlayer.isPlaying();
                }
            } catch (ActiveCloakException ace) {
                Log.e("ActiveCloakMedia - isPlaying:: ", ace.getMessage());
            }
        }
        return playing;
    }

    @Override
    public int getBufferPercentage() {
        return 0;
    }

    @Override
    public boolean canPause() {
        return true;
    }

    /**
     * Seeking is allowed only on an open, non-live stream. canSeekForward follows the same rule.
     */
    @Override
    public boolean canSeekBackward() {
        boolean canSeek = false;
        if (mActiveCloakMediaPlayer != null) {
            try {
                if ((mActiveCloakMediaPlayer != null) && mActiveCloakMediaPlayer.isOpen()) {
                    canSeek = !mActiveCloakMediaPlayer.isLive();
                }
            } catch (ActiveCloakException ace) {
                Log.e("ActiveCloakMedia - canSeekBackward:: ", ace.getMessage());
            }
        }
        return canSeek;
    }

    @Override
    public boolean canSeekForward() {
        return canSeekBackward();
    }

    @Override
    public int getAudioSessionId() {
        return 1;
    }

    // SurfaceHolder.Callback Methods
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        Log.d("ActiveCloakMedia - surfaceChanged:: ", "holder: " + holder + " format: " + format + " width: " + width + " height: "
                + height);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }

    @Override
    public boolean isFullScreen() {
        return false;
    }

    @Override
    public void toggleFullScreen() {

    }

    @Override
    public boolean isOnCompletion() {
        return false;
    }

    @Override
    protected void onPause() {
        SessionManager.getInstance(this).showToast(false);
        EventBus.getDefault().unregister(this);
        if (timer != null) {
            timer.cancel();
        }
        // Stop-content is reported before close, so getCurrentPosition still reads from an open
        // player. Closing only when open avoids closing twice once onStop repeats these steps.
        callStopContent();
        if (mActiveCloakMediaPlayer != null) {
            if (mActiveCloakMediaPlayer.isOpen()) {
                try {
                    mActiveCloakMediaPlayer.close();
                } catch (ActiveCloakException ace) {
                    Log.e("ActiveCloakMedia - onStop:: ", ace.getMessage());
                }
            }
        }
        super.onPause();
        // Marks that the activity left the foreground so onResume ends or redirects playback
        // instead of continuing.
        onBackground = true;
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        if (timer != null) {
            timer.cancel();
        }
        // Normally a no-op after onPause because theStopContentIsLaunch is already set.
        callStopContent();
        if (mActiveCloakMediaPlayer != null) {
            if (mActiveCloakMediaPlayer.isOpen()) {
                try {
                    mActiveCloakMediaPlayer.close();
                } catch (ActiveCloakException ace) {
                    Log.e("ActiveCloakMedia - onStop:: ", ace.getMessage());
                }
            }
        }
        super.onStop();
        onBackground = true;
    }

    @Override
    protected void onDestroy() {
        // Reports if nothing did so yet, then puts back the handler saved in onCreate.
        callStopContent();
        Thread.setDefaultUncaughtExceptionHandler(previousHandler);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        SessionManager.getInstance(this).showToast(true);
        super.onResume();
        // The player was closed in onPause, so it is not resumed here. Live content flags
        // startNextProgram if its end has passed, then either returns to LiveActivity with the
        // unstack extra (when launched from "live") or finishes; VOD and trailers just finish.
        if (onBackground) {
            backgroundAdult = onBackground;
            onBackground = false;
            if (!typeOfContent.equals("VOD") && !typeOfContent.equals(getResources().getString(R.string.ws_type_trailer))) {
                calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
                if (calendar.getTimeInMillis() >= endTime) {
                    startNextProgram = true;
                }
                if (activity.equals("live")) {
                    Intent intent = new Intent(this, LiveActivity.class);
                    intent.putExtra("unstack", true);
                    startActivity(intent);
                } else {
                    finish();
                }
            } else {
                finish();
            }

        } else {
            // On a first resume the activity did not come back from background.
            backgroundAdult = false;
        }
    }

    public void onEvent(Events.ShowGenericMsgEvent event) {
        // Dismisses any previous message so only one dialog is shown.
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
        AlertDialog.Builder dlgAlert = new AlertDialog.Builder(this);
        alertDialog = dlgAlert.create();
        alertDialog.setMessage(event.getMsg());
        alertDialog.setCancelable(true);
        // OK closes the player as well. Cancelling with back only dismisses the dialog and keeps
        // the player open.
        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, getResources().getString(R.string.generic_ok), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
                finish();
            }
        });
        alertDialog.show();
    }

    @Override
    public void onBackPressed() {
        // Leaving by back clears any pending switch to the next live program.
        backPressed = true;
        startNextProgram = false;
        super.onBackPressed();
    }

    /**
     * Every event is logged first. PLAYBACK_COMPLETED then closes the player, and the progress
     * dialog is dismissed once the position is above 0, a TRAILER reports PLAYBACK_STARTED, or
     * PLAYBACK_ERROR arrives. Event types are compared by name.
     */
    public class MyActiveCloakEventListener implements ActiveCloakEventListener {

        public void onEvent(final ActiveCloakEventType eventType, long result1, long result2, long result3, String result4) {
            handleActiveCloakEvent(eventType, result1, result2, result3, result4);
            if (eventType.name().equals(ActiveCloakEventType.PLAYBACK_COMPLETED.name())) {
                customProgressDialog.dismiss();
                finish();
            }
            // Close CustomProgressDialog
            if (getCurrentPosition() > 0 || ((typeOfContent.equals("TRAILER") && eventType.name().equals(
                    ActiveCloakEventType.PLAYBACK_STARTED.name())) || eventType.name().equals(ActiveCloakEventType.PLAYBACK_ERROR.name()))) {
                customProgressDialog.dismiss();
            }

        }
    }

    /**
     * handleActiveCloakEvent Handles ActiveCloak Events for this specific view.
     *
     * @param eventType the eventType passed from ActiveCloakEventListener
     * @param result1    a result parameter from ActiveCloakEventListener
     * @param result2   a result parameter from ActiveCloakEventListener
     * @param result3   a result parameter from ActiveCloakEventListener
     * @param result4   a result parameter from ActiveCloakEventListener
     */
    public void handleActiveCloakEvent(final ActiveCloakEventType eventType, long result1, long result2, long result3, String result4) {
        // Only the network-error group acts: it shows a long error toast and finishes the
        // activity. All other events are only logged, at error level for license, DRM and unlisted
        // events.
        switch (eventType) {

            case BUFFERING_START:
                Log.d("ActiveCloakEventListener:: ", "ActiveCloak Event: " + eventType);
                break;

            case BUFFERING_END:
                Log.d("ActiveCloakEventListener:: ", "ActiveCloak Event: " + eventType);
                break;

            case LICENSE_UPDATE_FAILED:
                Log.e("ActiveCloakEventListener:: ", "ActiveCloak Event: " + eventType);
                break;

            case PLAYBACK_COMPLETED:
                Log.d("ActiveCloakEventListener:: ", "ActiveCloak Event: " + eventType);
                break;

            case EXTERNAL_DISPLAY_RESTRICTION_CHANGED:
                Log.d("ActiveCloakEventListener:: ", "ActiveCloak Event: " + eventType);
                break;

            case BITRATE_CHANGED:
                Log.d("ActiveCloakEventListener:: ", "New bitrate: " + eventType);
                break;

            case DRM_LICENSE_NOT_FOUND:
                Log.e("ActiveCloakEventListener:: ", "Error validating the DRM: " + eventType);
                break;

            case DRM_GENERATE_LICENSE_ACK_FAILED:
            case DRM_GENERATE_CHALLENGE_FAILED:
            case DRM_INIT_ERROR:
                Log.e("ActiveCloakEventListener:: ", "Error validating the DRM: " + eventType);
                break;

            case HOST_NOT_FOUND_ERROR:
            case HTTP_OPEN_FAILED_ERROR:
            case HTTP_CONNECT_FAILED_ERROR:
            case HTTP_SEND_REQUEST_ERROR:
            case HTTP_RECV_RESPONSE_ERROR:
            case HTTP_PARSE_RESPONSE_ERROR:
            case HTTP_INVALID_RESULT_ERROR:
            case TOO_MANY_REDIRECT_ERROR:
            case REDIRECT_FAILED_ERROR:
                Log.e("ActiveCloakEventListener:: ", "MediaPlayer Network Error: " + eventType);
                CustomToast ct = new CustomToast(this);
                ct.setDuration(Toast.LENGTH_LONG);
                ct.show(getResources().getString(R.string.dialog_error_player_text));
                finish();
                break;

            default:
                Log.e("ActiveCloakEventListener:: ", "ActiveCloak Event: " + eventType);
                break;
        }
    }

}
