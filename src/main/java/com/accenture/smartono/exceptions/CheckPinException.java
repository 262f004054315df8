package com.accenture.smartono.exceptions;

/**
 * Recalled when something goes wrong
 * on "CheckContentPin" request
 * 
 */
public class CheckPinException extends Exception {
	
	private static final long serialVersionUID = -3756817933013181380L;

	/**
	 * Default constructor 
	 * @param msg
	 * 		message to set
	 */
	public CheckPinException(final String msg) {
		// This is a checked exception, so every caller must catch or declare it.
		super(msg);
		
	}
}
