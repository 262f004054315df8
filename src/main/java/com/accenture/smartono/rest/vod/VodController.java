package com.accenture.smartono.rest.vod;

import java.util.Observer;

/**
 * Main Controller for VOD service logic
 */
public interface VodController {

    /**
     * Call the service to obtain the List of Recommended contents associated with all categories
     */
    void getRecommendedContents();

    /**
     * Call the service to obtain the Catalogue Tree (Info about categories)
     */
    void getCatalogueTree();

    /**
     * Call the service to obtain the list of contents associated with the specified category
     *
     * @param ID Category ID
     */
    void getContentList(String ID);

    /**
     * Call the service to obtain the details of a specific content
     *
     * @param ID Content ID
     */
    void getContentDetails(String ID);

    /**
     * Call the service to obtain the Rating associated with a specific item (ContentId or CategoryId)
     *
     * @param itemId Item ID
     */
    void getRating(String itemId);

    /**
     * Call the service to obtain the ADV associated with a specific item
     *
     * @param cID    Content Id
     * @param catId  Category Id
     * @param adUnitId adUnitId
     * @param type   Type of ADV
     */
    void getADV(String cID, String catId, String adUnitId, String type);

    /**
     * Add an observer to receive notifications of events or errors from the service
     *
     * @param observer Observer
     */
    void addObserv(Observer observer);
}
