/*
 * Wraps the array of found Docs, stored and handed back as the same reference; it is null until
 * setDocs runs.
 */
package com.accenture.smartono.model.searchcontent;

/**
 * Search response with the found documents
 */
public class Response {

	/**
	 * Found contents
	 */
	private Docs[] docs;

	/**
	 * Return the found contents
	 * @return
	 * 		Docs[] found contents
	 */
	public Docs[] getDocs() {
		return docs;
	}

	/**
	 * Set a new found contents
	 * @param docs
	 * 		Docs[] found contents
	 */
	public void setDocs(final Docs[] docs) {
		this.docs = docs;
	}
}
