/*
 * Holds the three fields of a GetADV answer: result code, error text and the result object.
 * ResultObj is not imported, so it resolves to the class of this package. Every field is null
 * until its setter runs, and each getter returns the stored value unchanged. The class never
 * compares resultCode with OK; any caller must test it.
 */
package com.accenture.smartono.model.vod.adv;

/**
 * Answer of the GetADV service
 */
public class ADV {

	/**
	 * Result code of the call, OK when it went well
	 */
	private String resultCode;

	/**
	 * Error description, empty when the call went well
	 */
	private String errorDescription;

	/**
	 * Advertisements
	 */
	private ResultObj resultObj;

	/**
	 * Return the result code
	 * @return
	 * 		String result code
	 */
	public String getResultCode() {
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

	/**
	 * Return the result object
	 * @return
	 * 		ResultObj result object
	 */
	public ResultObj getResultObj() {
		// Returns null when no result was set, which is possible when the answer carried only an
		// error.
		return resultObj;
	}

	/**
	 * Set a new result object
	 * @param resultObj
	 * 		ResultObj result object
	 */
	public void setResultObj(final ResultObj resultObj) {
		this.resultObj = resultObj;
	}
}
