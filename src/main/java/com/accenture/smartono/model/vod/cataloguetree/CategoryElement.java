/*
 * Holds the name and id of one drawer entry. Both are fixed by the constructor, since there are no
 * setters. Ids are text, so the all-items entry is told apart by comparing its id with "0" as a
 * string.
 */
package com.accenture.smartono.model.vod.cataloguetree;

/**
 * Category entry of the navigation drawer
 */
public class CategoryElement {

	/**
	 * Category name, shown in the drawer
	 */
	private String categoryName;

	/**
	 * Category identifier, "0" for the entry with every item
	 */
	private String categoryId;

	/**
	 * Builds a drawer entry
	 * @param categoryName
	 * 		String category name
	 * @param categoryId
	 * 		String category identifier
	 */
	public CategoryElement(final String categoryName, final String categoryId) {
		this.categoryName = categoryName;
		this.categoryId = categoryId;
	}

	/**
	 * Return the category name
	 * @return
	 * 		String category name
	 */
	public String getCategoryName() {
		return categoryName;
	}

	/**
	 * Return the category identifier
	 * @return
	 * 		String category identifier
	 */
	public String getCategoryId() {
		return categoryId;
	}
}
