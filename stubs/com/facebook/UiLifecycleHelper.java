/*
 * Stand-in for com.facebook.UiLifecycleHelper of the Facebook Android SDK 3.x (sign-in and share
 * service), which can't be had here. Only the members the app calls. It makes sure an active session
 * exists; as the stand-in starts no Facebook screen, the other lifecycle calls have nothing to do.
 */
package com.facebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.widget.FacebookDialog;

/**
 * Gets the host activity's lifecycle calls on behalf of the Facebook session.
 */
public class UiLifecycleHelper {

	/**
	 * @param activity the host activity
	 * @param callback told of session changes (may be null)
	 */
	public UiLifecycleHelper(Activity activity, Session.StatusCallback callback) {
	}

	/**
	 * Creates the active session if there is none yet.
	 * @param savedInstanceState the activity's saved state
	 */
	public void onCreate(Bundle savedInstanceState) {
		if (Session.getActiveSession() == null) {
			// The callback given to the constructor is never kept, so it hears of no change; the
			// SDK helper adds it to the active session.
			Session.setActiveSession(new Session());
		}
	}

	/**
	 * Nothing to resume.
	 */
	public void onResume() {
	}

	/**
	 * Nothing to save.
	 * @param outState the activity's state
	 */
	public void onSaveInstanceState(Bundle outState) {
	}

	/**
	 * Nothing to pause.
	 */
	public void onPause() {
	}

	/**
	 * Nothing to release.
	 */
	public void onDestroy() {
	}

	/**
	 * The stand-in starts no Facebook screen, so no result is ever pending for the callback.
	 * @param requestCode request code of the result
	 * @param resultCode result code
	 * @param data result data
	 * @param facebookDialogCallback told of a finished share dialog
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data,
			FacebookDialog.Callback facebookDialogCallback) {
	}
}
