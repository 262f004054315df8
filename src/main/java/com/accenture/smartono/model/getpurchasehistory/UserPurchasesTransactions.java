/*
 * Describes one purchase as an item identifier, a start date, an end date and a subtitle, all kept
 * as strings with no parsing or validation.
 */
package com.accenture.smartono.model.getpurchasehistory;

/**
 * Purchase transaction of the user.
 * Dates are epoch seconds
 */
public class UserPurchasesTransactions {

	/**
	 * Identifier of the purchased content
	 */
	private String itemId;

	/**
	 * Start of the rental window
	 */
	private String startDate;

	/**
	 * End of the rental window
	 */
	private String endDate;

	/**
	 * Content sub-title
	 */
	private String contentSubtitle;

	/**
	 * Return the item identifier
	 * @return
	 * 		String item identifier
	 */
	public String getItemId() {
		return itemId;
	}

	/**
	 * Set a new item identifier
	 * @param itemId
	 * 		String item identifier
	 */
	public void setItemId(final String itemId) {
		this.itemId = itemId;
	}

	/**
	 * Return the start date
	 * @return
	 * 		String start date
	 */
	public String getStartDate() {
		// Kept as a string, so a caller must parse it before any date arithmetic; nothing checks
		// that the end date comes after it.
		return startDate;
	}

	/**
	 * Set a new start date
	 * @param startDate
	 * 		String start date
	 */
	public void setStartDate(final String startDate) {
		this.startDate = startDate;
	}

	/**
	 * Return the end date
	 * @return
	 * 		String end date
	 */
	public String getEndDate() {
		return endDate;
	}

	/**
	 * Set a new end date
	 * @param endDate
	 * 		String end date
	 */
	public void setEndDate(final String endDate) {
		// Stored as given, with no parsing and no check against startDate.
		this.endDate = endDate;
	}

	/**
	 * Return the content subtitle
	 * @return
	 * 		String content subtitle
	 */
	public String getContentSubtitle() {
		// Independent of the other fields and null until set.
		return contentSubtitle;
	}

	/**
	 * Set a new content subtitle
	 * @param contentSubtitle
	 * 		String content subtitle
	 */
	public void setContentSubtitle(final String contentSubtitle) {
		this.contentSubtitle = contentSubtitle;
	}
}
