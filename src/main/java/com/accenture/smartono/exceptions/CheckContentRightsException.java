package com.accenture.smartono.exceptions;

/**
 * Recalled when something goes wrong
 * on "CheckContentRights" request
 * 
 */
public class CheckContentRightsException extends Exception {
	
	/**
	 * Keep this value fixed; changing it breaks deserializing previously serialized instances.
	 */
	private static final long serialVersionUID = 787272129003436914L;
	
	/**
	 * Default constructor 
	 * @param msg
	 * 		message to set
	 */
	public CheckContentRightsException(final String msg) {
		super(msg);
		
	}

}
