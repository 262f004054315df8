package com.accenture.smartono.exceptions;

/**
 * Recalled when something goes wrong on
 * "SimilarContentList" request
 * 
 */
public class SimilarContentsException extends Exception {

	/**
	 * Keep this value fixed; changing it breaks deserializing previously serialized instances.
	 */
	private static final long serialVersionUID = 5455158358017107282L;

	/**
	 * Default constructor
	 * 
	 * @param msg
	 *            message to set
	 */
	public SimilarContentsException(final String msg) {
		super(msg);
	}
}
