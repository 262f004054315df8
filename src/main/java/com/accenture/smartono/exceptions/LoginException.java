package com.accenture.smartono.exceptions;

/**
 * Adapter for exception thrown when something goes wrong
 * on login operation
 * 
 */
public class LoginException extends Exception{

	/**
	 * Keep this value fixed; changing it breaks deserializing previously serialized instances.
	 */
	private static final long serialVersionUID = -7431378855230621523L;

	/**
	 * Default Constructor
	 * @param msg
	 * 		String message
	 */
	public LoginException(final String msg) {
		super(msg);
	}

}
