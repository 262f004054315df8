/*
 * Stand-in for com.irdeto.media.ActiveCloakAgent of the Irdeto ActiveCloak media SDK (DRM player),
 * which can't be had here. Only the members the app calls. The agent links the app to the DRM: it
 * takes the answers of the requests the player handed to the send-URL-request listener and gives
 * them to that player on the main looper. It keeps one device id, so the id listener is never called,
 * and measures nothing for the performance report.
 */
package com.irdeto.media;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * DRM agent shared by the player and the send-URL-request listener.
 */
public class ActiveCloakAgent {

	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	/** The player built on this agent, which gets the answers. */
	private ActiveCloakMediaPlayer player;

	/**
	 * @param context the app's context
	 * @param deviceIdChangedListener told when the device id changes (never, in the stand-in)
	 */
	public ActiveCloakAgent(Context context, ActiveCloakDeviceIdChangedListener deviceIdChangedListener) {
	}

	/**
	 * Starts a new performance report. The stand-in measures nothing.
	 */
	public void resetPerfReport() {
	}

	/**
	 * Links the player that sends requests through this agent.
	 */
	void setPlayer(ActiveCloakMediaPlayer player) {
		this.player = player;
	}

	/**
	 * Gives the answer of a sent request back to the player, on the main looper. May be called from
	 * any thread.
	 * 
	 * @param requestId the id the request was handed with
	 * @param httpStatus HTTP status of the answer, or -1 when the request could not be sent
	 * @param response body of the answer, or null
	 */
	public void setUrlResponse(final int requestId, final int httpStatus, final byte[] response) {
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				if (player != null) {
					player.onUrlResponse(requestId, httpStatus, response);
				}
			}
		});
	}
}
