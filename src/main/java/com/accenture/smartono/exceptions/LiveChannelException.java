package com.accenture.smartono.exceptions;

/**
 * Recalled when something goes wrong
 * on "LiveChannelList" request
 * 
 */
public class LiveChannelException extends Exception {

	/**
	 * Keep this value fixed; changing it breaks deserializing previously serialized instances.
	 */
	private static final long serialVersionUID = 6165307859515586460L;

	/**
	 * Default constructor 
	 * @param msg
	 * 		message to set
	 */
	public LiveChannelException(final String msg) {
		super(msg);
	}

}
