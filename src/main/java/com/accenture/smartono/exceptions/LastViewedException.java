package com.accenture.smartono.exceptions;

/**
 * Recalled when something goes wrong
 * on last viewed contents request
 * 
 */
public class LastViewedException extends Exception {
	
	private static final long serialVersionUID = 4476537723115255191L;

	/**
	 * Default constructor 
	 * @param msg
	 * 		message to set
	 */
	public LastViewedException(final String msg) {
		// This is a checked exception, so every caller must catch or declare it.
		super(msg);
	}

}
