/*
 * Asks the server whether a content may be played, with or without a user PIN, and sends the
 * parsed answer to the given Handler. Both public methods fill a query Bundle and share
 * callService, which queues a GET to the CheckContentRights path of URL_BASE. Unlike the logout
 * and profile services, a non-empty errorDescription is not turned into an exception, so the
 * receiver must check resultCode and errorDescription itself. A transport error arrives with what
 * set to 1 and a text in obj. A parse failure is only logged and sends nothing.
 */
package com.accenture.smartono.rest.player;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.accenture.smartono.exceptions.CheckContentRightsException;
import com.accenture.smartono.model.player.checkcontentrigths.CheckContentRights;
import com.accenture.smartono.model.player.checkcontentrigths.ResultObj;
import com.accenture.smartono.rest.ApplicationController;
import com.accenture.smartono.util.ErrorHelper;
import com.accenture.smartono.util.Utils;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;

import es.dradavel.smarttve.R;

import java.lang.reflect.Type;
import java.net.URI;
import java.util.Observable;

import org.json.JSONException;
import org.json.JSONObject;

public class CheckContentRightsService extends Observable implements Response.Listener<JSONObject>, Response.ErrorListener {

	private final static String TAG = CheckContentRightsService.class.getName();

	private Context mContext;
	private Handler mHandler;

	public CheckContentRightsService(Context context, Handler handler) {
		this.mContext = context;
		this.mHandler = handler;

	}

	public void callCheckContentRightsService(String contentId, String type) {

		Bundle attachRestParamsGet = new Bundle();
		attachRestParamsGet.putString(mContext.
						getResources().getString(R.string.ws_channel),
				mContext.getResources().getString(R.string.ws_channel_android));

		attachRestParamsGet.putString(mContext.
						getResources().getString(R.string.ws_type), type);

		attachRestParamsGet.putString(mContext.
						getResources().getString(R.string.ws_content_id), contentId);

		callService(attachRestParamsGet);


	}

	/**
	 * Builds the same three parameters as callCheckContentRightsService, adds the PIN, and sends
	 * them through the same callService.
	 */
	public void callCheckContentRightsWithPinService(String contentId, String type, String pin) {

		Bundle attachRestParamsGet = new Bundle();
		attachRestParamsGet.putString(mContext.
						getResources().getString(R.string.ws_channel),
				mContext.getResources().getString(R.string.ws_channel_android));

		attachRestParamsGet.putString(mContext.
						getResources().getString(R.string.ws_type), type);

		attachRestParamsGet.putString(mContext.
						getResources().getString(R.string.ws_content_id), contentId);

		attachRestParamsGet.putString(mContext.
						getResources().getString(R.string.ws_userPin), pin);

		callService(attachRestParamsGet);


	}

	/**
	 * Both public methods use this, so the endpoint, the tag and the callbacks stay the same
	 * whether or not a PIN is sent.
	 */
	private void callService(Bundle attachRestParamsGet) {
		URI uri_check_content_rights = Utils.attachUriWithQuery(Uri.parse(ApplicationController.URL_BASE + "CheckContentRights"), attachRestParamsGet);
		JsonObjectRequest checkContentRightsRequest = new JsonObjectRequest(Request.Method.GET, uri_check_content_rights.toString(), null, this, this);
		ApplicationController.getInstance().addToRequestQueue(checkContentRightsRequest, "CheckContentRights");
	}

	@Override
	public void onResponse(JSONObject response) {

		try {

			CheckContentRights checkContentRights = processJson(response.toString());

			Message msg = new Message();
			msg.obj = checkContentRights;

			mHandler.sendMessage(msg);

		} catch (CheckContentRightsException e) {
			Log.e(TAG, e.getMessage());
		} catch (JSONException e) {
			Log.e(TAG, e.getMessage());
		} catch (JsonSyntaxException e) {
			Log.e(TAG, e.getMessage());
		} catch (Exception e) {
			Log.e(TAG, e.getMessage());
		}

	}

	@Override
	public void onErrorResponse(VolleyError error) {

		String response = ErrorHelper.getMessage(error, mContext);

		Message msg = new Message();
		// The literal 1 separates this error from a success message, whose what stays 0.
		msg.what = 1;
		msg.obj = response;

		mHandler.sendMessage(msg);

		Log.e(TAG, response);

	}

	/**
	 * Creates a Gson on each call with a deserializer registered for CheckContentRights, so
	 * fromJson runs the code below instead of plain field mapping.
	 */
	private static CheckContentRights processJson(String json) throws CheckContentRightsException, JSONException, JsonSyntaxException, Exception {

		// Creando una instancia de Gson.
		Gson gson = new GsonBuilder()
		.registerTypeAdapter(CheckContentRights.class, new JsonDeserializer<CheckContentRights>()
		{
			@Override
			public CheckContentRights deserialize(JsonElement elem, Type typeOfT, JsonDeserializationContext context) throws JsonParseException
			{
				JsonObject jObject = elem.getAsJsonObject();
				String message = jObject.get("message").getAsString();
				String resultCode = jObject.get("resultCode").getAsString();
				String errorDescription = jObject.get("errorDescription").getAsString();
				ResultObj resObj = null;

				try
				{
					// resultObj goes back to the context, so ResultObj is built by Gson's normal
					// mapping. If that fails with a syntax error, the answer is still returned
					// with the three strings.
					resObj = (ResultObj) context.deserialize(jObject.get("resultObj"), ResultObj.class);
				} catch (JsonSyntaxException e)
				{
					// resultObj does not match the model; it stays null
				}

				return new CheckContentRights(message, resultCode, errorDescription, resObj);
			}
		}).create();



		// Parseamos el JSON con Gson usando el modelo de datos
		// CheckContentRights.
		CheckContentRights result = gson.fromJson(json, CheckContentRights.class);


		return result;
	}

}
