package com.accenture.smartono.util;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import es.dradavel.smarttve.R;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * The helper class to manage errors
 *
 */
public class ErrorHelper {

	/**
	 * Get the message depending on the error
	 * @param error The error to be managed
	 * @param context Context to access resources
	 * @return The message to show to the user
	 */
    public static String getMessage(Object error, Context context) {
        // Timeouts are checked first and get the server-down text, not the no-connection text. A
        // null error matches none of the checks and gets the generic text.
        if (error instanceof TimeoutError ) {
            return context.getResources().getString(R.string.error_generic_server_down);
        } else if (isServerProblem(error)) {
            return handleServerError(error, context);
        } else if (isNetworkProblem(error)) {
            return context.getResources().getString(R.string.error_no_internet);
        }
        return context.getResources().getString(R.string.error_generic_error);
    }

    /**
     * Check if the error is a network problem
     * @param error The error
     * @return True, if it is a network problem. False, otherwise.
     */
    private static boolean isNetworkProblem(Object error) {
        return (error instanceof NetworkError) || (error instanceof NoConnectionError);
    }

    /**
     * Check if the error is a server problem
     * @param error The error
     * @return True, if it is a server problem. False, otherwise.
     */
    private static boolean isServerProblem(Object error) {
        return (error instanceof ServerError) || (error instanceof AuthFailureError);
    }

    /**
     * Get the message from the server error
     * @param err The error
     * @return The message
     */
    private static String handleServerError(Object err, Context context) {
        // The cast holds because this is only reached after isServerProblem matched.
        VolleyError error = (VolleyError)err;

        String message;

        NetworkResponse response = error.networkResponse;
        if(response != null) {
            switch(response.statusCode) {
                // For these codes the body is read as a JSON object and its "error" value becomes
                // the message. A missing key or any exception falls back to the exception's own
                // message, which may be null.
                case 404:
                case 422:
                case 401:
                    //Unprocessable entity
                	try {
                        Gson gson = new Gson();
                        Type type = new TypeToken<Map<String, String>>(){}.getType();
                        // The body bytes are decoded with the platform default charset.
                        Map<String, String> result = gson.fromJson(new String(response.data), type);
                        if (result != null && result.containsKey("error")) {
                            message = result.get("error");
                        } else {
                            message = error.getMessage();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        message = error.getMessage();
                    }
                    break;
                // 503 falls through to default, so it and every unlisted status get the
                // server-down text.
                case 503:
                    //Service down
                default:
                    message = context.getResources().getString(R.string.error_generic_server_down);

            }
        }else{
        	// With no response at all, the generic error text is used.
        	message = context.getResources().getString(R.string.error_generic_error);
        }

        return message;
    }

}
