/*
 * Stand-in for com.facebook.SessionState of the Facebook Android SDK 3.x (sign-in service), which
 * can't be had here. Only the states the stand-in session goes through.
 */
package com.facebook;

/**
 * State of a {@link Session}.
 */
public enum SessionState {
	/** Created, never opened. */
	CREATED,
	/** Signed in (never reached by the stand-in). */
	OPENED,
	/** Opening failed: nobody signed in. */
	CLOSED_LOGIN_FAILED;

	/**
	 * @return true if the session is signed in
	 */
	public boolean isOpened() {
		// Only OPENED counts here, where the SDK also counts OPENED_TOKEN_UPDATED.
		return this == OPENED;
	}
}
