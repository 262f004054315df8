/*
 * Stand-in for com.facebook.FacebookOperationCanceledException of the Facebook Android SDK 3.x
 * (sign-in and share service), which can't be had here. Only what the app uses.
 */
package com.facebook;

/**
 * Error telling that a Facebook operation (here: a share dialog) ended without being done.
 */
public class FacebookOperationCanceledException extends FacebookException {

	private static final long serialVersionUID = 1L;

	/**
	 * @param message why the operation was cancelled
	 */
	public FacebookOperationCanceledException(String message) {
		super(message);
	}
}
