/*
 * Fetches the user's profile with one GET request through the shared Volley queue and reports the
 * outcome to the Handler given at construction. callGetProfileService builds the URL and queues
 * the request, Volley then calls back onResponse or onErrorResponse, and processJson turns the
 * body into a Profile. A success message carries the Profile in obj with what left at 0. Every
 * failure carries a text in obj with what set to LoginFacade.HANDLER_PROFILE_ERROR, so the
 * receiver can tell the two apart by what alone.
 */
package com.accenture.smartono.rest.login;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.accenture.smartono.exceptions.ProfileException;
import com.accenture.smartono.model.profile.Profile;
import com.accenture.smartono.rest.ApplicationController;
import com.accenture.smartono.util.ErrorHelper;
import com.accenture.smartono.util.Utils;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;

import es.dradavel.smarttve.R;

import java.net.URI;

import org.json.JSONException;
import org.json.JSONObject;

public class ProfileService implements Response.Listener<JSONObject>, Response.ErrorListener {

	private static final String TAG = ProfileService.class.getName();

	private Context mContext;
	private Handler mHandler;


	public ProfileService(Context context, Handler handler) {
		this.mContext = context;
		this.mHandler = handler;
	}

	public void callGetProfileService() {

		// Creamos la peticion GET
		Bundle attachRestParamsGet = new Bundle();
		// The only query parameter is the channel, and both its name and its value come from
		// string resources.
		attachRestParamsGet.putString(mContext.getResources().getString(R.string.ws_channel),
				mContext.getResources().getString(R.string.ws_channel_android));

		URI uri_profile = Utils.attachUriWithQuery(Uri.parse(ApplicationController.URL_BASE
				+ "GetProfile"), attachRestParamsGet);

		JsonObjectRequest getProfileRequest = new JsonObjectRequest(Request.Method.GET, uri_profile.toString(), null, this, this);

		ApplicationController.getInstance().addToRequestQueue(getProfileRequest, "GetProfile");
	}

	@Override
	public void onResponse(JSONObject response) {
		try {
			Profile profile = processJson(response.toString());

			Message msg = new Message();
			msg.obj = profile;

			// If parsing fails or errorDescription is non-empty, the handler gets the same error
			// message as for a failed request.
			mHandler.sendMessage(msg);

		} catch (ProfileException e) {
			Log.e(TAG, e.getMessage());
			mHandler.sendMessage(mHandler.obtainMessage(LoginFacade.HANDLER_PROFILE_ERROR, e.getMessage()));
		} catch (JSONException e) {
			Log.e(TAG, e.getMessage());
			mHandler.sendMessage(mHandler.obtainMessage(LoginFacade.HANDLER_PROFILE_ERROR, e.getMessage()));
		} catch (JsonSyntaxException e) {
			Log.e(TAG, e.getMessage());
			mHandler.sendMessage(mHandler.obtainMessage(LoginFacade.HANDLER_PROFILE_ERROR, e.getMessage()));
		}
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		// ErrorHelper turns the Volley error into a text using the Context, and that same text is
		// both sent to the Handler and logged.
		String response = ErrorHelper.getMessage(error, mContext);

		Message msg = new Message();
		msg.what = LoginFacade.HANDLER_PROFILE_ERROR;
		msg.obj = response;

		mHandler.sendMessage(msg);

		Log.e(TAG, response);
	}

	/**
	 * Builds a default Gson on each call and maps the JSON fields onto Profile. Any non-empty
	 * errorDescription becomes a ProfileException carrying that text, so an answer that parses but
	 * reports an error never reaches the Handler as a Profile.
	 */
	private static Profile processJson(String json) throws ProfileException, JSONException {

		Gson gson = new GsonBuilder().create();

		Profile result = gson.fromJson(json, Profile.class);

		if (!result.getErrorDescription().equals("")) {
			throw new ProfileException(result.getErrorDescription());
		}

		return result;
	}

}
