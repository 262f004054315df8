package com.accenture.smartono.exceptions;

/**
 * Recalled when something goes wrong on "ContentDetails" request
 * 
 */
public class ContentDetailsException extends Exception {

	/**
	 * Keep this value fixed; changing it breaks deserializing previously serialized instances.
	 */
	private static final long serialVersionUID = 4101267814780402690L;

	/**
	 * Default constructor
	 * 
	 * @param msg
	 *            message to set
	 */
	public ContentDetailsException(final String msg) {
		super(msg);
	}
}
