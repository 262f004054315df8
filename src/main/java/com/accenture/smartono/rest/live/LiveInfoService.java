/*
 * Requests details for one live channel and returns them through a Handler. callLiveInfoService
 * sends a GET with the channel resource and the channel id to GetLiveInfo on the shared Volley
 * queue, with this object as both listeners. onResponse parses the body with Gson into LiveInfo; a
 * non-empty errorDescription or a parse failure becomes a message with what set to
 * LiveFacade.HANDLER_LIVE_INFO_ERROR and the text as obj, as does any network error. A good reply
 * is sent as obj with what left at 0.
 */
package com.accenture.smartono.rest.live;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.accenture.smartono.exceptions.LiveInfoException;
import com.accenture.smartono.model.live.LiveInfo;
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
 * Recoge la informacion que se necesita de un canal de TV.
 *
 */
public class LiveInfoService implements Response.Listener<JSONObject>, Response.ErrorListener {
    
    /** TAG */
    private static final String TAG = LiveInfoService.class.getName();
    
    /** Context */
    private Context mContext;
    
    /** Handler */
    private Handler mHandler;
	
	/**
	 * Constructor
	 * @param context
	 * @param handler
	 */
	public LiveInfoService(Context context, Handler handler) {
		// The handler is the only output of this class; the context supplies resource strings and
		// error texts.
		mContext = context;
		mHandler = handler;
	}
	
	/**
	 * Llama al servicio LiveInfo y devuelve la respuesta a traves del handler
	 * 
     * @param channelID Id del canal al que se le quiere hacer la consulta
	 */
    public void callLiveInfoService(String channelID) {
        Bundle params;
        URI uri_liveInfo;
        params = new Bundle();
        params.putString(mContext.getResources().getString(R.string.ws_channel), mContext.getResources().getString(R.string.ws_channel_android));
        // channelID is passed through as given and is not checked here.
        params.putString(mContext.getResources().getString(R.string.ws_channelId), channelID);
        uri_liveInfo = Utils.attachUriWithQuery(Uri.parse(ApplicationController.URL_BASE + "GetLiveInfo"), params);
        JsonObjectRequest liveInfoRequest = new JsonObjectRequest(Method.GET, uri_liveInfo.toString(), null, this, this);
        ApplicationController.getInstance().addToRequestQueue(liveInfoRequest, "GetLiveInfo");
    }
    
    /* (non-Javadoc)
     * @see com.android.volley.Response.ErrorListener#onErrorResponse(com.android.volley.VolleyError)
     */
    @Override
    public void onErrorResponse(VolleyError error) {
        String errorMsg = ErrorHelper.getMessage(error, mContext);
        Message msg = new Message();
		// HANDLER_LIVE_INFO_ERROR rather than the channel code, so the shared LiveFacade handler
		// posts the info failure event.
		msg.what = LiveFacade.HANDLER_LIVE_INFO_ERROR;
		msg.obj = errorMsg;
		mHandler.sendMessage(msg);
        Log.e(TAG, errorMsg);

    }
    
    /* (non-Javadoc)
     * @see com.android.volley.Response.Listener#onResponse(java.lang.Object)
     */
    @Override
	public void onResponse(JSONObject response) {
		try {
			LiveInfo liveInfo = processJson(response.toString());
			Message msg = new Message();
			// what stays 0, so the receiver routes on the LiveInfo type of obj; its resultCode is
			// judged there, not here.
			msg.obj = liveInfo;
			mHandler.sendMessage(msg);
		} catch (LiveInfoException lie) {
			Log.e(TAG, lie.getMessage());
			// Service-reported errors take the same path as network errors, carrying only the
			// message text.
			mHandler.obtainMessage(LiveFacade.HANDLER_LIVE_INFO_ERROR, lie.getMessage()).sendToTarget();
		} catch (JSONException jsone) {
			Log.e(TAG, jsone.getMessage());
			mHandler.obtainMessage(LiveFacade.HANDLER_LIVE_INFO_ERROR, jsone.getMessage()).sendToTarget();
		}
	}
    
    /**
     * Deserializa el JSON recibido en el response del servicio LiveInfo
     * 
     * @param json JSON recibido en el response
     * @return liveInfo Modelo para la informacion de un canal de TV
     * @throws LiveInfoException Si el errorDescription no es "" se ha producido un error en el servicio
     * @throws JSONException Error con el JSON
     */
    private static LiveInfo processJson(String json) throws LiveInfoException, JSONException {
        Gson gson = new Gson();
        LiveInfo liveInfo = gson.fromJson(json, LiveInfo.class);
        // errorDescription is the only failure test here; a reply with an empty description but a
        // non-OK resultCode is returned as success.
        if (!liveInfo.getErrorDescription().equals("")) {
            throw new LiveInfoException(liveInfo.getErrorDescription());
        }
        return liveInfo;
    }
}
