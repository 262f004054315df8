package com.accenture.smartono.rest.epg;

/**
 * Requests EPG data; nothing is returned, so results arrive later through the implementation.
 */
public interface EPGController {

	/**
	 * It calls to get the EPG from the service provide.
	 * 
	 * @param start_timestamp
	 *            The time when the EPG starts.
	 * @param end_timestamp
	 *            The time when the EPG ends.
	 * @param channel_id
	 *            The channel id.
	 */
	public void getEPG(long start_timestamp, long end_timestamp,
			int[] channel_id, boolean guide);

}
