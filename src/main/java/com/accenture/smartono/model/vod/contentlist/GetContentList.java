/*
 * Holds the error text and the result of a GetContentList answer. ResultObj resolves to the
 * content-list class of this package, since nothing is imported. Both fields stay null until their
 * setter runs.
 */
package com.accenture.smartono.model.vod.contentlist;

/**
 * Answer of the GetContentList service
 */
public class GetContentList {

	/**
	 * Error description, empty when the call went well
	 */
	private String errorDescription;

	/**
	 * Contents of the category
	 */
	private ResultObj resultObj;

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
