/*
 * Extends Login with the account identifier, which a successful answer carries as a plain string
 * in resultObj.
 */
package com.accenture.smartono.model.login;

/**
 * Answer of a successful login
 */
public class LoginOk extends Login {

	/**
	 * Account identifier
	 */
	private String resultObj;

	/**
	 * Return the account identifier
	 * @return
	 * 		String account identifier
	 */
	public String getResultObj() {
		// Null until set.
		return resultObj;
	}

	/**
	 * Set a new account identifier
	 * @param resultObj
	 * 		String account identifier
	 */
	public void setResultObj(final String resultObj) {
		this.resultObj = resultObj;
	}
}
