/*
 * Stand-in for com.facebook.Request of the Facebook Android SDK 3.x (Graph API request), which can't
 * be had here. Only the members the app calls. It reaches no server: the callback gets no user.
 */
package com.facebook;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.facebook.model.GraphUser;

/**
 * Graph API request.
 */
public class Request {

	private static final String TAG = "Request";

	private final GraphUserCallback callback;

	private Request(GraphUserCallback callback) {
		this.callback = callback;
	}

	/**
	 * @param session the signed-in session
	 * @param callback told of the signed-in user
	 * @return the request for the signed-in user
	 */
	public static Request newMeRequest(Session session, GraphUserCallback callback) {
		return new Request(callback);
	}

	/**
	 * Completes later on the main thread, with no user, as Facebook can't be reached.
	 */
	public void executeAsync() {
		Log.i(TAG, "Facebook can't be reached: the request completes without a user");
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				// Always passes a null user and an empty response; the SDK sends the Graph request
				// and passes the user it returns.
				callback.onCompleted(null, new Response());
			}
		});
	}

	/**
	 * Told of the result of {@link Request#newMeRequest(Session, GraphUserCallback)}.
	 */
	public interface GraphUserCallback {
		/**
		 * @param user the signed-in user, or null
		 * @param response the reply
		 */
		void onCompleted(GraphUser user, Response response);
	}
}
