/*
 * Wraps the single Content of a content-details response. The accessors are named getContents and
 * setContents, while the field is content.
 */
package com.accenture.smartono.model.vod.contentdetails;

public class ResultObj {
	private Content content;

	public Content getContents() {
		return content;
	}

	public void setContents(Content contents) {
		this.content = contents;
	}
}
