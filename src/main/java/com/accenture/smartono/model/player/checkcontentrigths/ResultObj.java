/*
 * Holds the resume position and content type of a rights answer, both kept as strings.
 */
package com.accenture.smartono.model.player.checkcontentrigths;

/**
 * Result object of the CheckContentRights service
 */
public class ResultObj {

	/**
	 * Position to resume playing from, in seconds
	 */
	private String bookmark;

	/**
	 * Content type, for example SVOD
	 */
	private String contentType;

	/**
	 * Return the bookmark
	 * @return
	 * 		String bookmark
	 */
	public String getBookmark() {
		// A string, so a caller must parse it before using it as a number; null until set.
		return bookmark;
	}

	/**
	 * Set a new bookmark
	 * @param bookmark
	 * 		String bookmark
	 */
	public void setBookmark(final String bookmark) {
		this.bookmark = bookmark;
	}

	/**
	 * Return the content type
	 * @return
	 * 		String content type
	 */
	public String getContentType() {
		// Returned as text; no set of allowed types is enforced here.
		return contentType;
	}

	/**
	 * Set a new content type
	 * @param contentType
	 * 		String content type
	 */
	public void setContentType(final String contentType) {
		this.contentType = contentType;
	}
}
