package com.accenture.smartono.exceptions;

/**
 * Recalled when something goes wrong
 * on "GetProgram" request
 * 
 */
public class EPGException extends Exception {

	private static final long serialVersionUID = 4841361428948982228L;

	/**
	 * Default constructor
	 * @param msg
	 * 		Message to set
	 */
	public EPGException(final String msg) {
		// This is a checked exception, so every caller must catch or declare it.
		super(msg);
	}

}
