/*
 * Fetches the VOD purchase history over HTTP and reports the outcome to a Handler supplied by the
 * caller. callPurchaseHistoryService builds a GET URL from the base URL plus channel and item-type
 * query parameters, then queues a Volley request whose success and error listener are both this
 * object. Volley then calls onResponse, which parses the body with processJson and checks the
 * result code, or onErrorResponse on a transport failure. Each Message sent has what 0 on success
 * and 7 on an error.
 */
package com.accenture.smartono.rest.general;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.accenture.smartono.exceptions.PurchaseHistoryException;
import com.accenture.smartono.model.getpurchasehistory.PurchaseHistory;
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

public class PurchaseHistoryService implements Response.Listener<JSONObject>, Response.ErrorListener {

	private Context mContext;
	/**
	 * Receives every result Message; the caller owns it, and its looper decides which thread reads
	 * the result.
	 */
	private Handler mHandler;
	private static final String TAG = PurchaseHistoryService.class.getName();

	public PurchaseHistoryService(final Context context, final Handler handler) {
		this.mContext = context;
		this.mHandler = handler;
	}

	/**
	 * Metodo para lanzar el servicio de obtener el historial de compras
	 */
	public void callPurchaseHistoryService() {
		URI uri_purchaseHistory = null;
		// Query parameters keyed by resource strings, so both parameter names and values come from
		// resources.
		Bundle params = new Bundle();
		params.putString(mContext.getResources().getString(R.string.ws_channel),
				mContext.getResources().getString(R.string.ws_channel_android));
		params.putString(mContext.getResources().getString(R.string.ws_itemType),
				mContext.getResources().getString(R.string.ws_itemType__VALUE__VOD));
		Uri uri = Uri.parse(ApplicationController.URL_BASE + "GetPurchaseHistory");
		uri_purchaseHistory = Utils.attachUriWithQuery(uri, params);
		// GET with a null body; this object receives both the parsed JSON and any VolleyError.
		JsonObjectRequest purchaseHistory = new JsonObjectRequest(Request.Method.GET, uri_purchaseHistory.toString(), null, this,
				this);
		ApplicationController.getInstance().addToRequestQueue(purchaseHistory, "GetPurchaseHistory");
	}

	@Override
	public void onResponse(final JSONObject response) {
		PurchaseHistory purchaseHistory = null;
		try {
			purchaseHistory = processJson(response.toString());
			Message msg = new Message();
			// Success needs resultCode equal to the generic_ok string; any other code sends what 7
			// with the generic_ko text instead of the parsed object, while success leaves what at
			// its default 0.
			if (purchaseHistory.getResultCode().equals(mContext.getResources().getString(R.string.generic_ok))) {
				// Response OK
				msg.obj = purchaseHistory; // se coge el objeto JSON Obtenido
											// en el Response
			} else {
				// Devolver al Handler el mensaje de error
				msg.what = 7;
				msg.obj = mContext.getResources().getString(R.string.generic_ko);
			}
			mHandler.sendMessage(msg);

		} catch (PurchaseHistoryException e) {
			// A non-empty errorDescription reaches this branch and is only logged; no Message is
			// sent for it.
			Log.e(TAG, e.getMessage());
		} catch (JsonSyntaxException e) {
			// Si algo ha ido mal adjuntamos al Handler un String con el error
			Message msg = new Message();
			// Body that Gson cannot map to PurchaseHistory: the handler gets the same what 7 and
			// generic text as a bad result code, and the raw body is logged.
			msg.what = 7;
			msg.obj = mContext.getResources().getString(R.string.generic_ko);
			mHandler.sendMessage(msg);
			Log.e(TAG, e.getMessage());
			Log.e(TAG, response.toString());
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
		msg.what = 7;
		msg.obj = response;
		mHandler.sendMessage(msg);
		Log.e(TAG, response);
	}

	/**
	 * Transforma de JSON a los objetos de las POJOS de Response del servicio
	 * de historial de compras
	 * 
	 * @param json
	 *            El parametro STRING JSON.
	 */
	private static PurchaseHistory processJson(final String json) throws PurchaseHistoryException, JsonSyntaxException, JSONException {
		Gson gson = new Gson();
		PurchaseHistory result = gson.fromJson(json, PurchaseHistory.class);
		// Example: errorDescription "X" throws PurchaseHistoryException("X"); only an empty
		// description lets the object through to the resultCode check.
		if (!result.getErrorDescription().equals("")) {
			throw new PurchaseHistoryException(result.getErrorDescription());
		}
		return result;
	}

}
