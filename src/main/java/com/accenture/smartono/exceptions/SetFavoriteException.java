package com.accenture.smartono.exceptions;

/**
 * Recalled when something goes wrong on "SetFavorite" request
 * 
 */
public class SetFavoriteException extends Exception {

	/**
	 * Keep this value fixed; changing it breaks deserializing previously serialized instances.
	 */
	private static final long serialVersionUID = -4994142622196711794L;

	/**
	 * Default constructor
	 * 
	 * @param msg
	 *            message to set
	 */
	public SetFavoriteException(final String msg) {
		super(msg);
	}

}
