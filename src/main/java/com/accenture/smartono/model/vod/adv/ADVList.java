/*
 * Holds the three text values of one advertisement: the image address, the type and the ad unit
 * identifier. All three are plain strings, stored and returned unchanged. Each stays null until
 * its setter runs, because no default is given. Nothing here checks or parses the type or the
 * image address.
 */
package com.accenture.smartono.model.vod.adv;

/**
 * Advertisement
 */
public class ADVList {

	/**
	 * URL of the advertisement image
	 */
	private String imgUrl;

	/**
	 * Advertisement type
	 */
	private String type;

	/**
	 * Identifier of the advertisement unit
	 */
	private String adUnitId;

	/**
	 * Return the image URL
	 * @return
	 * 		String image URL
	 */
	public String getImgUrl() {
		return imgUrl;
	}

	/**
	 * Set a new image URL
	 * @param imgUrl
	 * 		String image URL
	 */
	public void setImgUrl(final String imgUrl) {
		this.imgUrl = imgUrl;
	}

	/**
	 * Return the type
	 * @return
	 * 		String type
	 */
	public String getType() {
		return type;
	}

	/**
	 * Set a new type
	 * @param type
	 * 		String type
	 */
	public void setType(final String type) {
		this.type = type;
	}

	/**
	 * Return the ad unit identifier
	 * @return
	 * 		String ad unit identifier
	 */
	public String getAdUnitId() {
		return adUnitId;
	}

	/**
	 * Set a new ad unit identifier
	 * @param adUnitId
	 * 		String ad unit identifier
	 */
	public void setAdUnitId(final String adUnitId) {
		this.adUnitId = adUnitId;
	}
}
