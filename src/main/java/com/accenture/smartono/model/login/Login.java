/*
 * Holds the fields shared by every login answer, a result code, an error description and the
 * server time, and is the base type that LoginOk and LoginKo extend, each with its own resultObj
 * field. LoginModelDeserializer picks the subclass from the result code, so this type alone never
 * carries a resultObj.
 */
package com.accenture.smartono.model.login;

/**
 * Answer of the Login service.
 * LoginModelDeserializer gives a LoginOk or a LoginKo, by the result code
 */
public class Login {

	/**
	 * Result code of the call, OK when it went well
	 */
	private String resultCode;

	/**
	 * Error description, empty when the call went well
	 */
	private String errorDescription;

	/**
	 * Server time, epoch seconds
	 */
	private String systemTime;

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
	 * Return the system time
	 * @return
	 * 		String system time
	 */
	public String getSystemTime() {
		// The time stays a string, so a caller must parse it before comparing it with the device
		// clock.
		return systemTime;
	}

	/**
	 * Set a new system time
	 * @param systemTime
	 * 		String system time
	 */
	public void setSystemTime(final String systemTime) {
		this.systemTime = systemTime;
	}
}
