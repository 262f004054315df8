/*
 * Holds one array of this package's Contents, stored and returned by reference; it is null until
 * setContents runs.
 */
package com.accenture.smartono.model.vod.recommendedcontents;

/**
 * Category of recommended contents
 */
public class CategoryList {

	/**
	 * Recommended contents of the category
	 */
	private Contents[] contents;

	/**
	 * Return the contents
	 * @return
	 * 		Contents[] contents
	 */
	public Contents[] getContents() {
		return contents;
	}

	/**
	 * Set a new contents
	 * @param contents
	 * 		Contents[] contents
	 */
	public void setContents(final Contents[] contents) {
		this.contents = contents;
	}
}
