/*
 * Fetches the recommended contents for the Android channel and flattens them into one list for the
 * handler. processJson deserializes the reply and rejects a non-empty error description by
 * throwing. onResponse then compares the result code with generic_ok and, on a match, calls
 * composeContentData, which walks every content of every category. Other outcomes post text to the
 * handler, while JSON syntax and JSONException failures are only logged and send nothing.
 */
package com.accenture.smartono.rest.vod;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.accenture.smartono.exceptions.RecommendedContentsException;
import com.accenture.smartono.model.ContentList;
import com.accenture.smartono.model.vod.recommendedcontents.CategoryList;
import com.accenture.smartono.model.vod.recommendedcontents.Contents;
import com.accenture.smartono.model.vod.recommendedcontents.RecommendedContents;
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
 * Requests GetRecommendedContents and posts a List<ContentList> to the handler with what = 0. A
 * non-OK result, a server's error description and a network error all use what = 6, so the
 * handler tells them apart only by obj.
 */
public class RecommendedContentsService implements Response.Listener<JSONObject>, Response.ErrorListener {

    private static final String TAG = RecommendedContentsService.class.getName();

    private Context mContext;

    private Handler mHandler = null;

    public RecommendedContentsService(final Context context, final Handler handler) {
        mContext = context;
        mHandler = handler;
    }

    public void callRecommendedContentsService() {
        final Bundle params = new Bundle();
        // The channel is the only query parameter, so the reply does not depend on any category or
        // content id.
        params.putString(mContext.getResources().getString(R.string.ws_channel), mContext.getResources().getString(R.string.ws_channel_android));

        final Uri uri = Uri.parse(ApplicationController.URL_BASE + "GetRecommendedContents");
        final URI uri_recommendedContents = Utils.attachUriWithQuery(uri, params);
        final JsonObjectRequest recommendContentsRequest = new JsonObjectRequest(Request.Method.GET,
                uri_recommendedContents.toString(), null, this, this);

        ApplicationController.getInstance().addToRequestQueue(recommendContentsRequest, "GetRecommendedContents");
    }

    @Override
    public void onResponse(final JSONObject response) {
        try {
            final RecommendedContents recommendedContents = processJson(response.toString());

            final Message msg = new Message();
            // Any result code other than the generic_ok resource string produces the generic_ko
            // text, even if resultObj holds data.
            if (recommendedContents.getResultCode().equals(mContext.getResources().getString(R.string.generic_ok))) {
                // what keeps its default of 0, which marks the list as a success.
                msg.obj = composeContentData(recommendedContents);
            } else {
                msg.what = VodFacade.HANDLER_RECOMMENDED_CONTENTS_ERROR;
                msg.obj = mContext.getResources().getString(R.string.generic_ko);
            }

            mHandler.sendMessage(msg);
        } catch (final RecommendedContentsException e) {
            final Message msg = new Message();
            msg.what = VodFacade.HANDLER_RECOMMENDED_CONTENTS_ERROR;
            msg.obj = e.getMessage();
            mHandler.sendMessage(msg);
            Log.e(TAG, e.getMessage());
        } catch (final JsonSyntaxException e) {
            // A Gson syntax failure is only logged, so the handler receives no message for this
            // request.
            Log.e(TAG, e.getMessage());
        } catch (final JSONException e) {
            Log.e(TAG, e.getMessage());
        }
    }

    @Override
    public void onErrorResponse(final VolleyError error) {
        // ErrorHelper turns the VolleyError into display text using the context.
        final String response = ErrorHelper.getMessage(error, mContext);
        final Message msg = new Message();
        msg.what = VodFacade.HANDLER_RECOMMENDED_CONTENTS_ERROR;
        msg.obj = response;
        mHandler.sendMessage(msg);
        Log.e(TAG, response);
    }

    /**
     * A non-empty errorDescription becomes a RecommendedContentsException, which onResponse posts
     * with what = 6.
     */
    private static RecommendedContents processJson(final String response) throws RecommendedContentsException, JSONException {
        RecommendedContents recommendedContents = null;
        final Gson gson = new Gson();

        // Gson maps the reply text onto RecommendedContents by field name.
        recommendedContents = gson.fromJson(response, RecommendedContents.class);

        if (!recommendedContents.getErrorDescription().equals("")) {
            throw new RecommendedContentsException(recommendedContents.getErrorDescription());
        }

        return recommendedContents;
    }

    /**
     * Concatenates the contents of all categories into one list, category by category in list
     * order, so category boundaries are lost. Nothing removes duplicates, so a content listed
     * under two categories appears twice. For example, categories X with c1 and c2 and Y with c3
     * give [c1, c2, c3].
     */
    private List<ContentList> composeContentData(final RecommendedContents recContents) {
        final CategoryList[] listCategories = recContents.getResultObj().getCategoryList();
        final List<ContentList> recommendedContents = new ArrayList<ContentList>();
        for (final CategoryList category : listCategories) {
            for (final Contents content : category.getContents()) {
                // String.valueOf turns the parental-control level into text, so a level of 12
                // becomes "12". The other fields are passed through unchanged.
                final ContentList contentList = new ContentList(content.getContentId(), content.getUrlPictures(), content.getContentTitle(), content.getContentSubtitle(), String.valueOf(content.getPcLevelVod()), content.getExpirationDate());
                recommendedContents.add(contentList);
            }
        }
        return recommendedContents;
    }

}
