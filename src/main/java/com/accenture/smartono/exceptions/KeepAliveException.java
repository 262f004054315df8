package com.accenture.smartono.exceptions;

/**
 * Recalled when something goes wrong
 * on keep alive request
 * 
 */
public class KeepAliveException extends Exception{
	
	/**
	 * Keep this value fixed; changing it breaks deserializing previously serialized instances.
	 */
	private static final long serialVersionUID = 3047617934119721491L;

	/** Default constructor 
	 * @param msg
	 * 		message to set
	 */
	public KeepAliveException(final String msg) {
		super(msg);
		
	}
}
