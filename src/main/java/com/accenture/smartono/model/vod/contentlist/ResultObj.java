package com.accenture.smartono.model.vod.contentlist;

import com.accenture.smartono.model.ContentList;

/**
 * Class corresponding to the root model obj for the response provided by contentList ws
 */
public class ResultObj {

    /**
     * Holds the array exactly as set; the getter returns that same array, not a copy.
     */
    private ContentList contentList[];


    public ContentList[] getContentList() {
        return contentList;
    }

    public void setContentList(ContentList[] contentList) {
        this.contentList = contentList;
    }
}
