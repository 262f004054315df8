package com.accenture.smartono.exceptions;

/**
 * Recalled when something goes wrong
 * on "RemoveLogin" request
 * 
 */
public class RemoveLoginException extends Exception {

	/**
	 * Keep this value fixed; changing it breaks deserializing previously serialized instances.
	 */
	private static final long serialVersionUID = -7402708377809514055L;

	/**
	 * Default constructor 
	 * @param msg
	 * 		Message String
	 */
	public RemoveLoginException(final String msg) {
		super(msg);
	}

}
