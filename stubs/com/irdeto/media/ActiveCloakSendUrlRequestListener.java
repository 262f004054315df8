/*
 * Stand-in for the send-URL-request callback of the Irdeto ActiveCloak media SDK (DRM player), which
 * can't be had here: the app's views.player.ACMS_SendUrlRequestListener implements it.
 */
package com.irdeto.media;

/**
 * Sends the HTTP requests the player needs (the licence challenge). The player calls it on a worker
 * thread, so it may block; the answer goes back through ActiveCloakAgent.setUrlResponse with the same
 * request id.
 */
public interface ActiveCloakSendUrlRequestListener {

	/**
	 * @param requestId id to give back with the answer
	 * @param url where the player would send the request
	 * @param contentType type of the body
	 * @param body body to POST, or null for a GET
	 */
	void sendUrlRequest(int requestId, String url, String contentType, byte[] body);
}
