/*
 * Extends Login with the failure details, an object carrying the remaining attempt count, chosen
 * when the result code is not OK.
 */
package com.accenture.smartono.model.login;

/**
 * Answer of a failed login
 */
public class LoginKo extends Login {

	/**
	 * Details of the failure
	 */
	private ResultObj resultObj;

	/**
	 * Return the result object
	 * @return
	 * 		ResultObj result object
	 */
	public ResultObj getResultObj() {
		// Null until set.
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
