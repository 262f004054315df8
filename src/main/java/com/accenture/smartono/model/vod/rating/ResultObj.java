/*
 * Carries a rating as three strings, exactly as received, with no parsing or checks. Any
 * arithmetic, such as showing the average with one decimal or counting votes, needs the caller to
 * parse these texts first. A failed parse is not caught here. Every field is null until its setter
 * runs.
 */
package com.accenture.smartono.model.vod.rating;

/**
 * Rating of an item, as the GetRating and SetRating services return it
 */
public class ResultObj {

	/**
	 * Rating given by the user, 0 when none
	 */
	private String userRating;

	/**
	 * Average rating
	 */
	private String averageRating;

	/**
	 * Number of votes
	 */
	private String totalVotes;

	/**
	 * Return the user rating
	 * @return
	 * 		String user rating
	 */
	public String getUserRating() {
		// The value is text, so a test for the no-vote case must compare it with "0" as a string,
		// not as a number.
		return userRating;
	}

	/**
	 * Set a new user rating
	 * @param userRating
	 * 		String user rating
	 */
	public void setUserRating(final String userRating) {
		this.userRating = userRating;
	}

	/**
	 * Return the average rating
	 * @return
	 * 		String average rating
	 */
	public String getAverageRating() {
		return averageRating;
	}

	/**
	 * Set a new average rating
	 * @param averageRating
	 * 		String average rating
	 */
	public void setAverageRating(final String averageRating) {
		this.averageRating = averageRating;
	}

	/**
	 * Return the total votes
	 * @return
	 * 		String total votes
	 */
	public String getTotalVotes() {
		return totalVotes;
	}

	/**
	 * Set a new total votes
	 * @param totalVotes
	 * 		String total votes
	 */
	public void setTotalVotes(final String totalVotes) {
		this.totalVotes = totalVotes;
	}
}
