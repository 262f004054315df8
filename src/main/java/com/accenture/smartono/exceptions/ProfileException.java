package com.accenture.smartono.exceptions;

/**
 * Recalled when something goes wrong
 * on "ProfileList" request
 * 
 */
public class ProfileException extends Exception {

	/**
	 * Keep this value fixed; changing it breaks deserializing previously serialized instances.
	 */
	private static final long serialVersionUID = 4159572060567071718L;

	/**
	 * Default constructor 
	 * @param msg
	 * 		message to set
	 */
	public ProfileException(String msg) {
		super(msg);
		
	}

}
