/*
 * Contract for the player's web calls, from PIN and content rights checks to the CDN request and
 * stopping a content, plus a way to register an Observer.
 */
package com.accenture.smartono.rest.player;

import java.util.Observer;

public interface PlayerController {

	public void checkPin(String pin);

	public void getCDN(String id, String type, String play);

	public void getCheckContentRights(String contentId, String type, boolean fromContentDetail);

	public void  getCheckContentRightsWithPin(String contentId, String type, String pin);

    public void stopContent(String contentId, String type, String section, String bookmark, String deltaThreshold);

	public void addObserv(Observer obser);
}
