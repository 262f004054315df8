/*
 * Describes one subtitle track of a VOD content by id and display language name, both strings held
 * without checks.
 */
package com.accenture.smartono.model.vod.contentdetails;

public class SubtitlesLangList {
	
	private String subtitleId;
	private String subtitleLangName;

	public String getSubtitleId() {
		return subtitleId;
	}
	public void setSubtitleId(String subtitleId) {
		this.subtitleId = subtitleId;
	}
	
	public String getSubtitleLangName() {
		return subtitleLangName;
	}
	public void setSubtitleLangName(String subtitleLangName) {
		this.subtitleLangName = subtitleLangName;
	}
}
