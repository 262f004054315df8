/*
 * Shows and drives an on-screen transport bar for a player reached through IACNMediaPlayerControl.
 * The bar is inflated once and stays GONE until show(). On first display show() enables the
 * buttons from the control's capabilities, then starts the once-a-second refresh and schedules the
 * fade-out; hide() cancels both. All timing goes through one main-looper Handler, so refreshes and
 * fading run on the UI thread. setMediaPlayer must be called before the bar is shown or any button
 * is used, because every handler reads mPlayer.
 */
package com.accenture.smartono.views.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import es.dradavel.smarttve.R;

import java.util.Locale;

/**
 * Transport bar laid over the bottom of the player's frame: play/pause, rewind, fast forward, a seek
 * bar with the current and total time, and a full-screen switch. It drives an IACNMediaPlayerControl,
 * enables only what the control allows and hides itself a few seconds after the last touch.
 */
public class ACNMediaController extends FrameLayout {

	/** Time the bar stays on screen after the last touch, in ms. */
	private static final int DEFAULT_TIMEOUT = 3000;

	/** Steps of the rewind and fast forward buttons, in ms. */
	private static final int REWIND_STEP = 5000;
	private static final int FORWARD_STEP = 15000;

	/** Resolution of the seek bar. */
	private static final int SEEK_MAX = 1000;

	private IACNMediaPlayerControl mPlayer;
	private boolean mShowing;
	private boolean mDragging;

	private ImageButton mPauseButton;
	private ImageButton mRewButton;
	private ImageButton mFfwdButton;
	private ImageButton mFullscreenButton;
	private SeekBar mProgress;
	private TextView mEndTime;
	private TextView mCurrentTime;

	/**
	 * Bound to the main looper, so mFadeOut and mShowProgress touch views only on the UI thread.
	 */
	private final Handler mHandler = new Handler(Looper.getMainLooper());

	private final Runnable mFadeOut = new Runnable() {
		@Override
		public void run() {
			hide();
		}
	};

	/** Refreshes the times and the seek bar every second while the bar is shown. */
	private final Runnable mShowProgress = new Runnable() {
		@Override
		public void run() {
			int pos = setProgress();
			updatePausePlay();
			if (mShowing && !mDragging) {
				// Aligns the next tick with the next whole second of playback: at 2350 ms it runs
				// again after 650 ms, so the shown seconds change on time.
				mHandler.postDelayed(this, 1000 - (pos % 1000));
			}
		}
	};

	/**
	 * Builds the bar from R.layout.nmp_media_controller; it stays hidden until show().
	 */
	public ACNMediaController(Context context) {
		super(context);
		LayoutInflater.from(context).inflate(R.layout.nmp_media_controller, this, true);

		mPauseButton = (ImageButton) findViewById(R.id.pause);
		mPauseButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mPlayer.isPlaying()) {
					mPlayer.pause();
				} else {
					mPlayer.start();
				}
				updatePausePlay();
				show(DEFAULT_TIMEOUT);
			}
		});

		mRewButton = (ImageButton) findViewById(R.id.rew);
		mRewButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clamped at 0, so a rewind near the start never seeks to a negative position.
				mPlayer.seekTo(Math.max(0, mPlayer.getCurrentPosition() - REWIND_STEP));
				setProgress();
				show(DEFAULT_TIMEOUT);
			}
		});

		mFfwdButton = (ImageButton) findViewById(R.id.ffwd);
		mFfwdButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mPlayer.seekTo(Math.min(mPlayer.getDuration(), mPlayer.getCurrentPosition() + FORWARD_STEP));
				setProgress();
				show(DEFAULT_TIMEOUT);
			}
		});

		mFullscreenButton = (ImageButton) findViewById(R.id.fullscreen);
		mFullscreenButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mPlayer.toggleFullScreen();
				updateFullScreen();
				show(DEFAULT_TIMEOUT);
			}
		});

		// There is no playlist, so previous and next have nothing to go to.
		findViewById(R.id.prev).setVisibility(View.GONE);
		findViewById(R.id.next).setVisibility(View.GONE);

		mEndTime = (TextView) findViewById(R.id.time);
		mCurrentTime = (TextView) findViewById(R.id.time_current);

		mProgress = (SeekBar) findViewById(R.id.mediacontroller_progress);
		mProgress.setMax(SEEK_MAX);
		// The seek bar runs from 0 to SEEK_MAX whatever the duration; the listener maps it to ms
		// for the time label while dragging and seeks only on release.
		mProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onStartTrackingTouch(SeekBar bar) {
				// Stays on screen and stops refreshing while the thumb is dragged.
				show(0);
				mDragging = true;
				mHandler.removeCallbacks(mShowProgress);
			}

			@Override
			public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
				if (fromUser) {
					// The long cast keeps duration times progress from overflowing int: a two-hour
					// film is 7,200,000 ms, and times 1000 that is 7.2 billion. At progress 500
					// the label shows 3,600,000 ms.
					mCurrentTime.setText(stringForTime((int) ((long) mPlayer.getDuration() * progress / SEEK_MAX)));
				}
			}

			@Override
			public void onStopTrackingTouch(SeekBar bar) {
				mDragging = false;
				mPlayer.seekTo((int) ((long) mPlayer.getDuration() * bar.getProgress() / SEEK_MAX));
				show(DEFAULT_TIMEOUT);
			}
		});

		// Starts hidden with mShowing false, so the first show() runs the enabling block.
		setVisibility(View.GONE);
	}

	/**
	 * @param player the player the bar drives
	 */
	public void setMediaPlayer(IACNMediaPlayerControl player) {
		mPlayer = player;
	}

	/**
	 * Places the bar at the bottom of the given view.
	 */
	public void setAnchorView(ViewGroup view) {
		// A view can have only one parent, so it is detached from the previous anchor before
		// addView, which would otherwise throw.
		if (getParent() != null) {
			((ViewGroup) getParent()).removeView(this);
		}
		view.addView(this, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
	}

	/**
	 * Shows the bar for DEFAULT_TIMEOUT ms.
	 */
	public void show() {
		show(DEFAULT_TIMEOUT);
	}

	/**
	 * Shows the bar, hiding it after timeout ms; 0 keeps it until hide().
	 */
	private void show(int timeout) {
		if (!mShowing) {
			// Capabilities are read only when the bar goes from hidden to shown; calls made while
			// it is showing just restart the timers.
			mPauseButton.setEnabled(mPlayer.canPause());
			mRewButton.setEnabled(mPlayer.canSeekBackward());
			mFfwdButton.setEnabled(mPlayer.canSeekForward());
			mProgress.setEnabled(mPlayer.canSeekBackward() || mPlayer.canSeekForward());
			updateFullScreen();
			setVisibility(View.VISIBLE);
			mShowing = true;
		}
		// Removing before posting keeps a single refresh loop running however often show() is
		// called.
		mHandler.removeCallbacks(mShowProgress);
		mHandler.post(mShowProgress);
		// Each call restarts the fade-out, so the bar hides timeout ms after the last interaction.
		mHandler.removeCallbacks(mFadeOut);
		if (timeout != 0) {
			mHandler.postDelayed(mFadeOut, timeout);
		}
	}

	/**
	 * Hides the bar.
	 */
	public void hide() {
		mHandler.removeCallbacks(mShowProgress);
		mHandler.removeCallbacks(mFadeOut);
		setVisibility(View.GONE);
		mShowing = false;
	}

	/**
	 * @return true while the bar is on screen
	 */
	public boolean isShowing() {
		return mShowing;
	}

	/**
	 * A touch on the bar keeps it on screen.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		show(DEFAULT_TIMEOUT);
		return true;
	}

	/**
	 * Puts the position, the buffered part and the times on the bar.
	 * 
	 * @return the position in ms
	 */
	private int setProgress() {
		// While dragging, writing the playback position would overwrite the thumb the user is
		// moving, so nothing is updated and 0 is returned.
		if (mDragging) {
			return 0;
		}
		int position = mPlayer.getCurrentPosition();
		int duration = mPlayer.getDuration();
		// A duration of 0 means unknown and would divide by zero; the thumb then keeps its last
		// position.
		if (duration > 0) {
			mProgress.setProgress((int) ((long) SEEK_MAX * position / duration));
		}
		// Maps 0-100 percent onto the 0-SEEK_MAX scale: 40% gives 400.
		mProgress.setSecondaryProgress(mPlayer.getBufferPercentage() * SEEK_MAX / 100);
		mEndTime.setText(stringForTime(duration));
		mCurrentTime.setText(stringForTime(position));
		return position;
	}

	/**
	 * Shows pause while playing and play otherwise, also once playback has ended.
	 */
	private void updatePausePlay() {
		// The completion check shows play even when the player still reports playing at the end.
		if (mPlayer.isPlaying() && !mPlayer.isOnCompletion()) {
			mPauseButton.setImageResource(R.drawable.ic_media_pause);
		} else {
			mPauseButton.setImageResource(R.drawable.ic_media_play);
		}
	}

	private void updateFullScreen() {
		mFullscreenButton.setImageResource(mPlayer.isFullScreen() ? R.drawable.ic_media_fullscreen_shrink
				: R.drawable.ic_media_fullscreen_stretch);
	}

	/**
	 * Formats ms as m:ss, or h:mm:ss from one hour on.
	 */
	private static String stringForTime(int timeMs) {
		// Worked example: 3,725,000 ms is 3725 s, which gives 1:02:05; 65,000 ms gives 01:05, with
		// the minutes padded to two digits.
		int totalSeconds = timeMs / 1000;
		int seconds = totalSeconds % 60;
		int minutes = (totalSeconds / 60) % 60;
		int hours = totalSeconds / 3600;
		if (hours > 0) {
			return String.format(Locale.getDefault(), "%d:%02d:%02d", hours, minutes, seconds);
		}
		return String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds);
	}
}
