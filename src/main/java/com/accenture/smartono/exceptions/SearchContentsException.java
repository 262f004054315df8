package com.accenture.smartono.exceptions;

/**
 * Recalled when something goes wrong
 * on "SearchContentList" request
 * 
 */
public class SearchContentsException extends Exception {
	
	private static final long serialVersionUID = -6462518382745432661L;

    /**
     * Default constructor
     * @param msg
     * 		message to set
     */
	public SearchContentsException(final String msg) {
		// Only the message is stored; no underlying cause is attached here.
		super(msg);
	}
}
