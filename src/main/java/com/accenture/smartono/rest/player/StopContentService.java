/*
 * Sends a StopContent GET request through the shared Volley queue and reports the outcome to the
 * handler its owner supplies. A parsed reply with an empty error description is sent as a message
 * whose obj is the StopContent model. A network failure, an error description or a JSON failure is
 * sent as HANDLER_STOPCONTENT_ERROR with a text. PlayerFacade builds it with its main-looper
 * handler and turns those messages into stop events.
 */
package com.accenture.smartono.rest.player;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.accenture.smartono.exceptions.StopContentException;
import com.accenture.smartono.model.player.stopcontent.StopContent;
import com.accenture.smartono.rest.ApplicationController;
import com.accenture.smartono.util.ErrorHelper;
import com.accenture.smartono.util.Utils;
import com.android.volley.DefaultRetryPolicy;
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

/**
 * Serves as its own Volley success and error listener, so each request built here reports back
 * through this instance's handler.
 */
public class StopContentService extends Observable implements Response.Listener<JSONObject>, Response.ErrorListener
{
	private static final String TAG = StopContentService.class.getName();

	private Context mContext;
	private Handler mHandler;

	public StopContentService(Context context, Handler handler)
	{
		mContext = context;
		mHandler = handler;
	}

	
	public void callStopContentService(String contentId, String type, String section, String bookmark, String deltaThreshold) 
	{
		// Parameter names come from string resources. The values are the caller's arguments,
		// except the channel, which is fixed to the Android channel resource.
		Bundle requestParams = new Bundle();
		requestParams.putString(mContext.getResources().getString(R.string.ws_channel), 	   mContext.getResources().getString(R.string.ws_channel_android));
		requestParams.putString(mContext.getResources().getString(R.string.ws_content_id), 	contentId);	
		requestParams.putString(mContext.getResources().getString(R.string.ws_type), 	   	type);
		requestParams.putString(mContext.getResources().getString(R.string.ws_section), 	section);
		requestParams.putString(mContext.getResources().getString(R.string.ws_bookmark), 	bookmark);
		// A null deltaThreshold is replaced by the ws_deltaThreshold__VALUE__1 resource, so the
		// parameter is always sent.
		if(deltaThreshold!=null)
			requestParams.putString(mContext.getResources().getString(R.string.ws_deltaThreshold), deltaThreshold);
		else
			requestParams.putString(mContext.getResources().getString(R.string.ws_deltaThreshold), mContext.getResources().getString(R.string.ws_deltaThreshold__VALUE__1));

		// Base URL plus the StopContent path, with the bundle attached as the query string by
		// Utils.attachUriWithQuery.
		URI uri_stopContent = Utils.attachUriWithQuery(Uri.parse(ApplicationController.URL_BASE+"StopContent"), requestParams);

		JsonObjectRequest stopContentRequest = new JsonObjectRequest(Request.Method.GET, uri_stopContent.toString(), null, this, this);
		// Volley's DefaultRetryPolicy takes an initial timeout, a maximum retry count and a
		// backoff multiplier. The first attempt waits 5000 ms, and each retry adds the current
		// timeout times 1, doubling it (5000, 10000, 20000 ms and so on), for up to 120 retries.
		stopContentRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 120, 1f)); //Overriding the default retry policy
		ApplicationController.getInstance().addToRequestQueue(stopContentRequest, "StopContent");
	}

	@Override
	public void onErrorResponse(VolleyError error) 
	{		
		// ErrorHelper builds the text sent as obj, though PlayerFacade's stop branch posts its
		// event without it.
		String response = ErrorHelper.getMessage(error, mContext);	
		Message msg = new Message();
        msg.what=PlayerFacade.HANDLER_STOPCONTENT_ERROR;
        msg.obj = response;
        mHandler.sendMessage(msg);	
		Log.e(TAG, response);		
	}

	@Override
	public void onResponse(JSONObject response) 
	{
		// A reply that fails to parse or carries an error description goes to the handler as
		// HANDLER_STOPCONTENT_ERROR with its text, as a failed request does.
		try 
		{
			// what keeps its default of 0; PlayerFacade recognises this message by its StopContent
			// payload.
			StopContent stopContent = processJson(response.toString());
			Message msg = new Message();
			msg.obj= stopContent; 
			mHandler.sendMessage(msg);								
		} 
		catch (StopContentException e) 
		{
			Log.e(TAG, e.getMessage());
			mHandler.obtainMessage(PlayerFacade.HANDLER_STOPCONTENT_ERROR, e.getMessage()).sendToTarget();
		} 
		catch (JSONException e) 
		{
			Log.e(TAG, e.getMessage());
			mHandler.obtainMessage(PlayerFacade.HANDLER_STOPCONTENT_ERROR, e.getMessage()).sendToTarget();
		}
	}

	/**
	 * Gson fills StopContent from the raw reply text. Only an empty error description lets the
	 * model through; any other description becomes the StopContentException message.
	 */
	private static StopContent processJson(String json) throws StopContentException, JSONException
	{
		Gson gson = new Gson();			
		StopContent stopContent = gson.fromJson(json, StopContent.class);
		if(!stopContent.getErrorDescription().equals(""))
			throw new StopContentException(stopContent.getErrorDescription());
		else
			return stopContent;
	}
}
