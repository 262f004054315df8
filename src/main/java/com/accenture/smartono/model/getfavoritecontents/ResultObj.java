/*
 * Holder for one category of favourite contents: its name, a content count kept as a String, and
 * the Contents array.
 */
package com.accenture.smartono.model.getfavoritecontents;

public class ResultObj {

    private String categoryName;
    private String contentNumber;
    private Contents[] contents;

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getContentNumber() {
        return contentNumber;
    }

    /**
     * The count is stored as given and never checked against the array length, so the two can
     * disagree.
     */
    public void setContentNumber(String contentNumber) {
        this.contentNumber = contentNumber;
    }

    public Contents[] getContents() {
        return contents;
    }

    public void setContents(Contents[] contents) {
        this.contents = contents;
    }



}
