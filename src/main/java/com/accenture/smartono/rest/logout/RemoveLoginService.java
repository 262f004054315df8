/*
 * Sends the request that removes the login of an account on a device and reports the answer to the
 * Handler of LogoutFacade. Unlike the other services here, it targets URL_BASE_DEVMAN and sends
 * only the account and device ids, with no channel parameter. A parsed RemoveLogin goes out with
 * what left at 0. Any failure, including an answer with a non-empty errorDescription, goes out
 * with what set to LogoutFacade.HANDLER_REMOVE_LOGIN_ERROR and a text in obj.
 */
package com.accenture.smartono.rest.logout;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.accenture.smartono.exceptions.RemoveLoginException;
import com.accenture.smartono.model.removelogin.RemoveLogin;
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

public class RemoveLoginService extends Observable implements Response.Listener<JSONObject>, Response.ErrorListener {

	private final static String TAG = RemoveLoginService.class.getName();

	private Context mContext;
	private Handler mHandler;

	public RemoveLoginService(Context context, Handler handler) {
		this.mContext = context;
		this.mHandler = handler;

	}

	/**
	 * LogoutFacade calls this after an OK logout answer and passes the account and device ids of
	 * the current session. Both ids go into the query under names read from string resources.
	 */
	public void callRemoveLoginService(String accountId, String deviceId) {

		Bundle attachRestParamsGet = new Bundle();
		attachRestParamsGet.putString(mContext.getResources().getString(R.string.ws_dev_log_access_account_id), accountId);
		attachRestParamsGet.putString(mContext.getResources().getString(R.string.ws_dev_log_access_device_id), deviceId);

		URI uri_remove_login = Utils.attachUriWithQuery(
				Uri.parse(ApplicationController.URL_BASE_DEVMAN + "removeLogin"),
				attachRestParamsGet);

		JsonObjectRequest removeLoginRequest = new JsonObjectRequest(Request.Method.GET, uri_remove_login.toString(), null, this, this);

		ApplicationController.getInstance().addToRequestQueue(removeLoginRequest, "removeLogin");

	}

	@Override
	public void onResponse(JSONObject response) {

		try {

			RemoveLogin removeLogin = processJson(response.toString());

			Message msg = new Message();
			msg.obj = removeLogin;

			// On a parse failure or a non-empty errorDescription the facade gets the same error
			// message as for a failed request.
			mHandler.sendMessage(msg);

		} catch (RemoveLoginException e) {
			Log.e(TAG, e.getMessage());
			// For this what code the facade posts a failed logout event that still carries the
			// Logout answer stored from the first step.
			mHandler.sendMessage(mHandler.obtainMessage(LogoutFacade.HANDLER_REMOVE_LOGIN_ERROR, e.getMessage()));
		} catch (JSONException e) {
			Log.e(TAG, e.getMessage());
			mHandler.sendMessage(mHandler.obtainMessage(LogoutFacade.HANDLER_REMOVE_LOGIN_ERROR, e.getMessage()));
		}

	}

	@Override
	public void onErrorResponse(VolleyError error) {

		String response = ErrorHelper.getMessage(error, mContext);

		Message msg = new Message();
		msg.what = LogoutFacade.HANDLER_REMOVE_LOGIN_ERROR;
		msg.obj = response;

		mHandler.sendMessage(msg);

		Log.e(TAG, response);

	}

	private static RemoveLogin processJson(String json) throws RemoveLoginException, JSONException {

		// Creando una instancia de Gson.
		Gson gson = new Gson();

		// Parseamos el JSON con Gson usando el modelo de datos
		// RemoveLogin.
		RemoveLogin result = gson.fromJson(json, RemoveLogin.class);

		// Chequeamos si ha ocurrido algun error.
		if (!result.getErrorDescription().equals("")) {

			// A non-empty errorDescription turns an answer that otherwise parsed into a
			// RemoveLoginException, so the facade never receives that RemoveLogin object.
			throw new RemoveLoginException(result.getErrorDescription());

		}

		return result;
	}

}
