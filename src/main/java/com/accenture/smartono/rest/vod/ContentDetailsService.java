/*
 * Fetches details for one content id and delivers the deserialized ContentDetails to the handler.
 * onResponse reads the reply through processJson, which turns a non-empty error description into a
 * ContentDetailsException. That exception and network errors become error messages on the handler.
 * A Gson syntax failure is instead logged and reported through the static
 * GeneralFacade.nextContentDetailError, and a JSONException is dropped.
 */
package com.accenture.smartono.rest.vod;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.accenture.smartono.exceptions.ContentDetailsException;
import com.accenture.smartono.model.vod.contentdetails.ContentDetails;
import com.accenture.smartono.rest.ApplicationController;
import com.accenture.smartono.rest.general.GeneralFacade;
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

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Requests GetContentDetails and posts the ContentDetails to the handler with what = 0. Network
 * errors and a server's error description are posted with what = 3 and the error text as obj.
 */
public class ContentDetailsService implements Response.Listener<JSONObject>, Response.ErrorListener {

    private static final String TAG = ContentDetailsService.class.getName();

    private Context mContext;

    private Handler mHandler = null;

    public ContentDetailsService(final Context context, final Handler handler) {
        mContext = context;
        mHandler = handler;
    }

    public void callContentDetailsService(final String contentId) {
        final Bundle params = new Bundle();
        params.putString(mContext.getResources().getString(R.string.ws_channel), mContext.getResources().getString(R.string.ws_channel_android));
        // Only the channel and the content id are sent.
        params.putString(mContext.getResources().getString(R.string.ws_content_id), contentId);

        final Uri uri = Uri.parse(ApplicationController.URL_BASE + "GetContentDetails");
        final URI uri_contentDetails = Utils.attachUriWithQuery(uri, params);
        final JsonObjectRequest contentDetailsRequest = new JsonObjectRequest(Request.Method.GET,
                uri_contentDetails.toString(), null, this, this);

        ApplicationController.getInstance().addToRequestQueue(contentDetailsRequest, "GetContentDetails");

    }

    @Override
    public void onResponse(final JSONObject response) {
        try {
            final ContentDetails contentDetails = processJson(response.toString());

            final Message msg = new Message();
            // what keeps its default of 0, which marks success for the handler.
            msg.obj = contentDetails;

            mHandler.sendMessage(msg);
        } catch (final ContentDetailsException e) {
            final Message msg = new Message();
            // The same code 3 is used for this server error and for the network error in
            // onErrorResponse, so the handler tells them apart only by the obj text.
            msg.what = 3;
            msg.obj = e.getMessage();
            mHandler.sendMessage(msg);
            Log.e(TAG, e.getMessage());
        } catch (JsonSyntaxException e) {
            Log.e(TAG, e.getMessage());
            GeneralFacade.nextContentDetailError();

        } catch (JSONException e) {

        }
    }

    @Override
    public void onErrorResponse(final VolleyError error) {
        // ErrorHelper turns the VolleyError into display text using the context.
        final String response = ErrorHelper.getMessage(error, mContext);
        final Message msg = new Message();
        msg.what = 3;
        msg.obj = response;
        mHandler.sendMessage(msg);
        Log.e(TAG, response);
    }

    private static ContentDetails processJson(final String response) throws ContentDetailsException, JsonSyntaxException, JSONException {
        ContentDetails contentDetails = null;
        final Gson gson = new Gson();

        contentDetails = gson.fromJson(response, ContentDetails.class);

        if (!contentDetails.getErrorDescription().equals("")) {
            throw new ContentDetailsException(contentDetails.getErrorDescription());
        }
        // Prints the parsed object's toString to standard output on every successful reply.
        System.out.println(contentDetails);
        return contentDetails;
    }
}
