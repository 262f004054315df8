package com.accenture.smartono.rest.general;

import java.util.Observer;

/**
 * Every request is asynchronous; results arrive later through events or observers, not as return
 * values.
 */
public interface GeneralController {

	/**
	 * This method is to get the favorite contents asking the REST service.
	 */
	public void getFavouritesContents();

	/**
	 * This method is to get the similar contents asking to the REST service.
	 */
	public void getSimilarContents(String contentId);

	/**
	 * This method is to get last contents that has been viewed asking to the
	 * REST service.
	 */
	public void getLastViewed();

	/**
	 * This method is to get special contents asking to the REST service.
	 */
	public void getSpecialContents();

	/**
	 * This method is to get last purchase.
	 */
	public void getPurchaseHistory();
	
	/**
	 * This method is to get last purchase without details.
	 */
	public void getPurchaseHistoryWithoutDetails();

	/**
	 * This method is to set favorite configuration of one content asking to the
	 * REST service.
	 */
	public void setFavorite(String isFavorite, String contentId);

	/**
	 * This method is to set the rating of one content asking to REST service.
	 * 
	 * @param itemId
	 * @param ratingValue
	 */
	public void setRating(String itemId, String ratingValue);

	/**
	 * Registers an observer for results that are delivered as notifications rather than events.
	 */
	public void addObserv(Observer ob);

}
