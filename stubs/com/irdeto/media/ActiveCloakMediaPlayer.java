/*
 * Stand-in for com.irdeto.media.ActiveCloakMediaPlayer of the Irdeto ActiveCloak media SDK (DRM
 * player), which can't be had here. Only the members the app calls. A renderer that decodes nothing:
 * it keeps the play state and the position on the uptime clock, honours open, play, pause, seek and
 * close, and fires the events the app handles on the main looper: BUFFERING_START and BUFFERING_END
 * around each play and seek, PLAYBACK_STARTED at the first start, BITRATE_CHANGED a second later,
 * and PLAYBACK_COMPLETED at the end of an on-demand stream. Every on-demand stream lasts
 * VOD_DURATION; a stream is live when the custom data names the type LIVE. On open it hands a licence
 * request (the custom data, to the stream URL) to the send-URL-request listener; an answer other than
 * 2xx fires DRM_LICENSE_NOT_FOUND.
 */
package com.irdeto.media;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import java.nio.charset.Charset;

/**
 * Plays one stream at a time.
 */
public class ActiveCloakMediaPlayer {

	private static final String TAG = "ActiveCloakMediaPlayer";

	/** Length of every on-demand stream, in ms. */
	public static final long VOD_DURATION = 60 * 60 * 1000L;

	/** Time spent buffering after a play or a seek, in ms. */
	private static final long BUFFERING_TIME = 500;

	/** Time after the first start when the stream settles on its bitrate, in ms. */
	private static final long BITRATE_TIME = 1000;

	/** Bitrate reported by BITRATE_CHANGED, in bits per second. */
	private static final long BITRATE = 1500000;

	private static int nextRequestId = 1;

	private final Handler handler = new Handler(Looper.getMainLooper());

	private ActiveCloakEventListener eventListener;

	private boolean open;
	private boolean live;
	private boolean playing;
	private boolean buffering;
	private boolean started;

	/** Position in ms when anchor was taken. */
	private long position;

	/** Uptime when position was taken, while playing. */
	private long anchor;

	/** Id of the licence request of the stream now open. */
	private int licenceRequestId;

	private final Runnable bufferingEnd = new Runnable() {
		@Override
		public void run() {
			buffering = false;
			anchor = SystemClock.uptimeMillis();
			fire(ActiveCloakEventType.BUFFERING_END, 0);
			if (!started) {
				started = true;
				fire(ActiveCloakEventType.PLAYBACK_STARTED, 0);
				handler.postDelayed(bitrate, BITRATE_TIME);
			}
			if (!live) {
				handler.postDelayed(completion, VOD_DURATION - position);
			}
		}
	};

	private final Runnable bitrate = new Runnable() {
		@Override
		public void run() {
			fire(ActiveCloakEventType.BITRATE_CHANGED, BITRATE);
		}
	};

	private final Runnable completion = new Runnable() {
		@Override
		public void run() {
			position = VOD_DURATION;
			playing = false;
			fire(ActiveCloakEventType.PLAYBACK_COMPLETED, 0);
		}
	};

	/**
	 * @param agent the DRM agent that passes the answers of the player's requests back
	 */
	public ActiveCloakMediaPlayer(ActiveCloakAgent agent) {
		agent.setPlayer(this);
	}

	/**
	 * Sets where the video is shown. The stand-in renders nothing.
	 */
	public void setupDisplay(SurfaceView surfaceView, FrameLayout frame) {
	}

	/**
	 * Opens a stream, paused at 0, and sends its licence request.
	 * 
	 * @param sendUrlRequestListener sends the player's HTTP requests
	 * @param eventListener gets the player's events
	 * @param urlType kind of stream
	 * @param url stream URL
	 * @param customData data for the licence server
	 * @param arg6 not used by the stand-in
	 * @param arg7 not used by the stand-in
	 * @throws ActiveCloakException without a URL
	 */
	public void open(final ActiveCloakSendUrlRequestListener sendUrlRequestListener, ActiveCloakEventListener eventListener,
			ActiveCloakUrlType urlType, final String url, final String customData, int arg6, int arg7) throws ActiveCloakException {
		if (url == null) {
			throw new ActiveCloakException("No stream URL");
		}
		handler.removeCallbacksAndMessages(null);
		this.eventListener = eventListener;
		live = customData != null && customData.contains("<type>LIVE</type>");
		open = true;
		playing = false;
		buffering = false;
		started = false;
		position = 0;
		final int requestId = nextRequestId++;
		licenceRequestId = requestId;
		Thread licence = new Thread(new Runnable() {
			@Override
			public void run() {
				sendUrlRequestListener.sendUrlRequest(requestId, url, "text/xml",
						customData == null ? null : customData.getBytes(Charset.forName("UTF-8")));
			}
		}, TAG);
		licence.setDaemon(true);
		licence.start();
	}

	/**
	 * Gets the answer of a request, on the main looper.
	 */
	void onUrlResponse(int requestId, int httpStatus, byte[] response) {
		if (open && requestId == licenceRequestId) {
			if (httpStatus < 200 || httpStatus > 299) {
				fire(ActiveCloakEventType.DRM_LICENSE_NOT_FOUND, httpStatus);
			} else {
				Log.d(TAG, "Licence answer of " + (response == null ? 0 : response.length) + " bytes");
			}
		}
	}

	/**
	 * Starts or resumes playing, after buffering.
	 */
	public void play() throws ActiveCloakException {
		checkOpen();
		if (!playing) {
			playing = true;
			startBuffering();
		}
	}

	/**
	 * Stops playing and keeps the position.
	 */
	public void pause() throws ActiveCloakException {
		checkOpen();
		if (playing) {
			position = getPosition();
			playing = false;
			buffering = false;
			handler.removeCallbacks(bufferingEnd);
			handler.removeCallbacks(bitrate);
			handler.removeCallbacks(completion);
		}
	}

	/**
	 * Moves an on-demand stream to the given position; a live stream stays at the live point.
	 * 
	 * @param milliseconds new position
	 */
	public void seekTo(int milliseconds) throws ActiveCloakException {
		checkOpen();
		if (!live) {
			position = Math.max(0, Math.min(milliseconds, VOD_DURATION));
			if (playing) {
				startBuffering();
			}
		}
	}

	/**
	 * Closes the stream; no event comes after this.
	 */
	public void close() throws ActiveCloakException {
		checkOpen();
		open = false;
		playing = false;
		handler.removeCallbacksAndMessages(null);
	}

	/**
	 * @return the length of the stream in ms, 0 for a live one
	 */
	public long getDuration() throws ActiveCloakException {
		checkOpen();
		return live ? 0 : VOD_DURATION;
	}

	/**
	 * @return the position in ms; for a live stream the time played since it opened
	 */
	public long getPosition() throws ActiveCloakException {
		checkOpen();
		long now = position;
		if (playing && !buffering) {
			now += SystemClock.uptimeMillis() - anchor;
		}
		return live ? now : Math.min(now, VOD_DURATION);
	}

	/**
	 * @return true between play and pause, completion or close
	 */
	public boolean isPlaying() throws ActiveCloakException {
		checkOpen();
		return playing;
	}

	/**
	 * @return true for a live stream
	 */
	public boolean isLive() throws ActiveCloakException {
		checkOpen();
		return live;
	}

	/**
	 * @return true between open and close
	 */
	public boolean isOpen() {
		return open;
	}

	private void checkOpen() throws ActiveCloakException {
		if (!open) {
			throw new ActiveCloakException("Player not open");
		}
	}

	private void startBuffering() {
		buffering = true;
		handler.removeCallbacks(bufferingEnd);
		handler.removeCallbacks(completion);
		fire(ActiveCloakEventType.BUFFERING_START, 0);
		handler.postDelayed(bufferingEnd, BUFFERING_TIME);
	}

	/**
	 * Posts an event to the listener on the main looper.
	 */
	private void fire(final ActiveCloakEventType eventType, final long result1) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (eventListener != null) {
					eventListener.onEvent(eventType, result1, 0, 0, null);
				}
			}
		});
	}
}
