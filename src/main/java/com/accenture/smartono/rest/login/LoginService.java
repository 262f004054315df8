/*
 * Sends the login request and hands the parsed Login back through a Handler. callLoginService puts
 * channel, username and password into the query string of a GET to Login on the shared Volley
 * queue, with this object as both listeners. Parsing uses a Gson instance with
 * LoginModelDeserializer registered for Login, and no errorDescription check is made here, so the
 * receiver judges the reply by its resultCode. Network failures and LoginException both reach the
 * handler with what set to LoginFacade.HANDLER_LOGIN_ERROR.
 */
package com.accenture.smartono.rest.login;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.accenture.smartono.exceptions.LoginException;
import com.accenture.smartono.model.login.Login;
import com.accenture.smartono.model.login.LoginModelDeserializer;
import com.accenture.smartono.rest.ApplicationController;
import com.accenture.smartono.util.ErrorHelper;
import com.accenture.smartono.util.Utils;
import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import es.dradavel.smarttve.R;

import java.net.URI;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Servicio para hacer el login.
 *
 */
public class LoginService implements Response.Listener<JSONObject>, Response.ErrorListener {

	/**
	 * TAG.
	 */
	private static final String TAG = LoginService.class.getName();

	/**
	 * Context.
	 */
	private Context mContext;

	/**
	 * Handler.
	 */
	private Handler mHandler;

	/**
	 * Constructor.
	 * @param context Context.
	 * @param handler Handler.
	 */
	public LoginService(Context context, Handler handler) {
		mContext = context;
		mHandler = handler;
	}

	/**
	 * Hacer login.
	 * @param username Cuenta alfanumérica del usuario.
	 * @param pwd Contraseña del usuario ID.
	 */
	public void callLoginService(String username, String pwd) {
		Bundle params;
		URI uri_login;

		params = new Bundle();
		params.putString(mContext.getResources().getString(R.string.ws_channel),
				mContext.getResources().getString(R.string.ws_channel_android));
		params.putString(mContext.getResources().getString(R.string.ws_login_username), username);
		// Username and password travel as query parameters of a GET, so they are part of the URL
		// string handed to Volley.
		params.putString(mContext.getResources().getString(R.string.ws_login_pwd), pwd);

		uri_login = Utils.attachUriWithQuery(Uri.parse(ApplicationController.URL_BASE + "Login"), params);

		JsonObjectRequest loginRequest = new JsonObjectRequest(Method.GET, uri_login.toString(), null, this, this);

		ApplicationController.getInstance().addToRequestQueue(loginRequest, "Login");
	}

	/* (non-Javadoc)
	 * @see com.android.volley.Response.Listener#onResponse(java.lang.Object)
	 */
	@Override
	public void onResponse(JSONObject response) {
		// initCookie runs for every reply that reaches this listener, before parsing and whatever
		// the resultCode.
		ApplicationController.getInstance().initCookie();

		try {
			Login l = processJson(response.toString());
			Message msg = new Message();
			// what stays 0; the receiver routes on the Login type of obj.
			msg.obj = l;
			mHandler.sendMessage(msg);
		} catch (LoginException le) {
			Log.e(TAG, le.getMessage());
			Message msg = new Message();
			msg.what = LoginFacade.HANDLER_LOGIN_ERROR;
			msg.obj = le.getMessage();
			mHandler.sendMessage(msg);
		} catch (JSONException jsone) {
			// A JSONException sends nothing to the handler, so no event follows for this attempt.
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
		msg.what = LoginFacade.HANDLER_LOGIN_ERROR;
		msg.obj = errorMsg;
		mHandler.sendMessage(msg);

		Log.e(TAG, errorMsg);
	}

	/**
	 * Deserializa el JSON recibido en el response del servicio de Login.
	 * @param json JSON recibido en el response.
	 * @return Login Modelo para la respuesta del login.
	 * @throws LoginException Error en el servicio.
	 * @throws JSONException Error con el JSON.
	 */
	private static Login processJson(String json) throws LoginException, JSONException {
		GsonBuilder gsonBuilder = new GsonBuilder();
		// Building a Login is delegated to LoginModelDeserializer, so the concrete object returned
		// is whatever it produces.
		gsonBuilder.registerTypeAdapter(Login.class, new LoginModelDeserializer());

		Gson gson = gsonBuilder.create();
		return gson.fromJson(json, Login.class);
	}
}
