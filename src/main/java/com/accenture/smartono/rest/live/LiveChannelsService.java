/*
 * Fetches the live TV channel list for a date range and hands the result back through an Android
 * Handler. callLiveChannelsService builds a GET request and puts it on the shared Volley queue
 * held by ApplicationController, passing this object as both listener and error listener. A reply
 * is parsed with Gson into a LiveChannel, and a non-empty errorDescription turns it into an error.
 * The handler receives either the LiveChannel as obj with what left at 0, or a String message with
 * what set to LiveFacade.HANDLER_LIVE_CHANNEL_ERROR.
 */
package com.accenture.smartono.rest.live;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.accenture.smartono.exceptions.LiveChannelException;
import com.accenture.smartono.model.livechannel.LiveChannel;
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
 * Servicio para cargar los canales de TV en directo
 *
 */
public class LiveChannelsService implements Response.Listener<JSONObject>, Response.ErrorListener {
    
    /** TAG */
    private static final String TAG = LiveChannelsService.class.getName();
    
    /** Context */
    private Context mContext;
    
    /** Handler */
    private Handler mHandler;
    
	/**
	 * Constructor
	 * @param context
	 * @param handler
	 */
	public LiveChannelsService(Context context, Handler handler) {
		// Both are kept for the callbacks: the context to read resource strings and error texts,
		// and the handler as the only way results leave this class.
		mContext = context;
		mHandler = handler;
	}
	
	/**
	 * Llama al servicio LiveChannels y devuelve la respuesta a traves del handler
	 * 
	 * @param startDate Fecha de inicio
	 * @param endDate Fecha de fin
	 */
    public void callLiveChannelsService(String startDate, String endDate) {
        Bundle params;
        URI uri_liveChannels;
        params = new Bundle();
        // Query names come from string resources, so the wire names live there; the channel value
        // is the fixed ws_channel_android resource, while startDate and endDate are passed as
        // given, unchecked.
        params.putString(mContext.getResources().getString(R.string.ws_channel), mContext.getResources().getString(R.string.ws_channel_android));
        params.putString(mContext.getResources().getString(R.string.ws_startDate), startDate);
        params.putString(mContext.getResources().getString(R.string.ws_endDate), endDate);
        uri_liveChannels = Utils.attachUriWithQuery(Uri.parse(ApplicationController.URL_BASE + "GetLiveChannels"), params);
        // A null body makes this a plain GET; because this object is both success and error
        // listener, Volley reports back through either onResponse or onErrorResponse below.
        JsonObjectRequest liveChannelsRequest = new JsonObjectRequest(Method.GET, uri_liveChannels.toString(), null, this, this);
        ApplicationController.getInstance().addToRequestQueue(liveChannelsRequest, "GetLiveChannels");
    }
    
    /* (non-Javadoc)
     * @see com.android.volley.Response.ErrorListener#onErrorResponse(com.android.volley.VolleyError)
     */
    @Override
    public void onErrorResponse(VolleyError error) {
        String errorMsg = ErrorHelper.getMessage(error, mContext);
        Message msg = new Message();
		// The error code is what lets LiveFacade tell this failure apart, since a String payload
		// matches none of its type checks.
		msg.what = LiveFacade.HANDLER_LIVE_CHANNEL_ERROR;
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
            LiveChannel liveChannel = processJson(response.toString());
            Message msg = new Message();
            // Only obj is set, so what stays 0; the receiving handler routes this message by the
            // LiveChannel type of obj.
            msg.obj = liveChannel;
            mHandler.sendMessage(msg);
        } catch (LiveChannelException lce) {
            Log.e(TAG, lce.getMessage());
            // Service-side and parse errors end the same way as network errors: an error-coded
            // message carrying only the text.
            mHandler.obtainMessage(LiveFacade.HANDLER_LIVE_CHANNEL_ERROR, lce.getMessage()).sendToTarget();
        } catch (JSONException jsone) {
            Log.e(TAG, jsone.getMessage());
            mHandler.obtainMessage(LiveFacade.HANDLER_LIVE_CHANNEL_ERROR, jsone.getMessage()).sendToTarget();
        }
    }
    
    /**
     * Deserializa el JSON recibido en el response del servicio LiveChannels
     * 
     * @param json JSON recibido en el response
     * @return liveChannel Modelo para los canales de TV en directo
     * @throws LiveChannelException Si el errorDescription no es "" se ha producido un error en el servicio
     * @throws JSONException Error con el JSON
     */
    private static LiveChannel processJson(String json) throws LiveChannelException, JSONException {
        Gson gson = new Gson();
        LiveChannel liveChannel = gson.fromJson(json, LiveChannel.class);
        // Any non-empty errorDescription counts as failure even if the rest of the body parsed, so
        // callers never get a LiveChannel with an error text set.
        if (!liveChannel.getErrorDescription().equals("")) {
            throw new LiveChannelException(liveChannel.getErrorDescription());
        }
        return liveChannel;
    }
}
