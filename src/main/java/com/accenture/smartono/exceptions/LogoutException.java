package com.accenture.smartono.exceptions;

/**
 * Recalled when something goes wrong
 * on "LogOut" request
 * 
 */
public class LogoutException extends Exception {
	
	private static final long serialVersionUID = 260785307839460674L;

	/** Default constructor 
	 * @param msg
	 * 		message to set
	 */
	public LogoutException(final String msg) {
		// This is a checked exception, so every caller must catch or declare it.
		super(msg);
	}

}
