/*
 * Fetches the user's favourite contents from the REST service and passes the result to the Handler
 * it was built with. callFavoriteContentsService queues a GET, and Volley then calls onResponse or
 * onErrorResponse on this object. onResponse parses the JSON into a FavoriteContents through
 * processJson. It then sends either a list of Favourites with no what code, or a String with what
 * set to HANDLER_FAVORITESCONTENTS_ERROR; the receiving Handler tells the two apart by the type of
 * obj.
 */
package com.accenture.smartono.rest.general;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.accenture.smartono.exceptions.FavoriteContentsException;
import com.accenture.smartono.model.getfavoritecontents.Contents;
import com.accenture.smartono.model.getfavoritecontents.FavoriteContents;
import com.accenture.smartono.model.getfavoritecontents.Favourites;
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

public class FavoriteContentsService implements Response.Listener<JSONObject>,
		Response.ErrorListener {

	private static final String TAG = FavoriteContentsService.class.getName();

	private Context mContext;
	private Handler mHandler;

	public FavoriteContentsService(Context context, Handler handler) {
		mContext = context;
		mHandler = handler;
	}

	/**
	 * The only query parameter is the channel name taken from resources, and the request is queued
	 * under the tag "GetFavoriteContents".
	 */
	public void callFavoriteContentsService() {
		Bundle params = new Bundle();

		params.putString(
				mContext.getResources().getString(R.string.ws_channel),
				mContext.getResources().getString(R.string.ws_channel_android));
		URI uri_favoriteContents = Utils.attachUriWithQuery(
				Uri.parse(ApplicationController.URL_BASE + "GetFavoriteContents"), params);
		JsonObjectRequest favoriteContentsRequest = new JsonObjectRequest(
				Request.Method.GET, uri_favoriteContents.toString(), null,
				this, this);
		ApplicationController.getInstance().addToRequestQueue(
				favoriteContentsRequest, "GetFavoriteContents");
	}

	@Override
	public void onResponse(JSONObject response) {
		FavoriteContents favoriteContents;
		try {
			favoriteContents = processJson(response.toString());
			Message msg = new Message();
			// A response can parse with an empty error description and still carry a result code
			// other than generic_ok; that case is sent as an error with the generic_ko text
			// instead of a list.
			if (favoriteContents
					.getResultCode()
					.equals(mContext.getResources().getString(R.string.generic_ok))) {
				msg.obj = (composeContentData(favoriteContents));
			} else {
				msg.what = GeneralFacade.HANDLER_FAVORITESCONTENTS_ERROR;
				msg.obj = mContext.getResources().getString(R.string.generic_ko);
			}
			mHandler.sendMessage(msg);

		} catch (FavoriteContentsException e) {
			Message msg = new Message();
			msg.what = GeneralFacade.HANDLER_FAVORITESCONTENTS_ERROR;
			msg.obj = e.getMessage();
			mHandler.sendMessage(msg);
			Log.e(TAG, e.getMessage());
		} catch (JsonSyntaxException e) {
			Message msg = new Message();
			msg.what = GeneralFacade.HANDLER_FAVORITESCONTENTS_ERROR;
			msg.obj = mContext.getResources().getString(R.string.generic_ko);
			mHandler.sendMessage(msg);
			Log.e(TAG, e.getMessage());
			Log.e(TAG, response.toString());
		} catch (JSONException e) {
			Log.e(TAG, e.getMessage());
		}

	}

	@Override
	public void onErrorResponse(VolleyError error) {
		String response = ErrorHelper.getMessage(error, mContext);
		Message msg = new Message();
		msg.what = GeneralFacade.HANDLER_FAVORITESCONTENTS_ERROR;
		msg.obj = response;
		mHandler.sendMessage(msg);
		Log.e(TAG, response);
	}

	/**
	 * Any non-empty error description counts as a failure and is raised as
	 * FavoriteContentsException carrying that text, which onResponse forwards as the error
	 * message.
	 */
	private static FavoriteContents processJson(String response)
			throws FavoriteContentsException, JsonSyntaxException,
			JSONException {

		Gson gson = new Gson();

		FavoriteContents fcr = gson.fromJson(response, FavoriteContents.class);

		if (!fcr.getErrorDescription().equals(""))
			throw new FavoriteContentsException(fcr.getErrorDescription());

		return fcr;
	}



	/**
	 * Builds the list of favourites from the contents of the response.
	 */
	private List<Favourites> composeContentData(FavoriteContents favoriteContents) {
		// Copies the picture URLs, title, subtitle, pc level and id of each content in response
		// order. An empty contents array gives an empty ArrayList, which the Handler still routes
		// as favourites.
		Contents[] listFavourites = favoriteContents.getResultObj().getContents();
		List<Favourites> favouritesContents = new ArrayList<Favourites>();

		for (Contents content : listFavourites) {
			Favourites favourites = new Favourites(content.getUrlPictures(),
					content.getContentTitle(), content.getContentSubtitle(),
					content.getPcLevel(), content.getContentId());

			favouritesContents.add(favourites);
		}

		return favouritesContents;
	}

}
