/*
 * Holds the categories of recommended contents, stored and returned by reference; the array is
 * null until setCategoryList runs.
 */
package com.accenture.smartono.model.vod.recommendedcontents;

/**
 * Result object of the GetRecommendedContents service
 */
public class ResultObj {

	/**
	 * Categories of recommended contents
	 */
	private CategoryList[] categoryList;

	/**
	 * Return the category list
	 * @return
	 * 		CategoryList[] category list
	 */
	public CategoryList[] getCategoryList() {
		return categoryList;
	}

	/**
	 * Set a new category list
	 * @param categoryList
	 * 		CategoryList[] category list
	 */
	public void setCategoryList(final CategoryList[] categoryList) {
		this.categoryList = categoryList;
	}
}
