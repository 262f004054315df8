/*
 * Holds the array of content lists. A content is reached through getCategoryList, an index, then
 * getContents, and each level may be null when unset.
 */
package com.accenture.smartono.model.specialcontents;

/**
 * Result object of the GetSpecialContents service
 */
public class ResultObj {

	/**
	 * Lists of special contents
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
