/*
 * Stand-in for com.facebook.Response of the Facebook Android SDK 3.x (Graph API reply), which can't
 * be had here. The app only receives it as a callback parameter.
 */
package com.facebook;

/**
 * Reply of a {@link Request}; the stand-in's requests never reach Facebook.
 */
public class Response {

	Response() {
	}
}
