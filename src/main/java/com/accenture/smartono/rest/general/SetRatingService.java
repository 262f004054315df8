package com.accenture.smartono.rest.general;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.accenture.smartono.exceptions.SetRatingException;
import com.accenture.smartono.model.setrating.SetRating;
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

/**
 * Calls SetRating for a VOD item and reports to the handler given at construction. This instance
 * is both the success and the error listener.
 */
public class SetRatingService implements Response.Listener<JSONObject>, Response.ErrorListener {

	private Context mContext;
	private Handler mHandler;
	private static final String TAG = SetRatingService.class.getName();

	public SetRatingService(final Context context, final Handler handler) {
		this.mContext = context;
		this.mHandler = handler;
	}

	/**
	 * Metodo para lanzar el servicio de valoracion de un contenido VOD
	 * 
	 * @param itemId
	 *            ID del contenido
	 * @param rating
	 *            Valoracion
	 */
	public void callRatingService(final String itemId, final String rating) {
		URI uri_setRating = null;
		Bundle params = new Bundle();
		params.putString(mContext.getResources().getString(R.string.ws_channel),
				mContext.getResources().getString(R.string.ws_channel_android));
		params.putString(mContext.getResources().getString(R.string.ws_itemId), itemId);
		// The item type is always VOD; callers pass only the ID and the rating.
		params.putString(mContext.getResources().getString(R.string.ws_itemType),
				mContext.getResources().getString(R.string.ws_itemType__VALUE__VOD));
		// Rating and item ID are sent as given, as text; no range or format check happens here.
		params.putString(mContext.getResources().getString(R.string.ws_rating), rating);
		Uri uri = Uri.parse(ApplicationController.URL_BASE + "SetRating");

		uri_setRating = Utils.attachUriWithQuery(uri, params);

		JsonObjectRequest setRatingRequest = new JsonObjectRequest(Request.Method.GET, uri_setRating.toString(), null, this, this);
		ApplicationController.getInstance().addToRequestQueue(setRatingRequest, "SetRating");
	}

	@Override
	public void onResponse(final JSONObject response) {
		SetRating setRating = null;
		try {
			setRating = processJson(response.toString());
			Message msg = new Message();
			// what stays at its default 0 here, while the error path uses 6, so the handler tells
			// the outcomes apart by what.
			msg.obj = setRating; // se coge el objeto JSON Obtenido en el
									// Response
			mHandler.sendMessage(msg);

		} catch (SetRatingException e) {
			// A non-empty errorDescription is reported like a network error: what 6 with its text.
			Message msg = new Message();
			msg.what = GeneralFacade.HANDLER_SETRATING_ERROR;
			msg.obj = e.getMessage();
			mHandler.sendMessage(msg);
			Log.e(TAG, e.getMessage());
		} catch (JSONException e) {
			Log.e(TAG, e.getMessage());
		}
	}

	/**
	 * Captura los errores al llamar al servicio
	 */
	@Override
	public void onErrorResponse(final VolleyError error) {
		String response = ErrorHelper.getMessage(error, mContext);
		Message msg = new Message();
		msg.what = GeneralFacade.HANDLER_SETRATING_ERROR;
		msg.obj = response;
		mHandler.sendMessage(msg);
		Log.e(TAG, response);
	}

	/**
	 * Transforma de JSON a los objetos de las POJOS de Response del servicio
	 * de valoracion
	 * 
	 * @param json
	 *            El parametro STRING JSON.
	 */
	private static SetRating processJson(final String json) throws SetRatingException, JSONException {
		Gson gson = new Gson();
		SetRating result = gson.fromJson(json, SetRating.class);
		// Any non-empty errorDescription is a failure, even if the rest of the reply parsed.
		if (!result.getErrorDescription().equals("")) {
			throw new SetRatingException(result.getErrorDescription());
		}
		return result;
	}

}
