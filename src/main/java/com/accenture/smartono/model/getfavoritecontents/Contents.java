/*
 * Mutable holder for one favourite-content entry. Every attribute, including flags such as isHD
 * and isNew and numeric values such as duration, year and price, is kept as a String behind a
 * plain getter and setter. Nothing here parses or checks a value, so callers must convert and
 * null-check it themselves.
 */
package com.accenture.smartono.model.getfavoritecontents;

public class Contents {

    private String contentId;
    private String contentSubtitle;
    private String contentTitle;
    private String contentType;
    /**
     * Held as text, so any arithmetic on the duration needs an explicit parse that can fail on
     * null or non-numeric input.
     */
    private String duration;
    /**
     * The flag fields are strings, so a test on them is a string comparison, not a boolean check.
     */
    private String isHD;
    private String isLastDays;
    private String isNew;
    /**
     * Sorting on this field as a String compares text, which puts "10" before "9"; a numeric order
     * needs a parse first.
     */
    private String order;
    /**
     * The parental level is text here; turning it into a number with Integer.parseInt throws on
     * null or non-numeric values.
     */
    private String pcLevel;
    private String expirationDate;
    private String filter;
    private String genre;
    private String pcExtendedRatings;
    /**
     * The price is kept as the raw string, with no currency or number format enforced.
     */
    private String price;
    private String promoId;
    private String urlPictures;
    private String year;
    /**
     * A single string holds the whole package list, so any splitting into entries is left to the
     * caller.
     */
    private String packageList;

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public String getContentSubtitle() {
        return contentSubtitle;
    }

    public void setContentSubtitle(String contentSubtitle) {
        this.contentSubtitle = contentSubtitle;
    }

    public String getContentTitle() {
        return contentTitle;
    }

    public void setContentTitle(String contentTitle) {
        this.contentTitle = contentTitle;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getIsHD() {
        return isHD;
    }

    public void setIsHD(String isHD) {
        this.isHD = isHD;
    }

    public String getIsLastDays() {
        return isLastDays;
    }

    public void setIsLastDays(String isLastDays) {
        this.isLastDays = isLastDays;
    }

    public String getIsNew() {
        return isNew;
    }

    public void setIsNew(String isNew) {
        this.isNew = isNew;
    }

    public String getOrder() {
        return order;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public String getPcLevel() {
        return pcLevel;
    }

    public void setPcLevel(String pcLevel) {
        this.pcLevel = pcLevel;
    }

    public String getExpirationDate() {
        return expirationDate;
    }

    public void setExpirationDate(String expirationDate) {
        this.expirationDate = expirationDate;
    }

    public String getFilter() {
        return filter;
    }

    public void setFilter(String filter) {
        this.filter = filter;
    }

    public String getGenre() {
        return genre;
    }

    public void setGenre(String genre) {
        this.genre = genre;
    }

    public String getPcExtendedRatings() {
        return pcExtendedRatings;
    }

    public void setPcExtendedRatings(String pcExtendedRatings) {
        this.pcExtendedRatings = pcExtendedRatings;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPromoId() {
        return promoId;
    }

    public void setPromoId(String promoId) {
        this.promoId = promoId;
    }

    public String getUrlPictures() {
        return urlPictures;
    }

    public void setUrlPictures(String urlPictures) {
        this.urlPictures = urlPictures;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getPackageList() {
        return packageList;
    }

    public void setPackageList(String packageList) {
        this.packageList = packageList;
    }
}
