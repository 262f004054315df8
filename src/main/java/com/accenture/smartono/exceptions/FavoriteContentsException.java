package com.accenture.smartono.exceptions;

/**
 * Recalled when something goes wrong on
 * "FavoriteContentList" request
 *
 */
public class FavoriteContentsException extends Exception {

	/**
	 * Keep this value fixed; changing it breaks deserializing previously serialized instances.
	 */
	private static final long serialVersionUID = -3310653120201980003L;

	/** Default constructor
	 * @param msg
	 * 		message to set
	 */
	public FavoriteContentsException(final String msg) {
		super(msg);
	}
}
