/*
 * Asks the REST service for the last viewed contents after callLastViewedService queues a GET,
 * with Volley then calling onResponse or onErrorResponse on this object. Either the parsed
 * LastViewed or an error String with HANDLER_LASTVIEWEDCONTENTS_ERROR goes to the Handler it was
 * built with.
 */
package com.accenture.smartono.rest.general;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.accenture.smartono.exceptions.LastViewedException;
import com.accenture.smartono.model.getlastviewedcontents.LastViewed;
import com.accenture.smartono.rest.ApplicationController;
import com.accenture.smartono.util.ErrorHelper;
import com.accenture.smartono.util.Utils;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.gson.Gson;

import es.dradavel.smarttve.R;

import java.net.URI;

import org.json.JSONException;
import org.json.JSONObject;

public class LastViewedService implements Response.Listener<JSONObject>, Response.ErrorListener {

	private static final String TAG = LastViewedService.class.getName();

	private Context mContext;
	private Handler mHandler;

	public LastViewedService(Context context, Handler handler) {
		mContext = context;
		mHandler = handler;
	}

	/**
	 * Call the REST service to get the last viewed contents.
	 * */
	public void callLastViewedService() {
		// The channel name from resources is the only query parameter.
		Bundle params = new Bundle();

		params.putString(
				mContext.getResources().getString(R.string.ws_channel),
				mContext.getResources().getString(R.string.ws_channel_android));
		URI uri_lastViewed = Utils.attachUriWithQuery(
				Uri.parse(ApplicationController.URL_BASE + "GetLastViewedContent"), params);
		JsonObjectRequest lastViewedRequest = new JsonObjectRequest(
				Request.Method.GET, uri_lastViewed.toString(), null, this, this);
		ApplicationController.getInstance().addToRequestQueue(
				lastViewedRequest, "GetLastViewedContent");
	}

	@Override
	public void onResponse(JSONObject response) {
		try {
			// A parsed object is sent even when its result code is not OK; GeneralFacade reads the
			// result code afterwards and notifies its observers with the matching text.
			LastViewed lastViewed = processJson(response.toString());
			Message msg = new Message();
			msg.obj = lastViewed;
			mHandler.sendMessage(msg);
		} catch (LastViewedException e) {
			Message msg = new Message();
			msg.what = GeneralFacade.HANDLER_LASTVIEWEDCONTENTS_ERROR;
			msg.obj = e.getMessage();
			mHandler.sendMessage(msg);
			Log.e(TAG, e.getMessage());
		} catch (JSONException e) {
			Log.e(TAG, e.getMessage());
		}

	}

	@Override
	public void onErrorResponse(VolleyError error) {
		// ErrorHelper turns the Volley error into the text that is both sent to the Handler and
		// logged.
		String response = ErrorHelper.getMessage(error, mContext);
		Message msg = new Message();
		msg.what = GeneralFacade.HANDLER_LASTVIEWEDCONTENTS_ERROR;
		msg.obj = response;
		mHandler.sendMessage(msg);
		Log.e(TAG, response);
	}

	private static LastViewed processJson(String response)
			throws LastViewedException, JSONException {

		Gson gson = new Gson();

		LastViewed lastViewed = gson.fromJson(response, LastViewed.class);

		// A non-empty error description becomes a LastViewedException, whose message onResponse
		// forwards as the error.
		if (!lastViewed.getErrorDescription().equals(""))
			throw new LastViewedException(lastViewed.getErrorDescription());

		return lastViewed;
	}
}
