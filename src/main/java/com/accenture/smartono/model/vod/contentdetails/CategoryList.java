/*
 * Holds only the id of one category of a content; the id stays null until setCategoryId runs.
 */
package com.accenture.smartono.model.vod.contentdetails;

/**
 * Category a content belongs to
 */
public class CategoryList {

	/**
	 * Category identifier
	 */
	private String categoryId;

	/**
	 * Return the category identifier
	 * @return
	 * 		String category identifier
	 */
	public String getCategoryId() {
		return categoryId;
	}

	/**
	 * Set a new category identifier
	 * @param categoryId
	 * 		String category identifier
	 */
	public void setCategoryId(final String categoryId) {
		this.categoryId = categoryId;
	}
}
