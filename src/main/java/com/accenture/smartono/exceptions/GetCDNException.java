package com.accenture.smartono.exceptions;

/**
 * Recalled when something goes wrong
 * on CDN request
 * 
 */
public class GetCDNException extends Exception{
	
	private static final long serialVersionUID = -4768221878748010081L;

	/** Default constructor 
	 * @param msg
	 * 		message to set
	 */
	public GetCDNException(final String msg) {
		// Only the message is stored; no underlying cause is attached here.
		super(msg);
		
	}
}
