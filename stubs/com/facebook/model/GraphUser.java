/*
 * Stand-in for com.facebook.model.GraphUser of the Facebook Android SDK 3.x (a Facebook user), which
 * can't be had here. The app only receives it as a callback parameter.
 */
package com.facebook.model;

/**
 * A Facebook user.
 */
public interface GraphUser {
}
