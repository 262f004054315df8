/*
 * Stand-in for com.irdeto.media.ActiveCloakUrlType of the Irdeto ActiveCloak media SDK (DRM player),
 * which can't be had here. Only the stream type the app opens.
 */
package com.irdeto.media;

/**
 * Kind of stream handed to ActiveCloakMediaPlayer.open.
 */
public enum ActiveCloakUrlType {
	/** HTTP Live Streaming playlist. */
	HLS
}
