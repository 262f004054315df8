/*
 * Registers device access for an account by calling getDevLogAccess on the device-management base
 * URL, and reports back through a Handler. callDevLogAccessService sends account, device id, a
 * fixed device type, alias and app version as query parameters. Unlike the other services here, a
 * reply whose errorDescription is non-empty is still sent as a DevLogAccess object, rebuilt from
 * the raw JSON, so the receiver decides by its resultCode; only network failures use the
 * HANDLER_DEVLOGACCESS_ERROR code.
 */
package com.accenture.smartono.rest.login;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.accenture.smartono.exceptions.DevLogAccessException;
import com.accenture.smartono.model.devlogaccess.DevLogAccess;
import com.accenture.smartono.rest.ApplicationController;
import com.accenture.smartono.util.ErrorHelper;
import com.accenture.smartono.util.Utils;
import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.gson.Gson;

import es.dradavel.smarttve.R;

import java.net.URI;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Servicio getDevLogAccess para el dispositivo.
 *
 */
public class DevLogAccessService implements Response.Listener<JSONObject>, Response.ErrorListener {

	/**
	 * TAG.
	 */
	private static final String TAG = DevLogAccessService.class.getName();

	/**
	 * Context.
	 */
	private Context mContext;

	/**
	 * Handler.
	 */
	private Handler mHandler;

	/**
	 * Constructor
	 * @param context
	 * @param handler
	 */
	public DevLogAccessService(Context context, Handler handler) {
		mContext = context;
		mHandler = handler;
	}

	/**
	 * Llama al servicio getDevLogAccess y devuelve la respuesta a traves del handler
	 */
	public void callDevLogAccessService(String accountId, String deviceId, String devAlias, String appVersion) {
		Bundle params;
		URI uri_devLogAccess;

		params = new Bundle();
		params.putString(mContext.getResources().getString(R.string.ws_dev_log_access_account_id), accountId);
		params.putString(mContext.getResources().getString(R.string.ws_dev_log_access_device_id), deviceId);
		// Device type is fixed; all other values come from the caller unchanged, and their query
		// names from string resources.
		params.putString(mContext.getResources().getString(R.string.ws_dev_log_access_device_type), "TEL_ANDROID");
		params.putString(mContext.getResources().getString(R.string.ws_dev_log_access_device_alias), devAlias);
		params.putString(mContext.getResources().getString(R.string.ws_dev_log_access_appVersion), appVersion);
		
		// The path text already ends in '?', and the same text, '?' included, is used as the queue
		// tag.
		uri_devLogAccess = Utils.attachUriWithQuery(Uri.parse(ApplicationController.URL_BASE_DEVMAN + "getDevLogAccess?"), params);

		JsonObjectRequest devLogAccessRequest = new JsonObjectRequest(Method.GET, uri_devLogAccess.toString(), null, this, this);

		ApplicationController.getInstance().addToRequestQueue(devLogAccessRequest, "getDevLogAccess?");
	}

	/* (non-Javadoc)
	 * @see com.android.volley.Response.Listener#onResponse(java.lang.Object)
	 */
	@Override
	public void onResponse(JSONObject response) {
		try {
			DevLogAccess dev = processJson(response.toString());
			Message msg = new Message();
			msg.obj = dev;
			mHandler.sendMessage(msg);
		} catch (DevLogAccessException dlae) {
			// A fresh object is built because processJson threw before returning the parsed one;
			// only errorDescription and resultCode are copied from the raw response.
			DevLogAccess dev = new DevLogAccess();
			try {
				dev.setErrorDescription(response.getString("errorDescription"));
				// If either field is absent the JSONException is only printed, and the object is
				// still sent with whatever was set before it; errorDescription is read first.
				dev.setResultCode(response.getString("resultCode"));
			} catch (JSONException e) {
				e.printStackTrace();
			}

			Message msg = new Message();
			msg.obj = dev;
			mHandler.sendMessage(msg);

			Log.e(TAG, dlae.getMessage());
		} catch (JSONException jsone) {
			// A JSONException here sends nothing to the handler, so the caller gets no reply for
			// this request.
			Log.e(TAG, jsone.getMessage());
		}
	}

	/* (non-Javadoc)
	 * @see com.android.volley.Response.ErrorListener#onErrorResponse(com.android.volley.VolleyError)
	 */
	@Override
	public void onErrorResponse(VolleyError error) {
		String errorMsg = ErrorHelper.getMessage(error, mContext);

		Message msg = new Message();
		// Only transport failures reach the handler with this code; the payload is the text from
		// ErrorHelper.
		msg.what = LoginFacade.HANDLER_DEVLOGACCESS_ERROR;
		msg.obj = errorMsg;
		mHandler.sendMessage(msg);

		Log.e(TAG, errorMsg);
	}

	/**
	 * Deserializa el JSON recibido en el response del servicio de DevLogAccessService
	 * 
	 * @param json JSON recibido en el response
	 * @return dev Modelo de la respuesta de getDevLogAccess
	 * @throws DevLogAccessException Si el errorDescription no es "" se ha producido un error en el servicio
	 * @throws JSONException Error con el JSON
	 */
	private static DevLogAccess processJson(String json) throws DevLogAccessException, JSONException {
		Gson gson = new Gson();
		DevLogAccess dev = gson.fromJson(json, DevLogAccess.class);
		// Any non-empty errorDescription makes this throw, which onResponse turns back into a
		// DevLogAccess message.
		if (!dev.getErrorDescription().equals("")) {
			throw new DevLogAccessException(dev.getErrorDescription());
		}

		return dev;
	}
}
