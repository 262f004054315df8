/*
 * Holds the two fields of the device log access answer, a result code and an error description, as
 * plain mutable properties with no checks or defaults; both stay null until set.
 */
package com.accenture.smartono.model.devlogaccess;

/**
 * Answer of the getDevLogAccess (devman) service.
 * On an error resultCode carries the error key (ERR_0101...ERR_0108).
 */
public class DevLogAccess {

	/**
	 * Result code of the call, OK when it went well
	 */
	private String resultCode;

	/**
	 * Error description, empty when the call went well
	 */
	private String errorDescription;

	/**
	 * Return the result code
	 * @return
	 * 		String result code
	 */
	public String getResultCode() {
		// Returned as stored, with no trimming or case change, so a comparison against an error
		// key must match the text exactly.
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

	/**
	 * Return the error description
	 * @return
	 * 		String error description
	 */
	public String getErrorDescription() {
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
