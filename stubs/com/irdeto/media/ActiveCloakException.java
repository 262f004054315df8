/*
 * Stand-in for com.irdeto.media.ActiveCloakException of the Irdeto ActiveCloak media SDK (DRM player),
 * which can't be had here. Thrown by the stand-in player when it is used while closed.
 */
package com.irdeto.media;

/**
 * Error of the ActiveCloak player.
 */
public class ActiveCloakException extends Exception {

	private static final long serialVersionUID = 1L;

	/**
	 * @param message what went wrong
	 */
	public ActiveCloakException(String message) {
		super(message);
	}
}
