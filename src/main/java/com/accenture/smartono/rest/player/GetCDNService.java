/*
 * Calls GetCDN for a content and forwards the parsed GetCDN to the Handler given at construction.
 * callGetCDNService builds the query from the channel, the id, the asJson flag, the type and an
 * optional play value. It then queues the request through addToRequestQueueWithoutCookie, not the
 * addToRequestQueue used by the other services here. A parsed answer is sent with what left at 0,
 * and a transport error with what set to PlayerFacade.HANDLER_GETCDN_ERROR and a text in obj.
 */
package com.accenture.smartono.rest.player;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.accenture.smartono.exceptions.GetCDNException;
import com.accenture.smartono.model.player.getcdn.GetCDN;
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

public class GetCDNService extends Observable implements Response.Listener<JSONObject>, Response.ErrorListener {

	private static final String TAG = GetCDNService.class.getName();

	private Context mContext;
	private Handler mHandler;

	public GetCDNService(Context context, Handler handler) {
		this.mContext = context;
		this.mHandler = handler;

	}

	public void callGetCDNService(String id, String type, String play) {

		Bundle attachRestParamsGet = new Bundle();

		attachRestParamsGet.putString(mContext.
						getResources().getString(R.string.ws_channel),
				mContext.getResources().getString(
						R.string.ws_channel_android));

		attachRestParamsGet.putString(mContext.
						getResources().getString(R.string.ws_id), id);

		// asJson is sent with a fixed value from resources, not from a caller argument.
		attachRestParamsGet.putString(mContext.
						getResources().getString(R.string.ws_asJson),
				mContext.getResources().getString(R.string.ws_asJson_VALUE));

		attachRestParamsGet.putString(mContext.
						getResources().getString(R.string.ws_type), type);

		// play is optional, since null and "" both leave the parameter out. A call with play ""
		// therefore sends the same query as a call with null.
		if(play != null && !play.equals("")){
			attachRestParamsGet.putString(mContext.
							getResources().getString(R.string.ws_play), play);

		}

		URI uri_getCDN = Utils.attachUriWithQuery(
				Uri.parse(ApplicationController.URL_BASE + "GetCDN"),
				attachRestParamsGet);

		JsonObjectRequest getCDNRequest = new JsonObjectRequest(Request.Method.GET, uri_getCDN.toString(),
				null, this, this);

		ApplicationController.getInstance().addToRequestQueueWithoutCookie(getCDNRequest, "GetCDN");
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		String response = ErrorHelper.getMessage(error, mContext);
		Message msg = new Message();
		msg.what = PlayerFacade.HANDLER_GETCDN_ERROR;
		msg.obj = response;
		mHandler.sendMessage(msg);
		Log.e(TAG, response);
	}

	@Override
	public void onResponse(JSONObject response) {
		try {
			GetCDN getCDN = processJson(response.toString());

			Message msg = new Message();
			msg.obj = getCDN;

			mHandler.sendMessage(msg);

		} catch (GetCDNException e) {
			// Parse failures are only logged, and the Handler gets no message for them.
			Log.e(TAG, e.getMessage());
		} catch (JSONException e) {
			Log.e(TAG, e.getMessage());
		}
	}

	/**
	 * Every answer passes, KO ones too: the presenters show msg_100 for FRUITION_EXCEED and msg_29
	 * for any other refusal.
	 */
	private static GetCDN processJson(String json) throws GetCDNException, JSONException {

		// Creando una instancia de Gson.
		Gson gson = new Gson();

		// Parseamos el JSON con Gson usando el modelo de datos
		// getCDN.
		GetCDN result = gson.fromJson(json, GetCDN.class);

		return result;
	}

}
