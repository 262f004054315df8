/*
 * Describes one node of the catalogue tree as a recursive structure. Each CategoryList holds its
 * sub-categories as an array of its own type. A whole tree is walked by recursing into
 * getCategoryList until an array with no elements is reached. All four fields are null until set.
 * getCategoryList therefore returns null, not an empty array, when setCategoryList never ran.
 */
package com.accenture.smartono.model.vod.cataloguetree;

/**
 * Category of the catalogue tree, with its sub-categories
 */
public class CategoryList {

	/**
	 * Category identifier
	 */
	private String categoryId;

	/**
	 * Category name
	 */
	private String categoryName;

	/**
	 * Picture of the category
	 */
	private String urlPictures;

	/**
	 * Sub-categories, empty for a leaf
	 */
	private CategoryList[] categoryList;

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

	/**
	 * Return the category name
	 * @return
	 * 		String category name
	 */
	public String getCategoryName() {
		return categoryName;
	}

	/**
	 * Set a new category name
	 * @param categoryName
	 * 		String category name
	 */
	public void setCategoryName(final String categoryName) {
		this.categoryName = categoryName;
	}

	/**
	 * Return the pictures url
	 * @return
	 * 		String pictures url
	 */
	public String getUrlPictures() {
		return urlPictures;
	}

	/**
	 * Set a new pictures url
	 * @param urlPictures
	 * 		String pictures url
	 */
	public void setUrlPictures(final String urlPictures) {
		this.urlPictures = urlPictures;
	}

	/**
	 * Return the sub-category list
	 * @return
	 * 		CategoryList[] sub-category list
	 */
	public CategoryList[] getCategoryList() {
		// Example: a root with two leaf children returns an array of two elements, and each of
		// those returns an array of length 0.
		return categoryList;
	}

	/**
	 * Set a new sub-category list
	 * @param categoryList
	 * 		CategoryList[] sub-category list
	 */
	public void setCategoryList(final CategoryList[] categoryList) {
		this.categoryList = categoryList;
	}
}
