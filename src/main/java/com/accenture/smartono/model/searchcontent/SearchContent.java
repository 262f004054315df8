/*
 * Wraps a whole search-content response: result code, message and error description as strings, a
 * system time as a double, and the nested result object, each with a plain getter and setter.
 */
package com.accenture.smartono.model.searchcontent;

public class SearchContent {
	private String errorDescription;
	private String message;
	private String resultCode;
	/**
	 * ResultObj resolves to the class in this searchcontent package, not to the same-named profile
	 * or similarcontents classes.
	 */
	private ResultObj resultObj;
	private double systemTime;

	public String getErrorDescription() {
		return errorDescription;
	}

	public String getMessage() {
		return message;
	}

	public String getResultCode() {
		return resultCode;
	}

	public ResultObj getResultObj() {
		return resultObj;
	}

	public double getSystemTime() {
		return systemTime;
	}

	public void setErrorDescription(String errorDescription) {
		this.errorDescription = errorDescription;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setResultCode(String resultCode) {
		this.resultCode = resultCode;
	}

	public void setResultObj(ResultObj resultObj) {
		this.resultObj = resultObj;
	}

	public void setSystemTime(double systemTime) {
		this.systemTime = systemTime;
	}
}
