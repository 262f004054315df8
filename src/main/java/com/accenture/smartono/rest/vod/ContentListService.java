/*
 * Fetches the content list for a category id and hands it, together with that id, to a VodFacade
 * acting as the OnContentResponseListener. Successes go through that callback, and the handler is
 * used only for errors. callContentListService overwrites categoryId with the requested id before
 * queuing, and onResponse reports whichever id was stored last. As a result, overlapping calls on
 * one instance can pair a reply with a later id. A reply without resultObj is passed on as a null
 * list.
 */
package com.accenture.smartono.rest.vod;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.accenture.smartono.exceptions.ContentListException;
import com.accenture.smartono.model.ContentList;
import com.accenture.smartono.model.vod.contentlist.GetContentList;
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
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Successful results go to the OnContentResponseListener callback, not the handler. Network
 * errors and a server's error description use the handler, with what = 4.
 */
public class ContentListService implements Response.Listener<JSONObject>, Response.ErrorListener {

    private static final String TAG = ContentListService.class.getName();

    private Context mContext;

    /**
     * Set by the constructor and again by every callContentListService call, and read by
     * onResponse when reporting a result.
     */
    private String categoryId;

    private Handler mHandler = null;

    /**
     * Receives every successful reply; it is the VodFacade given to the constructor.
     */
    private OnContentResponseListener sCallback;

    public interface OnContentResponseListener {
        public void onContentResponse(String categoryID, List<ContentList> contentList);
    }

    public ContentListService(final Context context, final Handler mHandler, final VodFacade vod, final String categoryId) {
        mContext = context;
        this.categoryId = categoryId;
        this.mHandler = mHandler;
        try {
            // The facade is stored as the success callback, so it must implement
            // OnContentResponseListener.
            sCallback = vod;
        } catch (final ClassCastException e) {
            throw new ClassCastException(vod.toString() + " must implement OnContentResponseListener");
        }
    }

    public void callContentListService(final String ID) {
        categoryId = ID;
        final Bundle params = new Bundle();
        params.putString(mContext.getResources().getString(R.string.ws_channel), mContext.getResources().getString(R.string.ws_channel_android));
        // The category is sent under the catToRetrieve key, together with the Android channel.
        params.putString(mContext.getResources().getString(R.string.ws_catToRetrieve), ID);

        final Uri uri = Uri.parse(ApplicationController.URL_BASE + "GetContentList");
        final URI uri_contentList = Utils.attachUriWithQuery(uri, params);
        final JsonObjectRequest contentListRequest = new JsonObjectRequest(Request.Method.GET,
                uri_contentList.toString(), null, this, this);

        ApplicationController.getInstance().addToRequestQueue(contentListRequest, "GetContentList");
    }

    @Override
    public void onResponse(final JSONObject response) {
        try {
            final GetContentList contentList = processJson(response.toString());
            List<ContentList> list = null;
            if (contentList.getResultObj() != null) {
                // Arrays.asList returns a fixed-size view, so copying it into an ArrayList gives
                // the listener a list it can add to or remove from.
                list = new ArrayList<ContentList>(Arrays.asList(contentList.getResultObj().getContentList()));
            }
            // Called both with a list and with null when the reply had no resultObj, so the
            // listener must accept a null list.
            sCallback.onContentResponse(categoryId, list);
        } catch (final ContentListException e) {
            final Message msg = new Message();
            msg.what = VodFacade.HANDLER_CONTENTLIST_ERROR;
            msg.obj = e.getMessage();
            mHandler.sendMessage(msg);
            Log.e(TAG, e.getMessage());
        } catch (JsonSyntaxException e) {
            // A Gson syntax failure is only logged; neither the callback nor the handler is
            // notified.
            Log.e(TAG, e.getMessage());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onErrorResponse(final VolleyError error) {
        // ErrorHelper turns the VolleyError into display text using the context.
        final String response = ErrorHelper.getMessage(error, mContext);
        final Message msg = new Message();
        msg.what = VodFacade.HANDLER_CONTENTLIST_ERROR;
        msg.obj = response;
        mHandler.sendMessage(msg);
        Log.e(TAG, response);
    }

    private static GetContentList processJson(final String response) throws ContentListException, JsonSyntaxException, JSONException {
        GetContentList contentList = null;
        final Gson gson = new Gson();

        // Gson maps the reply text onto GetContentList by field name.
        contentList = gson.fromJson(response, GetContentList.class);

        if (!contentList.getErrorDescription().equals("")) {
            throw new ContentListException(contentList.getErrorDescription());
        }

        return contentList;
    }
}
