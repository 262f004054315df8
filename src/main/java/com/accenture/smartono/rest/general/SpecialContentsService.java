/*
 * Fetches the special contents list and hands the parsed result or an error text to the caller's
 * Handler. callSpecialContentsService queues a Volley GET whose only query parameter is the
 * channel, with this object as both listeners. On success the handler gets a Message with the
 * default what 0 and the parsed SpecialContents. A non-empty errorDescription or a transport
 * failure sends HANDLER_SPECIALCONTENTS_ERROR with a text. A Gson JsonSyntaxException is not
 * caught in onResponse and leaves that method.
 */
package com.accenture.smartono.rest.general;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.accenture.smartono.exceptions.SpecialContentsException;
import com.accenture.smartono.model.specialcontents.SpecialContents;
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

public class SpecialContentsService implements Response.Listener<JSONObject>, Response.ErrorListener {

	private Context mContext;
	private Handler mHandler;
	private static final String TAG = SpecialContentsService.class.getName();

	public SpecialContentsService(final Context context, final Handler handler) {
		this.mContext = context;
		this.mHandler = handler;
	}

	/**
	 * Metodo para lanzar el servicio de contenidos especiales.
	 */
	public void callSpecialContentsService() {
		URI uri_specialContents = null;
		Bundle params = new Bundle();
		// The channel parameter is the only one; its name and value both come from resources.
		params.putString(mContext.getResources().getString(R.string.ws_channel),
				mContext.getResources().getString(R.string.ws_channel_android));
		Uri uri = Uri.parse(ApplicationController.URL_BASE + "GetSpecialContents");
		uri_specialContents = Utils.attachUriWithQuery(uri, params);
		// GET with a null body; both callbacks come back to this instance.
		JsonObjectRequest specialContentsRequest = new JsonObjectRequest(Request.Method.GET, uri_specialContents.toString(), null, this,
				this);
		ApplicationController.getInstance().addToRequestQueue(specialContentsRequest, "GetSpecialContents");
	}

	@Override
	public void onResponse(final JSONObject response) {
		SpecialContents specialContents = null;
		try {
			// Both checked exceptions of processJson are handled below; a Gson syntax error is
			// not.
			specialContents = processJson(response.toString());
			Message msg = new Message();
			// what stays 0 here, which is how the handler recognises success.
			msg.obj = specialContents; // se coge el objeto JSON Obtenido en el
										// Response
			mHandler.sendMessage(msg);

		} catch (SpecialContentsException e) {
			// Hubo un error
			Message msg = new Message();
			// obj is the server's errorDescription text, e.g. "X".
			msg.what = GeneralFacade.HANDLER_SPECIALCONTENTS_ERROR;
			msg.obj = e.getMessage();
			mHandler.sendMessage(msg);
			Log.e(TAG, e.getMessage());
		} catch (JSONException e) {
			// Only logged; the handler receives no Message in this case.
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
		// The same what as a server-side errorDescription, with the text built by ErrorHelper from
		// the VolleyError.
		msg.what = GeneralFacade.HANDLER_SPECIALCONTENTS_ERROR;
		msg.obj = response;
		mHandler.sendMessage(msg);
		Log.e(TAG, response);
	}

	/**
	 * Transforma de JSON a los objetos de las POJOS de Response del servicio
	 * de contenidos especiales
	 * 
	 * @param json
	 *            El parametro STRING JSON.
	 */
	private static SpecialContents processJson(final String json) throws SpecialContentsException, JSONException {
		Gson gson = new Gson();
		// Gson maps the whole response body onto SpecialContents.
		SpecialContents result = gson.fromJson(json, SpecialContents.class);
		// Any non-empty errorDescription is a failure, which onResponse reports to the handler.
		if (!result.getErrorDescription().equals("")) {
			throw new SpecialContentsException(result.getErrorDescription());
		}
		// Reached only when errorDescription is the empty string.
		return result;
	}
}
