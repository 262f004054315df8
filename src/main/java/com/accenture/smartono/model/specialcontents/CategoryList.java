/*
 * Holds one array of this package's Contents, stored and returned by reference; it is null until
 * setContents runs.
 */
package com.accenture.smartono.model.specialcontents;

/**
 * List of special contents
 */
public class CategoryList {

	/**
	 * Contents of the list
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
