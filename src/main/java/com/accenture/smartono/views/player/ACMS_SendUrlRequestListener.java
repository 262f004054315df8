/*
 * Performs the HTTP exchanges the DRM agent asks for and returns each result to that agent by
 * request id. sendUrlRequest opens a connection to the override URL or to the requested one, posts
 * the body when there is one, reads the whole answer and always ends with agent.setUrlResponse,
 * whether the exchange succeeded or failed. Only the two final fields are shared, so no state is
 * kept between requests.
 */
package com.accenture.smartono.views.player;

import android.content.Context;
import android.util.Log;

import com.irdeto.media.ActiveCloakAgent;
import com.irdeto.media.ActiveCloakSendUrlRequestListener;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Sends the HTTP requests the ActiveCloak player hands over, such as the licence challenge with the
 * custom data, and gives each answer back to the agent. The player calls it on its own worker thread,
 * so the request is sent there.
 */
public class ACMS_SendUrlRequestListener implements ActiveCloakSendUrlRequestListener {

	private static final String TAG = ACMS_SendUrlRequestListener.class.getSimpleName();

	/** Connect and read timeout, in ms. */
	private static final int TIMEOUT = 15000;

	/** Used instead of the player's URL when not null. */
	private final String licenseOverrideUrl;

	private final ActiveCloakAgent agent;

	/**
	 * @param licenseOverrideUrl URL to send every request to instead of the player's, or null
	 * @param agent the agent that gets the answers
	 * @param context the player screen
	 */
	public ACMS_SendUrlRequestListener(String licenseOverrideUrl, ActiveCloakAgent agent, Context context) {
		this.licenseOverrideUrl = licenseOverrideUrl;
		this.agent = agent;
	}

	/**
	 * Sends the request (a POST when it has a body, else a GET) and hands the status and body of the
	 * answer to the agent; -1 and no body when it could not be sent.
	 */
	@Override
	public void sendUrlRequest(int requestId, String url, String contentType, byte[] body) {
		// Stays -1 when the connection fails before a response code arrives; if reading the answer
		// fails afterwards, the real code is kept and the answer stays null.
		int status = -1;
		byte[] answer = null;
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(licenseOverrideUrl != null ? licenseOverrideUrl : url).openConnection();
			connection.setConnectTimeout(TIMEOUT);
			connection.setReadTimeout(TIMEOUT);
			if (body != null) {
				connection.setDoOutput(true);
				connection.setRequestMethod("POST");
				connection.setRequestProperty("Content-Type", contentType);
				OutputStream out = connection.getOutputStream();
				out.write(body);
				out.close();
			}
			status = connection.getResponseCode();
			// HttpURLConnection throws from getInputStream for 4xx and 5xx codes, so those bodies
			// are read from the error stream, which may be null.
			InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
			if (in != null) {
				ByteArrayOutputStream data = new ByteArrayOutputStream();
				byte[] buffer = new byte[4096];
				int length;
				while ((length = in.read(buffer)) != -1) {
					data.write(buffer, 0, length);
				}
				in.close();
				answer = data.toByteArray();
			}
		} catch (IOException e) {
			Log.e(TAG, "sendUrlRequest " + e.getMessage());
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
		// Sits outside the try, so every requestId gets exactly one answer.
		agent.setUrlResponse(requestId, status, answer);
	}
}
