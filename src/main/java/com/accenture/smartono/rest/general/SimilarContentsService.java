/*
 * Requests contents similar to a given content id and forwards the parsed result or an error text
 * to the caller's Handler. callSimilarContentsService queues a Volley GET carrying channel and
 * content-id query parameters, with this object as both listeners. On success the handler gets a
 * Message with the default what 0 and the parsed SimilarContents. A transport failure, a non-empty
 * errorDescription or a Gson parse failure each send HANDLER_SIMILARCONTENTS_ERROR with a text in
 * obj.
 */
package com.accenture.smartono.rest.general;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.accenture.smartono.exceptions.SimilarContentsException;
import com.accenture.smartono.model.similarcontents.SimilarContents;
import com.accenture.smartono.rest.ApplicationController;
import com.accenture.smartono.util.ErrorHelper;
import com.accenture.smartono.util.Utils;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import es.dradavel.smarttve.R;

import java.net.URI;

import org.json.JSONException;
import org.json.JSONObject;

public class SimilarContentsService implements Response.Listener<JSONObject>, Response.ErrorListener {

	private Context mContext;
	private Handler mHandler;

	private static final String TAG = SimilarContentsService.class.getName();

	public SimilarContentsService(final Context context, final Handler handler) {
		this.mContext = context;
		this.mHandler = handler;
	}

	/**
	 * Método para lanzar el servicio de contenidos similares
	 * 
	 * @param contentId
	 *            ID del contenido
	 */
	public void callSimilarContentsService(final String contentId) {
		URI uri_similarContents = null;
		Bundle params = new Bundle();
		params.putString(mContext.getResources().getString(R.string.ws_channel),
				mContext.getResources().getString(R.string.ws_channel_android));
		// contentId goes into the query unchanged; the parameter name comes from resources.
		params.putString(mContext.getResources().getString(R.string.ws_content_id), contentId);
		Uri uri = Uri.parse(ApplicationController.URL_BASE + "GetSimilarContents");
		uri_similarContents = Utils.attachUriWithQuery(uri, params);
		// GET with a null body; both callbacks come back to this instance.
		JsonObjectRequest similarContentsRequest = new JsonObjectRequest(Request.Method.GET, uri_similarContents.toString(), null, this, this);
		ApplicationController.getInstance().addToRequestQueue(similarContentsRequest, "GetSimilarContents");
	}

	@Override
	public void onResponse(final JSONObject response) {

		try {
			// Parsing sits inside the try so both its error cases are turned into handler
			// messages.
			SimilarContents similarContents = processJson(response.toString());
			Message msg = new Message();
			// what stays 0, so the handler tells success apart from HANDLER_SIMILARCONTENTS_ERROR
			// by what alone.
			msg.obj = similarContents; // se coge el objeto JSON Obtenido en el
										// Response
			mHandler.sendMessage(msg);

		} catch (SimilarContentsException e) {
			// Hubo un error
			Message msg = new Message();
			// obj carries the server's errorDescription, e.g. "X" arrives as obj "X".
			msg.what = GeneralFacade.HANDLER_SIMILARCONTENTS_ERROR;
			msg.obj = e.getMessage();
			mHandler.sendMessage(msg);
			Log.e(TAG, e.getMessage());
		} catch (JsonSyntaxException e) {
			// Malformed JSON is reported like a network error: what 2 with the parser's text.
			Message msg = new Message();
			msg.what = GeneralFacade.HANDLER_SIMILARCONTENTS_ERROR;
			msg.obj = e.getMessage();
			mHandler.sendMessage(msg);
			Log.e(TAG, e.getMessage());
		} catch (JSONException e) {
			// Only logged; no Message is sent for this case.
			Log.e(TAG, e.getMessage());
		}

	}

	/**
	 * Captura los errores al llamar al servicio
	 */
	@Override
	public void onErrorResponse(final VolleyError error) {
		// ErrorHelper turns the VolleyError into a display text; it uses the same what as parse
		// errors, so the handler sees one error code whatever the source.
		String response = ErrorHelper.getMessage(error, mContext);
		Message msg = new Message();
		msg.what = GeneralFacade.HANDLER_SIMILARCONTENTS_ERROR;
		msg.obj = response;
		mHandler.sendMessage(msg);
		Log.e(TAG, response);
	}

	/**
	 * Transforma de JSON a los objetos de las POJOS de Response del servicio
	 * de contenidos similares
	 * 
	 * @param json
	 *            El parametro STRING JSON.
	 */
	private static SimilarContents processJson(final String json) throws SimilarContentsException, JSONException {
		Gson gson = new Gson();
		SimilarContents result = gson.fromJson(json, SimilarContents.class);
		// Example: errorDescription "X" throws SimilarContentsException("X"); an empty description
		// returns the parsed object.
		if (!result.getErrorDescription().equals("")) {
			throw new SimilarContentsException(result.getErrorDescription());
		}
		return result;
	}

}
