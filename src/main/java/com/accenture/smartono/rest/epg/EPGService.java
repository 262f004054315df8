package com.accenture.smartono.rest.epg;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.accenture.smartono.exceptions.EPGException;
import com.accenture.smartono.model.epg.EPG;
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
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One instance serves every request it queues, so calls, guide and epgCalls are shared by all
 * responses in flight.
 */
public class EPGService implements Response.Listener<JSONObject>, Response.ErrorListener {

	private static final String TAG = EPGService.class.getName();

	private Context mContext;
	private Handler mHandler;
	/**
	 * Guide responses still outstanding; the collected list is delivered only when this reaches
	 * zero.
	 */
	private int calls = 0;
	private boolean guide = false;
	private List<EPG> epgCalls = new ArrayList<EPG>();
	
	public EPGService(Context context, Handler handler) {
		mContext = context;
		mHandler = handler;
	}

	/**
	 * It calls to get the EPG from the REST service provide.
	 * 
	 * @param start_timestamp
	 *            The time when the EPG starts.
	 * @param end_timestamp
	 *            The time when the EPG ends.
	 * @param channel_id
	 *            The channel id.
	 */
	public void callEPGService(long start_timestamp, long end_timestamp, int[] channel_id, boolean guide) {

		String parameters = "";
		Bundle params = new Bundle();
		params.putLong(mContext.getResources().getString(R.string.ws_epg_start_timestamp),
				start_timestamp);
		params.putLong(mContext.getResources().getString(R.string.ws_epg_end_timestamp),
				end_timestamp);
		
		// A new round drops the responses still due from any earlier call, and collects into a
		// list of its own, so the list already delivered is left as it was.
		ApplicationController.getInstance().cancelPendingRequests(this);
		epgCalls = new ArrayList<EPG>();
		calls = 0;
		this.guide = guide;
		
		// Guide mode splits the channels into batches of at most 40 per request, e.g. 95 channels
		// give 3 requests of 40, 40 and 15.
		if(guide){
			int max = 40;
			int numChannels = channel_id.length;
			
			//Calcular las llamadas necesarias
			while(numChannels > 0){
				calls++;
				numChannels-=max;
			}

			for (int i=0; i<channel_id.length; i+=max) {
				
				parameters = "";
				List<Integer> channels = new ArrayList<Integer>();
				
				for(int j=i; j<i+max; j++){
					if(channel_id.length > j){
						channels.add(channel_id[j]);
					}
				}

				for (int j : channels) {
					// Ids are joined with a trailing separator, e.g. {3, 7} gives "3;7;".
					parameters += j + ";";
				}
				
				if (!parameters.equals("")) {
					// The same Bundle is reused for every batch, so this replaces the previous
					// batch's channel list while the timestamps stay.
					params.putString(mContext.getResources().getString(R.string.ws_epg_channel_id),
							parameters);
				}

				params.putString(mContext.getResources().getString(R.string.ws_channel),
						mContext.getResources().getString(R.string.ws_channel_android));

				// The URI is built before the request is queued, so each request carries its own
				// batch.
				URI uri_get_epg = Utils.attachUriWithQuery(Uri.parse(ApplicationController.URL_BASE+"GetEpg"), params);

				JsonObjectRequest getEPGRequest = new JsonObjectRequest(
						Request.Method.GET, uri_get_epg.toString(), null, this, this);
				ApplicationController.getInstance().addToRequestQueue(
						getEPGRequest, "GetEpg");
				// Tagged with this service, so that its next call can drop it.
				getEPGRequest.setTag(this);
			}
			

		}else{
			for (int j : channel_id) {
				parameters += j + ";";
			}
	
			// An empty channel array sends the request without a channel id parameter.
			if (!parameters.equals("")) {
				params.putString(mContext.getResources().getString(R.string.ws_epg_channel_id),
						parameters);
			}
			
			params.putString(mContext.getResources().getString(R.string.ws_channel),
					mContext.getResources().getString(R.string.ws_channel_android));
	
			URI uri_get_epg = Utils.attachUriWithQuery(Uri.parse(ApplicationController.URL_BASE+"GetEpg"), params);
			
			JsonObjectRequest getEPGRequest = new JsonObjectRequest(
					Request.Method.GET, uri_get_epg.toString(), null, this, this);
			ApplicationController.getInstance().addToRequestQueue(
					getEPGRequest, "GetEpg");
			getEPGRequest.setTag(this);
		}
	}

	@Override
	public void onResponse(JSONObject response) {
		try {
			
			// Guide responses are added in arrival order, which need not match batch order.
			if(guide){
				EPG epg = processJson(response.toString());		
				epgCalls.add(epg);	
				// Only a successfully parsed response counts down, so the list is sent only after
				// every batch has parsed; a batch that fails is sent as an error instead.
				calls--;
							
				if(calls == 0){
					Message msg = new Message();
					msg.obj = epgCalls;
					mHandler.sendMessage(msg);
				}				
			}else{
				EPG epg = processJson(response.toString());		
				Message msg = new Message();
				msg.obj = epg;
				mHandler.sendMessage(msg);								
			}
		} catch (EPGException e) {
			Log.e(TAG, e.getMessage());
			mHandler.obtainMessage(EPGFacade.HANDLER_EPG_ERROR, e.getMessage()).sendToTarget();
		} catch (JSONException e) {
			Log.e(TAG, e.getMessage());
			mHandler.obtainMessage(EPGFacade.HANDLER_EPG_ERROR, e.getMessage()).sendToTarget();
		} catch (JsonSyntaxException e) {
			Log.e(TAG, e.getMessage());
			mHandler.obtainMessage(EPGFacade.HANDLER_EPG_ERROR, e.getMessage()).sendToTarget();
		}

	}

	@Override
	public void onErrorResponse(VolleyError error) {
		String response = ErrorHelper.getMessage(error, mContext);
		Message msg = new Message();
		// The error code goes in what and the readable message in obj, so the handler can tell it
		// apart from an EPG.
		msg.what = EPGFacade.HANDLER_EPG_ERROR;
		msg.obj = response;
		mHandler.sendMessage(msg);
		Log.e(TAG, response);
	}

	private static EPG processJson(String response)
			throws EPGException, JSONException, JsonSyntaxException {

		Gson gson = new Gson();

		EPG epg = gson.fromJson(response, EPG.class);

		// An empty error description means success; anything else becomes an EPGException.
		if (!epg.getErrorDescription().equals(""))
			throw new EPGException(epg.getErrorDescription());

		return epg;
	}

}
