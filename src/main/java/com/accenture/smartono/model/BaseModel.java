package com.accenture.smartono.model;

/**
 * General Model that implements common field of Content
 * 
 */
public class BaseModel {


	/**
	 * Content Identifier
	 */
	private String contentId;

	/**
	 * Content sub-title
	 */
	private String contentSubtitle;

	/**
	 * Content title
	 */
	private String contentTitle;

	/**
	 * Parental control level
	 */
	private String pcLevelVod;

	/**
	 * Pictures url
	 */
	private String urlPictures;

	/**
	 * Return content Identifier
	 * @return
	 * 		String content ID
	 */
	public String getContentId() {
		// Every field starts null and no getter substitutes a default, so callers must handle
		// null.
		return contentId;
	}

	/**
	 * Set a new content ID
	 * @param contentId
	 * 		String content ID
	 */
	public void setContentId(final String contentId) {
		// Values are stored as given; no setter here trims, validates or copies anything.
		this.contentId = contentId;
	}

	/**
	 * Return Content subtitle
	 * @return
	 *  	String content subtitle
	 */
	public String getContentSubtitle() {
		return contentSubtitle;
	}

	/**
	 * Set new content subtitle
	 * @param contentSubtitle
	 * 		String content subtitle
	 */
	public void setContentSubtitle(final String contentSubtitle) {
		this.contentSubtitle = contentSubtitle;
	}

	/**
	 * Return content title
	 * @return
	 * 		String content title
	 */
	public String getContentTitle() {
		return contentTitle;
	}

	/**
	 * Set a new content title
	 * @param contentTitle
	 * 		String content title
	 */
	public void setContentTitle(final String contentTitle) {
		this.contentTitle = contentTitle;
	}

	/**
	 * Return content PC level
	 * @return
	 * 		String content pc level
	 */
	public String getPcLevelVod() {
		// No parsing or range check is applied; the level stays the string received.
		return pcLevelVod;
	}

	/**
	 * Set a new PC level
	 * @param pcLevelVod
	 * 		String content pc level
	 */
	public void setPcLevelVod(final String pcLevelVod) {
		this.pcLevelVod = pcLevelVod;
	}

	/**
	 * Return Pictures URL
	 * @return
	 * 		String pictures url
	 */
	public String getUrlPictures() {
		return urlPictures;
	}

	/**
	 * Set a new Pictures URL
	 * @param urlPictures
	 * 		String pictures url
	 */
	public void setUrlPictures(final String urlPictures) {
		// Subclasses reach these private fields only through the accessors, as ContentList does
		// when parceling.
		this.urlPictures = urlPictures;
	}
	

}
