/*
 * Fetches the VOD catalogue tree for the Android channel with a platform filter and converts the
 * reply into a Tree<Category> for the handler. processJson deserializes the reply and throws on an
 * error description. onResponse then checks the result code and, when it is OK, calls
 * composeCategoryTree. That method builds the tree into the categoryTree field by depth-first
 * recursion from the first top-level category. The field is the only state shared between the two
 * methods, and it is replaced on every OK reply.
 */
package com.accenture.smartono.rest.vod;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.accenture.smartono.exceptions.CatalogueTreeException;
import com.accenture.smartono.model.vod.cataloguetree.CatalogueTree;
import com.accenture.smartono.model.vod.cataloguetree.Category;
import com.accenture.smartono.model.vod.cataloguetree.CategoryList;
import com.accenture.smartono.rest.ApplicationController;
import com.accenture.smartono.util.ErrorHelper;
import com.accenture.smartono.util.Node;
import com.accenture.smartono.util.Tree;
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
 * Requests GetCatalogueTree and posts a Tree<Category> to the handler with what = 0. A non-OK
 * result, an error description or a network error is posted with what = 2 and a String as obj.
 */
public class CatalogueTreeService implements Response.Listener<JSONObject>, Response.ErrorListener {

    private static final String TAG = CatalogueTreeService.class.getName();

    private Context mContext;

    private Handler mHandler = null;

    /**
     * Written by the root step of composeCategoryTree and read by onResponse straight afterwards.
     * It is null until the first OK reply with a non-empty list.
     */
    private Tree<Category> categoryTree;

    public CatalogueTreeService(final Context context, final Handler handler) {
        mContext = context;
        mHandler = handler;
    }

    public void callCatalogueTreeService() {
        final Bundle params = new Bundle();
        params.putString(mContext.getResources().getString(R.string.ws_channel), mContext.getResources().getString(R.string.ws_channel_android));
        // The platform filter value comes from the ws_platformFilter__VALUE__N resource, so every
        // call sends the same filter.
        params.putString(mContext.getResources().getString(R.string.ws_platformFilter), mContext.getResources().getString(R.string.ws_platformFilter__VALUE__N));

        final Uri uri = Uri.parse(ApplicationController.URL_BASE + "GetCatalogueTree");
        final URI uri_catalogueTree = Utils.attachUriWithQuery(uri, params);
        final JsonObjectRequest catalogueTreeRequest = new JsonObjectRequest(Request.Method.GET,
                uri_catalogueTree.toString(), null, this, this);

        ApplicationController.getInstance().addToRequestQueue(catalogueTreeRequest, "GetCatalogueTree");
    }

    @Override
    public void onResponse(final JSONObject response) {
        try {
            final CatalogueTree catalogueTree = processJson(response.toString());

            final Message msg = new Message();
            // The tree is built only when resultCode equals the generic_ok string and the list has a
            // root category. Any other reply gives the generic_ko message.
            if (catalogueTree.getResultCode().equals(mContext.getResources().getString(R.string.generic_ok))
                    && catalogueTree.getResultObj().getCategoryList().length > 0) {
                final CategoryList[] categoryList = catalogueTree.getResultObj().getCategoryList();
                // Passing null as the parent works only because isRoot is true and the root branch
                // never reads parent. The length check above guarantees the categoryList[0] access
                // inside.
                composeCategoryTree(categoryList, null, true);
                if (categoryTree != null) {
                    msg.obj = categoryTree;
                } else {
                    msg.what = VodFacade.HANDLER_CATALOGUETREE_ERROR;
                    msg.obj = mContext.getResources().getString(R.string.generic_ko);
                }
            } else {
                msg.what = VodFacade.HANDLER_CATALOGUETREE_ERROR;
                msg.obj = mContext.getResources().getString(R.string.generic_ko);
            }
            // The try body sends exactly one message: either the tree with what 0 or the
            // generic_ko text.
            mHandler.sendMessage(msg);
        } catch (final CatalogueTreeException e) {
            final Message msg = new Message();
            msg.what = VodFacade.HANDLER_CATALOGUETREE_ERROR;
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
        msg.what = VodFacade.HANDLER_CATALOGUETREE_ERROR;
        msg.obj = response;
        mHandler.sendMessage(msg);
        Log.e(TAG, response);
    }

    private static CatalogueTree processJson(final String response) throws CatalogueTreeException, JSONException {
        CatalogueTree catalogueTree = null;
        final Gson gson = new Gson();

        catalogueTree = gson.fromJson(response, CatalogueTree.class);

        if (!catalogueTree.getErrorDescription().equals("")) {
            throw new CatalogueTreeException(catalogueTree.getErrorDescription());
        }

        return catalogueTree;
    }

    /**
     * With isRoot true, only categoryList[0] becomes the root, and any other top-level entries are
     * ignored. With isRoot false, each entry becomes a child of parent in list order, and its own
     * sub-list is walked recursively. For example, [A with children [B with child C, D]] gives
     * root A with children B and D, and C under B. The recursion is as deep as the category
     * nesting.
     */
    private void composeCategoryTree(final CategoryList[] categoryList, final Node<Category> parent, final boolean isRoot) {
        if (isRoot) {
            final Category category = new Category(categoryList[0].getCategoryId(), categoryList[0].getUrlPictures(), categoryList[0].getCategoryName(), false);
            final Node<Category> rootNode = new Node<Category>(category);
            categoryTree = new Tree<Category>(rootNode);
            composeCategoryTree(categoryList[0].getCategoryList(), rootNode, false);
        } else {
            for (final CategoryList cl : categoryList) {
                final Category category = new Category(cl.getCategoryId(), cl.getUrlPictures(), cl.getCategoryName(), false);
                final Node<Category> newNode = new Node<Category>(category);
                parent.addChild(newNode);
                // Leaf categories with an empty sub-list make no recursive call.
                if (cl.getCategoryList().length > 0) {
                    composeCategoryTree(cl.getCategoryList(), newNode, false);
                }
            }
        }
    }
}
