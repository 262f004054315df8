/*
 * Holds the categories of the tree answer. A null array, left when nothing was set, has no element
 * 0 and so no root.
 */
package com.accenture.smartono.model.vod.cataloguetree;

/**
 * Result object of the GetCatalogueTree service
 */
public class ResultObj {

	/**
	 * Categories; the first one is the root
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
