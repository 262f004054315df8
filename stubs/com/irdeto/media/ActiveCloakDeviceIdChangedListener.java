/*
 * Stand-in for com.irdeto.media.ActiveCloakDeviceIdChangedListener of the Irdeto ActiveCloak media SDK
 * (DRM player), which can't be had here. The stand-in agent keeps one device id, so it never calls it.
 */
package com.irdeto.media;

/**
 * Told when the agent's DRM device id changes.
 */
public interface ActiveCloakDeviceIdChangedListener {

	/**
	 * @param oldDeviceId the id used until now
	 * @param newDeviceId the id used from now on
	 */
	void deviceIdChanged(String oldDeviceId, String newDeviceId);
}
