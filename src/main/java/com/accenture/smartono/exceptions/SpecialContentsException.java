package com.accenture.smartono.exceptions;

/**
 * Recalled when something goes wrong
 * on "SpecialContentList" request
 * 
 */
public class SpecialContentsException extends Exception {

	private static final long serialVersionUID = 221911406492211915L;

	/**
	 * Default constructor
	 * 
	 * @param msg
	 *            message to set
	 */
	public SpecialContentsException(final String msg) {
		// Only the message is stored; no underlying cause is attached here.
		super(msg);
	}
}
