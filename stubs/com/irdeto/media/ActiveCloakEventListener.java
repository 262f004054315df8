/*
 * Stand-in for com.irdeto.media.ActiveCloakEventListener of the Irdeto ActiveCloak media SDK (DRM
 * player), which can't be had here.
 */
package com.irdeto.media;

/**
 * Receives the player's events, on the main thread.
 */
public interface ActiveCloakEventListener {

	/**
	 * @param eventType what happened
	 * @param result1 first value of the event (the bitrate for BITRATE_CHANGED, the HTTP status for
	 *            DRM_LICENSE_NOT_FOUND), else 0
	 * @param result2 second value, 0 in the stand-in
	 * @param result3 third value, 0 in the stand-in
	 * @param result4 text of the event, or null
	 */
	void onEvent(ActiveCloakEventType eventType, long result1, long result2, long result3, String result4);
}
