/*
 * Holds the stream address of a stream answer.
 */
package com.accenture.smartono.model.player.getcdn;

/**
 * Result object of the GetCDN service
 */
public class ResultObj {

	/**
	 * URL of the stream
	 */
	private String src;

	/**
	 * Return the stream URL
	 * @return
	 * 		String stream URL
	 */
	public String getSrc() {
		return src;
	}

	/**
	 * Set a new stream URL
	 * @param src
	 * 		String stream URL
	 */
	public void setSrc(final String src) {
		// Stored as given and not checked to be a valid URL.
		this.src = src;
	}
}
