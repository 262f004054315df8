package com.accenture.smartono.exceptions;

/**
 * Recalled when something goes wrong
 * on "PurchaseHistoryList" request
 * 
 */
public class PurchaseHistoryException extends Exception {
	
	private static final long serialVersionUID = -4100988885486432502L;

	/**
	 * Default constructor 
	 * @param msg
	 * 		message to set
	 */
	public PurchaseHistoryException(final String msg) {
		// Only the message is stored; no underlying cause is attached here.
		super(msg);
	}

}
