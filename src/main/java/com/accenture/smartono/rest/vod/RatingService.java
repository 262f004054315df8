/*
 * Fetches the rating for one VOD item and posts the deserialized Rating to the handler.
 * callGetRatingService sends the Android channel, the item id and a fixed item type taken from
 * resources. onResponse passes the reply through processJson and sends one message: the Rating on
 * success, or the text from a RatingException. Network failures arrive through onErrorResponse as
 * text built by ErrorHelper.
 */
package com.accenture.smartono.rest.vod;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.accenture.smartono.exceptions.RatingException;
import com.accenture.smartono.model.vod.rating.Rating;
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

/**
 * Requests GetRating and posts the Rating to the handler with what = 0. Network errors and a
 * server's error description are posted with what = 5 and the error text as obj.
 */
public class RatingService implements Response.Listener<JSONObject>, Response.ErrorListener {

    private static final String TAG = RatingService.class.getName();

    private Context mContext;

    private Handler mHandler = null;

    public RatingService(final Context context, final Handler handler) {
        mContext = context;
        mHandler = handler;
    }

    public void callGetRatingService(final String itemID) {
        final Bundle params = new Bundle();
        params.putString(mContext.getResources().getString(R.string.ws_channel), mContext.getResources().getString(R.string.ws_channel_android));
        params.putString(mContext.getResources().getString(R.string.ws_itemId), itemID);
        // The item type is always the ws_itemType__VALUE__VOD resource value, so this service
        // requests ratings only for that item type, whatever the id refers to.
        params.putString(mContext.getResources().getString(R.string.ws_itemType), mContext.getResources().getString(R.string.ws_itemType__VALUE__VOD));

        final Uri uri = Uri.parse(ApplicationController.URL_BASE + "GetRating");
        final URI uri_getRating = Utils.attachUriWithQuery(uri, params);
        final JsonObjectRequest getRatingRequest = new JsonObjectRequest(Request.Method.GET,
                uri_getRating.toString(), null, this, this);

        ApplicationController.getInstance().addToRequestQueue(getRatingRequest, "GetRating");
    }

    @Override
    public void onResponse(final JSONObject response) {
        try {
            final Rating rating = processJson(response.toString());

            final Message msg = new Message();
            // what keeps its default of 0, which marks success for the handler.
            msg.obj = rating;

            mHandler.sendMessage(msg);
        } catch (final RatingException e) {
            final Message msg = new Message();
            msg.what = VodFacade.HANDLER_RATING_ERROR;
            msg.obj = e.getMessage();
            mHandler.sendMessage(msg);
            Log.e(TAG, e.getMessage());
        } catch (final JSONException e) {
            // A JSONException is only logged; the handler gets no message.
            Log.e(TAG, e.getMessage());
        }
    }

    @Override
    public void onErrorResponse(final VolleyError error) {
        // ErrorHelper turns the VolleyError into display text using the context.
        final String response = ErrorHelper.getMessage(error, mContext);
        final Message msg = new Message();
        msg.what = VodFacade.HANDLER_RATING_ERROR;
        msg.obj = response;
        mHandler.sendMessage(msg);
        Log.e(TAG, response);
    }

    /**
     * A non-empty errorDescription becomes a RatingException, which onResponse posts as an error.
     */
    private static Rating processJson(final String response) throws RatingException, JSONException {
        Rating rating = null;
        final Gson gson = new Gson();

        // Gson maps the reply text onto Rating by field name.
        rating = gson.fromJson(response, Rating.class);

        if (!rating.getErrorDescription().equals("")) {
            throw new RatingException(rating.getErrorDescription());
        }

        return rating;
    }
}
