package com.accenture.smartono.exceptions;

/**
 * Recalled when something goes wrong on "SetRating" request
 * 
 */
public class SetRatingException extends Exception {

	private static final long serialVersionUID = -6687213238912204929L;

	/**
	 * Default constructor
	 * 
	 * @param msg
	 *            message to set
	 */
	public SetRatingException(final String msg) {
		// This is a checked exception, so every caller must catch or declare it.
		super(msg);
	}
}
