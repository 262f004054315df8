package com.accenture.smartono.exceptions;

/**
 * Recalled when something goes wrong
 * on "DeviceLogAccess" request
 * 
 */
public class DevLogAccessException extends Exception {

	/**
	 * Keep this value fixed; changing it breaks deserializing previously serialized instances.
	 */
	private static final long serialVersionUID = 7013142841075473817L;
	
	/**
	 * Default constructor 
	 * @param msg
	 * 		message to set
	 */
	public DevLogAccessException(final String msg) {
		super(msg);
	}

}
