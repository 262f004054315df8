/*
 * Stand-in for com.facebook.Session of the Facebook Android SDK 3.x (sign-in service), which can't be
 * had here. Only the members the app calls. It signs nobody in: opening a session ends closed with a
 * login failure, reported to the status callback.
 */
package com.facebook;

import android.app.Activity;
import android.util.Log;

/**
 * Facebook sign-in session. The stand-in never opens.
 */
public class Session {

	private static final String TAG = "Session";

	private static Session activeSession;

	private SessionState state = SessionState.CREATED;

	Session() {
	}

	/**
	 * @return the active session, or null if none was set yet
	 */
	public static Session getActiveSession() {
		return activeSession;
	}

	static void setActiveSession(Session session) {
		activeSession = session;
	}

	/**
	 * Creates a new session, makes it the active one and opens it.
	 * @param activity the calling activity
	 * @param allowLoginUI whether a login screen may be shown
	 * @param callback told of the state the session ends in
	 * @return the new active session
	 */
	public static Session openActiveSession(Activity activity, boolean allowLoginUI, StatusCallback callback) {
		Session session = new Session();
		setActiveSession(session);
		session.open(callback);
		return session;
	}

	/**
	 * @return true if signed in
	 */
	public boolean isOpened() {
		return state.isOpened();
	}

	/**
	 * @return true if opening failed
	 */
	public boolean isClosed() {
		return state == SessionState.CLOSED_LOGIN_FAILED;
	}

	/**
	 * Opens this session with read permissions.
	 * @param openRequest carries the status callback
	 */
	public void openForRead(OpenRequest openRequest) {
		open(openRequest.callback);
	}

	private void open(StatusCallback callback) {
		Log.i(TAG, "Facebook sign-in is not available: the session closes");
		// Every open fails at once, on the caller's thread, and the login screen flag is ignored;
		// the SDK goes through OPENING and can sign the user in.
		state = SessionState.CLOSED_LOGIN_FAILED;
		if (callback != null) {
			callback.call(this, state, new FacebookException("Facebook sign-in is not available"));
		}
	}

	/**
	 * Told of every state change of a session.
	 */
	public interface StatusCallback {
		/**
		 * @param session the session that changed
		 * @param state its new state
		 * @param exception the error, if any
		 */
		void call(Session session, SessionState state, Exception exception);
	}

	/**
	 * Parameters of {@link Session#openForRead(OpenRequest)}.
	 */
	public static class OpenRequest {

		private StatusCallback callback;

		/**
		 * @param activity the activity that opens the session
		 */
		public OpenRequest(Activity activity) {
		}

		/**
		 * @param statusCallback told of the state the session ends in
		 * @return this request
		 */
		public OpenRequest setCallback(StatusCallback statusCallback) {
			this.callback = statusCallback;
			return this;
		}
	}
}
