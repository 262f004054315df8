package com.accenture.smartono.exceptions;

/**
 * Recalled when something goes wrong
 * on "ContentList" request
 * 
 */
public class ContentListException extends Exception {

	private static final long serialVersionUID = -4499738495286631684L;

	/**
	 * Default constructor 
	 * @param msg
	 * 		message to set
	 */
	public ContentListException(final String msg) {
		// Only the message is stored; no underlying cause is attached here.
		super(msg);
		
	}
}
