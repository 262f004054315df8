/*
 * Adds only an expiration date, kept as raw text and never parsed here, to whatever it inherits
 * from BaseModel; the date stays null until set.
 */
package com.accenture.smartono.model.vod.recommendedcontents;

import com.accenture.smartono.model.BaseModel;

/**
 * Recommended content
 */
public class Contents extends BaseModel {

	/**
	 * Expiration date of content
	 */
	private String expirationDate;

	/**
	 * Return the expiration date
	 * @return
	 * 		String expiration date
	 */
	public String getExpirationDate() {
		return expirationDate;
	}

	/**
	 * Set a new expiration date
	 * @param expirationDate
	 * 		String expiration date
	 */
	public void setExpirationDate(final String expirationDate) {
		this.expirationDate = expirationDate;
	}
}
