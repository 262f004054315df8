package com.accenture.smartono.exceptions;

/**
 * Recalled when something goes wrong
 * on "GetLiveInfo" request
 * 
 */
public class LiveInfoException extends Exception {

	private static final long serialVersionUID = 7028752059870066687L;

	/**
	 * Default constructor that set the
	 * message String
	 * 
	 * @param msg
	 * 		message to set
	 */
	public LiveInfoException(final String msg) {
		// Only the message is stored; no underlying cause is attached here.
		super(msg);
	}

}
