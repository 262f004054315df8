package com.accenture.smartono.exceptions;

/**
 * Recalled when something goes wrong on
 * "StopContent" request
 * 
 */
public class StopContentException extends Exception {

	/**
	 * Keep this value fixed; changing it breaks deserializing previously serialized instances.
	 */
	private static final long serialVersionUID = -1001982624489571871L;

	/** Default constructor
	 * @param msg
	 * 		message to set
	 */
	public StopContentException(final String msg) {
		super(msg);
	}
}
