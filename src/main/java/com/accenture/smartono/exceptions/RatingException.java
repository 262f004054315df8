package com.accenture.smartono.exceptions;

/**
 * Recalled when something goes wrong on "GetRating" request
 * 
 */
public class RatingException extends Exception {

	/**
	 * Keep this value fixed; changing it breaks deserializing previously serialized instances.
	 */
	private static final long serialVersionUID = -4534509194179190218L;

	/**
	 * Default constructor
	 * 
	 * @param msg
	 *            message to set
	 */
	public RatingException(final String msg) {
		super(msg);
	}
}
