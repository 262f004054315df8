/*
 * Sends a KeepAlive request carrying the channel parameter to the base URL and forwards the
 * outcome through a Handler. Volley calls back onResponse or onErrorResponse on this object. A
 * reply that parses with an empty errorDescription is sent as a KeepAlive object with what left at
 * 0; a network failure is sent with what set to LoginFacade.HANDLER_KEEP_ALIVE_ERROR and the error
 * text as obj. A reply carrying an errorDescription, or one that fails to parse, is only logged
 * and nothing reaches the handler.
 */
package com.accenture.smartono.rest.login;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.accenture.smartono.exceptions.KeepAliveException;
import com.accenture.smartono.model.keepalive.KeepAlive;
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
 * Servicio KeepAlive.
 *
 */
public class KeepAliveService implements Response.Listener<JSONObject>, Response.ErrorListener {
    
    /** TAG */
    private static final String TAG = KeepAliveService.class.getName();
    
    /** Context */
    private Context mContext;
    
    /** Handler */
    private Handler mHandler;
	
	/**
	 * Constructor
	 * @param context
	 * @param handler
	 */
	public KeepAliveService(Context context, Handler handler) {
		mContext = context;
		mHandler = handler;
	}
	
	
	/**
	 * Llama al servicio KeepAlive y devuelve la respuesta a traves del handler
	 */
	public void callKeepAliveService() {
	    Bundle params;
        URI uri_keepAlive;
        
        params = new Bundle();
        
        // Only the channel parameter is sent and the method takes no arguments, so every call
        // builds the same URL.
        params.putString(mContext.getResources().getString(R.string.ws_channel), mContext.getResources().getString(R.string.ws_channel_android));
        
        uri_keepAlive = Utils.attachUriWithQuery(Uri.parse(ApplicationController.URL_BASE + "KeepAlive"), params);
        JsonObjectRequest keepAliveRequest = new JsonObjectRequest(Method.GET, uri_keepAlive.toString(), null, this, this);
        // Every call queues a new request under the same tag; nothing here stops several being in
        // flight at once.
        ApplicationController.getInstance().addToRequestQueue(keepAliveRequest, "KeepAlive");
	}
	
	
    /* (non-Javadoc)
     * @see com.android.volley.Response.Listener#onResponse(java.lang.Object)
     */
    @Override
    public void onResponse(JSONObject response) {
        try {
            KeepAlive keepAlive = processJson(response.toString());
            Message msg = new Message();
            
            msg.obj = keepAlive;
            mHandler.sendMessage(msg);
        } catch (KeepAliveException kae) {
            // Service-reported failures stop here: the handler gets no message, so a listener sees
            // neither success nor failure for this call.
            Log.e(TAG, kae.getMessage());
        } catch (JSONException jsone) {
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
        
        // The code comes from LoginFacade's numbering; if the handler is LoginFacade's, its
        // handleMessage posts nothing for it, since it reacts only to codes 1 to 3.
        msg.what = LoginFacade.HANDLER_KEEP_ALIVE_ERROR;
        msg.obj = errorMsg;
        mHandler.sendMessage(msg);
        Log.e(TAG, errorMsg);    

    }
    
    /**
     * Deserializa el JSON recibido en el response del servicio KeepAlive
     * 
     * @param json JSON recibido en el response
     * @return KeepAlive Modelo para el keepAlive
     * @throws KeepAliveException Si el errorDescription no es "" se ha producido un error en el servicio
     * @throws JSONException Error con el JSON
     */
    private static KeepAlive processJson(String json) throws KeepAliveException, JSONException {
        Gson gson = new Gson();
        KeepAlive keepAlive = gson.fromJson(json, KeepAlive.class);
        // Non-empty errorDescription is the only failure test; the returned KeepAlive is otherwise
        // passed on unchecked.
        if (!keepAlive.getErrorDescription().equals("")) {
            throw new KeepAliveException(keepAlive.getErrorDescription());
        }
        return keepAlive;
    }
		
}
