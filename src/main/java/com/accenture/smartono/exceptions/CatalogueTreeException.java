package com.accenture.smartono.exceptions;

/**
 * Recalled when something goes wrong
 * on "GetCatalogueTree" request
 * 
 */
public class CatalogueTreeException extends Exception{
	
	private static final long serialVersionUID = 8967237222004485315L;

	/** Default constructor 
	 * @param msg
	 * 		message to set
	 */
	public CatalogueTreeException(final String msg) {
		// Only the message is stored; no underlying cause is attached here.
		super(msg);
	}

}
