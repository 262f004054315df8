/*
 * Stand-in for com.facebook.FacebookException of the Facebook Android SDK 3.x (sign-in and share
 * service), which can't be had here. Only what the app uses.
 */
package com.facebook;

/**
 * Error reported by the Facebook stand-in to the app's callbacks.
 */
public class FacebookException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	/**
	 * @param message what went wrong
	 */
	public FacebookException(String message) {
		super(message);
	}
}
