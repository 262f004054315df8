/*
 * Checks a user PIN with one GET to the CheckPin path of URL_BASE and forwards the parsed CheckPin
 * to the Handler given at construction. callCheckPinService sends the channel and the PIN as query
 * parameters, and Volley then calls onResponse or onErrorResponse. The answer is passed on with
 * what left at 0 whatever its result, so whether the PIN was accepted is left to the receiver. A
 * transport error arrives with what set to PlayerFacade.HANDLER_CHECKPIN_ERROR and a text in obj.
 */
package com.accenture.smartono.rest.player;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.accenture.smartono.exceptions.CheckPinException;
import com.accenture.smartono.model.player.checkpin.CheckPin;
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

public class CheckPinService extends Observable implements Response.Listener<JSONObject>, Response.ErrorListener{

	private final static String TAG = CheckPinService.class.getName();

	private Context mContext;
	private Handler mHandler;

	public CheckPinService(Context context, Handler handler){
		this.mContext = context;
		this.mHandler = handler;

	}

	public void callCheckPinService(String userPin) {

		Bundle attachRestParamsGet = new Bundle();
	    attachRestParamsGet.putString(mContext.getResources().getString(R.string.ws_channel),
				mContext.getResources().getString(R.string.ws_channel_android));

	    // The PIN goes into the URL query as given, under the name held in the ws_userPin
	    // resource.
	    attachRestParamsGet.putString(mContext.getResources().getString(R.string.ws_userPin), userPin);

		URI uri_check_pin = Utils.attachUriWithQuery(Uri.parse(ApplicationController.URL_BASE + "CheckPin"), attachRestParamsGet);
		
		JsonObjectRequest checkPinRequest = new JsonObjectRequest(Request.Method.GET, uri_check_pin.toString(), null, this, this);

		ApplicationController.getInstance().addToRequestQueue(checkPinRequest, "CheckPin");

	}

	@Override
	public void onErrorResponse(VolleyError error) {
		String response = ErrorHelper.getMessage(error, mContext);
		Message msg = new Message();
		msg.what = PlayerFacade.HANDLER_CHECKPIN_ERROR;
		msg.obj = response;
		mHandler.sendMessage(msg);
		Log.e(TAG, response);
	}

	@Override
	public void onResponse(JSONObject response) {
		try {
			CheckPin checkpin = processJson(response.toString());

			Message msg = new Message();
			msg.obj = checkpin;

			mHandler.sendMessage(msg);

		} catch (CheckPinException e) {
			// These failures are only logged, and no message reaches the Handler.
			Log.e(TAG, e.getMessage());
		} catch (JSONException e) {
			Log.e(TAG, e.getMessage());
		}
	}

	/**
	 * Plain Gson field mapping with no errorDescription check, unlike the logout services, so an
	 * answer is returned even when it reports an error.
	 */
	private static CheckPin processJson(String json) throws CheckPinException, JSONException {

		// Creando una instancia de Gson.
		Gson gson = new Gson();

		// Parseamos el JSON con Gson usando el modelo de datos
		// CheckPin.
		CheckPin result = gson.fromJson(json, CheckPin.class);

		return result;
	}

}
