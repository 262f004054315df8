/*
 * Holds one Response, so found contents are reached through getResponse and then getDocs; either
 * step returns null when unset.
 */
package com.accenture.smartono.model.searchcontent;

/**
 * Result object of the SearchContents service
 */
public class ResultObj {

	/**
	 * Search response
	 */
	private Response response;

	/**
	 * Return the response
	 * @return
	 * 		Response response
	 */
	public Response getResponse() {
		return response;
	}

	/**
	 * Set a new response
	 * @param response
	 * 		Response response
	 */
	public void setResponse(final Response response) {
		this.response = response;
	}
}
