/*
 * Holds a content rights answer as four values fixed at construction: a message, a result code, an
 * error description and a ResultObj from this package. There are no setters, so a changed answer
 * needs a new instance.
 */
package com.accenture.smartono.model.player.checkcontentrigths;

/**
 * Answer of the CheckContentRights service, built by the deserializer of CheckContentRightsService
 */
public class CheckContentRights {

	/**
	 * Message of the answer
	 */
	private String message;

	/**
	 * Result code: OK, or why the content can't be played (PIN needed, not bought...)
	 */
	private String resultCode;

	/**
	 * Error description
	 */
	private String errorDescription;

	/**
	 * Result object of the call, null when it is missing or doesn't match
	 */
	private ResultObj resultObj;

	/**
	 * Builds the answer
	 * @param message
	 * 		String message
	 * @param resultCode
	 * 		String result code
	 * @param errorDescription
	 * 		String error description
	 * @param resultObj
	 * 		ResultObj result object
	 */
	public CheckContentRights(final String message, final String resultCode, final String errorDescription, final ResultObj resultObj) {
		// Each argument is stored as given, null included, with no check between the result code
		// and the result object.
		this.message = message;
		this.resultCode = resultCode;
		this.errorDescription = errorDescription;
		this.resultObj = resultObj;
	}

	/**
	 * Return the message
	 * @return
	 * 		String message
	 */
	public String getMessage() {
		return message;
	}

	/**
	 * Return the result code
	 * @return
	 * 		String result code
	 */
	public String getResultCode() {
		return resultCode;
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
	 * Return the result object
	 * @return
	 * 		ResultObj result object
	 */
	public ResultObj getResultObj() {
		// May be null even when a result code is set, so check it before reading the bookmark or
		// content type.
		return resultObj;
	}
}
