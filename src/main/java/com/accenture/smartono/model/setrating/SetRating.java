/*
 * Pairs an error text with a rating result. The imported ResultObj is the class of the vod.rating
 * package, not a class of this package. So the rating that comes back after a vote has userRating,
 * averageRating and totalVotes, read through the same getters as any other rating. Both fields are
 * null until their setter runs.
 */
package com.accenture.smartono.model.setrating;

import com.accenture.smartono.model.vod.rating.ResultObj;

/**
 * Answer of the SetRating service.
 * Its result has the shape of the GetRating one.
 */
public class SetRating {

	/**
	 * Error description, empty when the call went well
	 */
	private String errorDescription;

	/**
	 * Rating of the item after the vote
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
		// Returns null when no rating was set, for example when only errorDescription was filled.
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
