/*
 * Stand-in for com.facebook.widget.WebDialog of the Facebook Android SDK 3.x (share dialog), which
 * can't be had here. Only the members the app calls. It shares nothing: showing it completes at once
 * as cancelled.
 */
package com.facebook.widget;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.facebook.FacebookException;
import com.facebook.FacebookOperationCanceledException;
import com.facebook.Session;

/**
 * Facebook web dialog, such as the feed (share) dialog.
 */
public class WebDialog {

	private static final String TAG = "WebDialog";

	private final OnCompleteListener listener;

	private WebDialog(OnCompleteListener listener) {
		this.listener = listener;
	}

	/**
	 * Shows nothing: the listener is told at once that the dialog was cancelled.
	 */
	public void show() {
		Log.i(TAG, "Facebook sharing is not available: the dialog is cancelled");
		if (listener != null) {
			// The listener is told at once, on the caller's thread, and the builder's context,
			// session and post are dropped; the SDK shows the dialog and reports when the user
			// ends it.
			listener.onComplete(new Bundle(), new FacebookOperationCanceledException("Facebook sharing is not available"));
		}
	}

	/**
	 * Told when the dialog ends.
	 */
	public interface OnCompleteListener {
		/**
		 * @param values the dialog's results (e.g. post_id) when error is null
		 * @param error why it ended without result, or null
		 */
		void onComplete(Bundle values, FacebookException error);
	}

	/**
	 * Builds a feed dialog.
	 */
	public static class FeedDialogBuilder {

		private OnCompleteListener listener;

		/**
		 * @param context the showing context
		 * @param session the signed-in session
		 * @param parameters the post (name, caption, description, link, picture)
		 */
		public FeedDialogBuilder(Context context, Session session, Bundle parameters) {
		}

		/**
		 * @param listener told when the dialog ends
		 * @return this builder
		 */
		public FeedDialogBuilder setOnCompleteListener(OnCompleteListener listener) {
			this.listener = listener;
			return this;
		}

		/**
		 * @return the dialog
		 */
		public WebDialog build() {
			return new WebDialog(listener);
		}
	}
}
