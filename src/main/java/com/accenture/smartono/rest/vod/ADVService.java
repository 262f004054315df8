/*
 * Builds a GetADV query from content, category, ad unit and type values, queues it with Volley,
 * and turns the JSON reply into a handler message. onResponse parses the reply through
 * processJson, then asks getAdUnitIdByType whether any ad in the list has the page-adv type. If
 * one does, it issues a second request for that ad unit with the page-adv type, reusing the
 * content and category ids stored by the first call. Otherwise it posts the ADV only when the
 * first entry's image URL is non-empty, and posts nothing when it is empty.
 */
package com.accenture.smartono.rest.vod;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.accenture.smartono.exceptions.ADVException;
import com.accenture.smartono.model.vod.adv.ADV;
import com.accenture.smartono.model.vod.adv.ADVList;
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
 * Requests GetADV and posts the parsed ADV to the handler with what = 0 when its first ad has an
 * image. Network errors and a server's error description are posted with what = 1 and the error
 * text as obj.
 */
public class ADVService implements Response.Listener<JSONObject>, Response.ErrorListener {

    private static final String TAG = ADVService.class.getName();

    private Context mContext;

    private Handler mHandler = null;
    /**
     * callADVService stores both ids so the follow-up request made from onResponse can send the
     * same values. A second call on this instance before the first reply arrives overwrites them.
     */
    private String contentID;
    private String categoryID;

    public ADVService(final Context context, final Handler handler) {
        mContext = context;
        mHandler = handler;
    }

    public void callADVService(final String cID, final String catID, final String adUnitId, final String type) {
        categoryID = catID;
        contentID = cID;
        // Each query key, and the channel value, is read from string resources, so the parameter
        // names come from the context's resources rather than from literals.
        Bundle params = new Bundle();
        params.putString(mContext.getResources().getString(R.string.ws_channel), mContext.getResources().getString(R.string.ws_channel_android));
        params.putString(mContext.getResources().getString(R.string.ws_content_id), contentID);
        params.putString(mContext.getResources().getString(R.string.ws_categoryId), categoryID);
        params.putString(mContext.getResources().getString(R.string.ws_type), type);
        params.putString(mContext.getResources().getString(R.string.ws_adUnitId), adUnitId);

        final Uri uri = Uri.parse(ApplicationController.URL_BASE + "GetADV");
        final URI uri_adv = Utils.attachUriWithQuery(uri, params);
        final JsonObjectRequest advRequest = new JsonObjectRequest(Request.Method.GET,
                uri_adv.toString(), null, this, this);

        // The request is tagged GetADV in the shared queue, and this object serves as both its
        // success and its error listener.
        ApplicationController.getInstance().addToRequestQueue(advRequest, "GetADV");
    }

    @Override
    public void onResponse(final JSONObject response) {
        try {
            final ADV adv = processJson(response.toString());
            // getAdUnitIdByType returns an empty string when no entry has the page-adv type, so a
            // non-empty result means a page ad must be fetched by its own ad unit id. For example,
            // a list whose second entry has the page-adv type and adUnitId X starts a new request
            // with X.
            if (!(this.getAdUnitIdByType(adv).equals(""))) {
                final String adUnitId = this.getAdUnitIdByType(adv);
                final String type = mContext.getResources().getString(R.string.ws_type_page_adv);
                this.callADVService(contentID, categoryID, adUnitId, type);
            } else if (!adv.getResultObj().getADVList()[0].getImgUrl().equals("")) {
                // what keeps its default of 0, which the handler reads as success.
                final Message msg = new Message();
                msg.obj = adv;
                mHandler.sendMessage(msg);
            }
        } catch (final ADVException e) {
            final Message msg = new Message();
            msg.what = VodFacade.HANDLER_ADV_ERROR;
            msg.obj = e.getMessage();
            mHandler.sendMessage(msg);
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
        msg.what = VodFacade.HANDLER_ADV_ERROR;
        msg.obj = response;
        mHandler.sendMessage(msg);
        Log.e(TAG, response);
    }

    /**
     * A non-empty errorDescription becomes an ADVException, which onResponse posts with what = 1
     * instead of an ADV.
     */
    private static ADV processJson(final String response) throws ADVException, JSONException {
        ADV adv = null;
        final Gson gson = new Gson();

        // Gson maps the reply text onto ADV by field name.
        adv = gson.fromJson(response, ADV.class);

        if (!adv.getErrorDescription().equals("")) {
            throw new ADVException(adv.getErrorDescription());
        }

        return adv;
    }

    /**
     * Returns the adUnitId of the first entry whose type equals the page-adv resource string. It
     * returns an empty string when no entry matches, including when the list is empty.
     */
    public String getAdUnitIdByType(final ADV adv) {
        final ADVList[] aDVList = adv.getResultObj().getADVList();

        for (int i = 0; i < aDVList.length; i++) {
            final String type = aDVList[i].getType();
            if (type.equals(mContext.getResources().getString(R.string.ws_type_page_adv))) {
                return aDVList[i].getAdUnitId();
            }
        }
        // onResponse compares this result with "" using equals, so returning a new empty instance
        // rather than a literal makes no difference.
        return new String();
    }
}
