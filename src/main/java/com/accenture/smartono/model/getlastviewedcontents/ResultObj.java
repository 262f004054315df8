/*
 * Holder for one last-viewed content entry: its id and title, a platform name and three external
 * link strings, each behind a plain getter and setter with no checks.
 */
package com.accenture.smartono.model.getlastviewedcontents;

public class ResultObj {
    /**
     * The link fields are raw strings, and nothing here checks that they are well-formed. Code
     * that opens them should handle null or malformed text.
     */
    private String twitterUrl;
    private String amazonUrl;
    private String platformName;
    private String contentTitle;
    private String contentId;
    private String wikipediaUrl;

    public String getAmazonUrl() {
        return amazonUrl;
    }

    public void setAmazonUrl(String amazonUrl) {
        this.amazonUrl = amazonUrl;
    }

    public String getTwitterUrl() {
        return twitterUrl;
    }

    public void setTwitterUrl(String twitterUrl) {
        this.twitterUrl = twitterUrl;
    }

    public String getWikipediaUrl() {
        return wikipediaUrl;
    }

    public void setWikipediaUrl(String wikipediaUrl) {
        this.wikipediaUrl = wikipediaUrl;
    }

    public String getPlatformName() {
        return platformName;
    }

    public void setPlatformName(String platformName) {
        this.platformName = platformName;
    }


    public String getContentTitle() {
        return contentTitle;
    }

    public void setContentTitle(String contentTitle) {
        this.contentTitle = contentTitle;
    }

    /**
     * The content id is kept as text with no format check, so code that matches entries must
     * compare it as a string.
     */
    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

}
