/*
 * Stand-in for com.facebook.widget.FacebookDialog of the Facebook Android SDK 3.x (native share
 * dialog), which can't be had here. Only the nested types the app uses.
 */
package com.facebook.widget;

import android.os.Bundle;

/**
 * Native Facebook dialog; the stand-in never starts one.
 */
public class FacebookDialog {

	private FacebookDialog() {
	}

	/**
	 * A dialog waiting for its result.
	 */
	public static class PendingCall {

		private PendingCall() {
		}
	}

	/**
	 * Told when a dialog's result arrives.
	 */
	public interface Callback {
		/**
		 * @param pendingCall the dialog
		 * @param error what went wrong
		 * @param data the result data
		 */
		void onError(PendingCall pendingCall, Exception error, Bundle data);

		/**
		 * @param pendingCall the dialog
		 * @param data the result data
		 */
		void onComplete(PendingCall pendingCall, Bundle data);
	}
}
