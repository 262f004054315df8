/*
 * Sends a SearchContents GET request with the query and the Android channel, then parses the JSON
 * reply into a SearchContent model. The model goes to the handler supplied by SearchContentFacade
 * as the message payload, with the default code. Network failures and error replies go as
 * HANDLER_SEARCHCONTENT_ERROR with a text.
 */
package com.accenture.smartono.rest.searchcontent;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.accenture.smartono.exceptions.SearchContentsException;
import com.accenture.smartono.model.searchcontent.SearchContent;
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

import org.json.JSONException;
import org.json.JSONObject;

public class SearchContentService implements Response.Listener<JSONObject>, Response.ErrorListener
{
	private static final String TAG = SearchContentService.class.getName();

	private Context mContext;
	private Handler mHandler;

	public SearchContentService(Context context, Handler handler)
	{
		mContext = context;
		mHandler = handler;
	}

	
	public void callSearchContentService(String strQuery) 
	{
		// Parameter names come from string resources; strQuery is passed as given.
		Bundle requestParams = new Bundle();
		requestParams.putString(mContext.getResources().getString(R.string.ws_searchcontent_query), strQuery);	
		requestParams.putString(mContext.getResources().getString(R.string.ws_searchcontent_channel), mContext.getResources().getString(R.string.ws_channel_android));


		URI uri_search = Utils.attachUriWithQuery(Uri.parse(ApplicationController.URL_BASE+"SearchContents"), requestParams);

		// No retry policy is set, so Volley's default policy applies.
		JsonObjectRequest searchRequest = new JsonObjectRequest(Request.Method.GET, uri_search.toString(), null, this, this);
		ApplicationController.getInstance().addToRequestQueue(searchRequest, "SearchContents");
	}

	@Override
	public void onErrorResponse(VolleyError error) 
	{
		// ErrorHelper builds the text that the facade passes to its observers.
		String response = ErrorHelper.getMessage(error, mContext);	
		Message msg = new Message();
        msg.what=SearchContentFacade.HANDLER_SEARCHCONTENT_ERROR;
        msg.obj = response;
        mHandler.sendMessage(msg);
		Log.e(TAG, response);		
	}

	@Override
	public void onResponse(JSONObject response) 
	{
		// Runs on every HTTP success before parsing, including replies that later count as errors.
		ApplicationController.getInstance().initCookie();
		// A reply with an error description or the execute error text is sent to the handler as an
		// error.
		try 
		{
			SearchContent searchContent = processJson(response.toString());
			Message msg = new Message();
			msg.obj= searchContent; 
			mHandler.sendMessage(msg);								
		} 
		catch (SearchContentsException e) 
		{
			Message msg = new Message();
			msg.what = SearchContentFacade.HANDLER_SEARCHCONTENT_ERROR;
			msg.obj = e.getMessage();
			mHandler.sendMessage(msg);
			Log.e(TAG, e.getMessage());
		} 
		catch (JSONException e) 
		{
			// This branch only logs; no message reaches the handler.
			Log.e(TAG, e.getMessage());
		}
	}

	private static SearchContent processJson(String json) throws SearchContentsException, JSONException
	{
		Gson gson = new Gson();			
		// The raw text is searched before Gson runs, so a reply containing this string anywhere is
		// treated as an error, even if it would parse.
		if(json.contains("3021-Execute request error"))
			throw new SearchContentsException("3021-Execute request error");
		SearchContent searchContent = gson.fromJson(json, SearchContent.class);
			if(!searchContent.getErrorDescription().equals(""))
				throw new SearchContentsException(searchContent.getErrorDescription());
			else
				 return searchContent;
	}
}
