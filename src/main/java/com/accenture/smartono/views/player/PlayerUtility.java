package com.accenture.smartono.views.player;

import com.accenture.smartono.rest.ApplicationController;

import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import org.apache.http.cookie.Cookie;

public class PlayerUtility {

	/**
	 * Create the buffer that we pass like parameter in ActiveCloak.open().
	 * 
	 * @return StringBuffer to add to the customDataBuffer of the ACPlayer.open.
	 */
	public static StringBuffer creatingBuffer(String idValue, String typeValue) {

		// The result has the shape
		// <Auth><cookie>value</cookie><contentId>id</contentId><type>type</type></Auth>. Values
		// are appended as they are, and the cookie element stays empty when no "avs_cookie"
		// exists.
		StringBuffer customDataBuffer = new StringBuffer();
		customDataBuffer.append("<Auth>");
		customDataBuffer.append("<cookie>");

		List<Cookie> misCookie = ApplicationController.getInstance().getCookie();
		if (misCookie != null) {
			for (Cookie cookie : misCookie) {
				if ("avs_cookie".equals(cookie.getName())) {
					customDataBuffer.append(cookie.getValue());
					// Only the first cookie with this name is used.
					break;
				}
			}
		}

		customDataBuffer.append("</cookie>");
		customDataBuffer.append("<contentId>").append(idValue)
				.append("</contentId>");
		customDataBuffer.append("<type>").append(typeValue).append("</type>");
		customDataBuffer.append("</Auth>");
		return customDataBuffer;
	}

	/**
	 * Calculates the delta threshold of the STOP_CONTENT Service.
	 * 
	 * @param cdnTimestamp
	 *            , time of the content in milliseconds, negative when not
	 *            applicable
	 * @return deltaThreshold , the seconds elapsed since cdnTimestamp, or "1"
	 *         when cdnTimestamp is negative.
	 */
	public static String calculateDeltaThreshold(long cdnTimestamp) {
		String deltaThreshold;
		if (cdnTimestamp < 0) {
			deltaThreshold = "1";
		} else {
			long now = Calendar.getInstance(TimeZone.getDefault())
					.getTimeInMillis();
			// If now minus cdnTimestamp is 125400 ms, the result is "125". The time zone does not
			// affect epoch milliseconds.
			deltaThreshold = "" + ((now - cdnTimestamp) / 1000);
		}
		return deltaThreshold;
	}

	public static String getSectionName(int sectionId) {
		String section;
		switch (sectionId) {
		case 3:
			section = "RECOMMENDATION";
			break;
		case 4:
			section = "CATALOGUE";
			break;
		case 5:
			section = "FAVORITECONTENTS";
			break;
		case 6:
			section = "PURCHASEHISTORY";
			break;
		// Unknown ids, including 0, map to the same section as 4.
		default:
			section = "CATALOGUE";
			break;
		}
		return section;
	}

	public static int getTypeOfContentId(String content) {
		// "VOD" maps to 1, "LIVE" to 3, and anything else to 0. The match is case-sensitive, and
		// content must be non-null.
		int id = 0;

		if (content.equals("VOD")) {
			id = 1;
		} else if (content.equals("LIVE")) {
			id = 3;
		}
		return id;
	}

}
