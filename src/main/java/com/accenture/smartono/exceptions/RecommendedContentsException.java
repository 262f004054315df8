package com.accenture.smartono.exceptions;

/**
 * Recalled when something goes wrong
 * on "RecommendedContentList" request
 * 
 */
public class RecommendedContentsException extends Exception{
	
	private static final long serialVersionUID = -6343139386909781734L;

	/** Default constructor
	* @param msg
	* 		message to set
	*/
	public RecommendedContentsException(final String msg) {
		// This is a checked exception, so every caller must catch or declare it.
		super(msg);
	}
}
