/*
 * Sends the logout request and passes its parsed answer, or an error text, to the Handler supplied
 * by LogoutFacade. callLogoutService queues a GET to the Logout path of URL_BASE with the channel
 * parameter, and Volley then calls onResponse or onErrorResponse. A parsed Logout is sent with
 * what left at 0, so the facade dispatches it by its obj type. Every failure arrives with what set
 * to LogoutFacade.HANDLER_LOGOUT_ERROR and a text in obj.
 */
package com.accenture.smartono.rest.logout;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.accenture.smartono.exceptions.LogoutException;
import com.accenture.smartono.model.logout.Logout;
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
import java.util.Observable;

import org.json.JSONException;
import org.json.JSONObject;

public class LogoutService extends Observable implements Response.Listener<JSONObject>, Response.ErrorListener {

	private final static String TAG = LogoutService.class.getName();

	private Context mContext;
	private Handler mHandler;

	public LogoutService(Context context, Handler handler) {
		this.mContext = context;
		this.mHandler = handler;

	}

	public void callLogoutService() {

		Bundle attachRestParamsGet = new Bundle();
		attachRestParamsGet.putString(mContext.getResources().getString(R.string.ws_channel),
				mContext.getResources().getString(R.string.ws_channel_android));

		URI uri_logout = Utils.attachUriWithQuery(
				Uri.parse(ApplicationController.URL_BASE + "Logout"),
				attachRestParamsGet);

		JsonObjectRequest logoutRequest = new JsonObjectRequest(Request.Method.GET, uri_logout.toString(), null, this, this);
		
		ApplicationController.getInstance().addToRequestQueue(logoutRequest, "Logout");

	}

	@Override
	public void onResponse(JSONObject response) {

		try {

			Logout logout = processJson(response.toString());

			Message msg = new Message();
			msg.obj = logout;

			// On a parse failure or a non-empty errorDescription the facade gets the same error
			// message as for a failed request.
			mHandler.sendMessage(msg);

		} catch (LogoutException e) {
			Log.e(TAG, e.getMessage());
			// For error codes the facade ignores obj and only posts a failure event, so this text
			// matters only for the log.
			mHandler.sendMessage(mHandler.obtainMessage(LogoutFacade.HANDLER_LOGOUT_ERROR, e.getMessage()));
		} catch (JSONException e) {
			Log.e(TAG, e.getMessage());
			mHandler.sendMessage(mHandler.obtainMessage(LogoutFacade.HANDLER_LOGOUT_ERROR, e.getMessage()));
		}

	}

	@Override
	public void onErrorResponse(VolleyError error) {

		String response = ErrorHelper.getMessage(error, mContext);

		Message msg = new Message();
		// With this what code the facade skips its type checks on obj, so the String is never
		// taken for a Logout.
		msg.what = LogoutFacade.HANDLER_LOGOUT_ERROR;
		msg.obj = response;

		mHandler.sendMessage(msg);

		Log.e(TAG, response);

	}
	
	/**
	 * A parsed Logout with an empty errorDescription is returned as it is. A non-empty one becomes
	 * a LogoutException carrying that text.
	 */
	private static Logout processJson(String json) throws LogoutException, JSONException {

		// Creando una instancia de Gson.
		Gson gson = new Gson();

		// Parseamos el JSON con Gson usando el modelo de datos
		// Logout.
		Logout result = gson.fromJson(json, Logout.class);

		// Chequeamos si ha ocurrido algun error.
		if (!result.getErrorDescription().equals("")) {

			throw new LogoutException(result.getErrorDescription());

		}

		return result;
	}
	
}
