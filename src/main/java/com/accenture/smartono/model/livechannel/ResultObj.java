/*
 * Holds the array of live channels for one answer.
 */
package com.accenture.smartono.model.livechannel;

/**
 * Result object of the GetLiveChannels service
 */
public class ResultObj {

	/**
	 * Live channels
	 */
	private ChannelList[] channelList;

	/**
	 * Return the channel list
	 * @return
	 * 		ChannelList[] channel list
	 */
	public ChannelList[] getChannelList() {
		// Returns the stored reference, null until set.
		return channelList;
	}

	/**
	 * Set a new channel list
	 * @param channelList
	 * 		ChannelList[] channel list
	 */
	public void setChannelList(final ChannelList[] channelList) {
		// Stores the array without copying.
		this.channelList = channelList;
	}
}
