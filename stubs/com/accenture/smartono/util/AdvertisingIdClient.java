/*
 * Stand-in for the client of Google Play services' advertising-id service (an ad service, absent
 * here). Only the members the app calls. It gives a stable id per install: a random UUID made on the
 * first call and kept in the app's SharedPreferences.
 */
package com.accenture.smartono.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.UUID;

/**
 * Gives the device's advertising id, which the app uses as its device id.
 */
public class AdvertisingIdClient {

	private static final String TAG = "AdvertisingIdClient";

	private static final String PREF_NAME = "com.accenture.smartono.advertisingid";

	private static final String KEY_ID = PREF_NAME + ".id";

	/**
	 * Gives the id kept for this install, making and keeping one on the first call. Call it off the
	 * main thread.
	 * @param context any context of the app
	 * @return the advertising id
	 */
	public static synchronized AdInfo getAdvertisingIdInfo(Context context) {
		SharedPreferences preferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		String id = preferences.getString(KEY_ID, null);
		if (id == null) {
			// Makes a random id for this install, kept in the app's preferences, unlike the Google
			// Play services advertising id, which all apps on the device share.
			id = UUID.randomUUID().toString();
			preferences.edit().putString(KEY_ID, id).commit();
			Log.i(TAG, "New advertising id for this install");
		}
		return new AdInfo(id);
	}

	/**
	 * The advertising id.
	 */
	public static class AdInfo {

		private final String id;

		AdInfo(String id) {
			this.id = id;
		}

		/**
		 * @return the advertising id
		 */
		public String getId() {
			return id;
		}
	}
}
