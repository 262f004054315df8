package com.accenture.smartono.rest.general;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.accenture.smartono.exceptions.SetFavoriteException;
import com.accenture.smartono.model.setfavorite.SetFavorite;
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
 * Calls SetFavorite and reports to the handler given at construction. This instance is both the
 * success and the error listener of its request.
 */
public class SetFavoriteService implements Response.Listener<JSONObject>, Response.ErrorListener {

	private Context mContext;
	private Handler mHandler;
	private static final String TAG = SetFavoriteService.class.getName();

	public SetFavoriteService(final Context context, final Handler handler) {
		this.mContext = context;
		this.mHandler = handler;
	}

	/**
	 * Metodo para lanzar el servicio de marcar o desmarcar un favorito
	 * 
	 * @param isFavoriteValue
	 *            True o False
	 * @param contentId
	 *            ID del contenido
	 */
	public void callSetFavoriteService(final String isFavoriteValue, final String contentId) {
		URI uri_setFavorite = null;
		Bundle params = new Bundle();
		params.putString(mContext.getResources().getString(R.string.ws_channel),
				mContext.getResources().getString(R.string.ws_channel_android));
		// The flag is sent as given, as text; nothing here checks that it is true or false.
		params.putString(mContext.getResources().getString(R.string.ws_isFavorite), isFavoriteValue);
		params.putString(mContext.getResources().getString(R.string.ws_content_id), contentId);
		Uri uri = Uri.parse(ApplicationController.URL_BASE + "SetFavorite");
		uri_setFavorite = Utils.attachUriWithQuery(uri, params);
		// GET with no body, so the change travels entirely in the query string.
		JsonObjectRequest setFavoriteRequest = new JsonObjectRequest(Request.Method.GET, uri_setFavorite.toString(), null, this, this);
		ApplicationController.getInstance().addToRequestQueue(setFavoriteRequest, "SetFavorite");
	}

	@Override
	public void onResponse(final JSONObject response) {
		SetFavorite setFavorite = null;
		try {
			setFavorite = processJson(response.toString());
			Message msg = new Message();
			// Unlike on the error path, what stays at its default 0 here. That is how the handler
			// tells success from failure (what 5).
			msg.obj = setFavorite; // se coge el objeto JSON Obtenido en el
									// Response

			mHandler.sendMessage(msg);

		} catch (SetFavoriteException e) {
			// A non-empty errorDescription is reported like a network error: what 5 with its text.
			Message msg = new Message();
			msg.what = GeneralFacade.HANDLER_SETFAVORITE_ERROR;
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
		msg.what = GeneralFacade.HANDLER_SETFAVORITE_ERROR;
		msg.obj = response;
		mHandler.sendMessage(msg);
		Log.e(TAG, response);
	}

	/**
	 * Transforma de JSON a los objetos de las POJOS de Response del servicio
	 * de favoritos
	 * 
	 * @param json
	 *            El parametro STRING JSON.
	 */
	private static SetFavorite processJson(final String json) throws SetFavoriteException, JSONException {
		Gson gson = new Gson();
		SetFavorite result = gson.fromJson(json, SetFavorite.class);
		// Any non-empty errorDescription is a failure, even if the rest of the reply parsed.
		if (!result.getErrorDescription().equals("")) {
			throw new SetFavoriteException(result.getErrorDescription());
		}
		return result;
	}

}
