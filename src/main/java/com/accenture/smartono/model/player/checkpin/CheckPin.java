/*
 * Holds only the result code of a PIN check answer; there is no error description or result object
 * field.
 */
package com.accenture.smartono.model.player.checkpin;

/**
 * Answer of the CheckPin service
 */
public class CheckPin {

	/**
	 * Result code of the call, OK when it went well
	 */
	private String resultCode;

	/**
	 * Return the result code
	 * @return
	 * 		String result code
	 */
	public String getResultCode() {
		// Null until set.
		return resultCode;
	}

	/**
	 * Set a new result code
	 * @param resultCode
	 * 		String result code
	 */
	public void setResultCode(final String resultCode) {
		this.resultCode = resultCode;
	}
}
