/*
 * Holds only the error description of the keep-alive answer; with no result code field, this text
 * is the one outcome the type records.
 */
package com.accenture.smartono.model.keepalive;

/**
 * Answer of the KeepAlive service
 */
public class KeepAlive {

	/**
	 * Error description, empty when the call went well
	 */
	private String errorDescription;

	/**
	 * Return the error description
	 * @return
	 * 		String error description
	 */
	public String getErrorDescription() {
		// Null until set.
		return errorDescription;
	}

	/**
	 * Set a new error description
	 * @param errorDescription
	 * 		String error description
	 */
	public void setErrorDescription(final String errorDescription) {
		this.errorDescription = errorDescription;
	}
}
