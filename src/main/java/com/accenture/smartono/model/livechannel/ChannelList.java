/*
 * Describes one live channel as an identifier, a name, a type string, a logo address and the array
 * of PackageList entries from this package that name the packages including it. The type is a free
 * string, so any check of it against Extended or Standard is an exact text comparison made outside
 * this class. All fields are plain mutable properties.
 */
package com.accenture.smartono.model.livechannel;

/**
 * Live channel
 */
public class ChannelList {

	/**
	 * Channel identifier
	 */
	private String channelId;

	/**
	 * Channel name
	 */
	private String channelName;

	/**
	 * Channel type: Extended (playable) or Standard (guide only)
	 */
	private String channelType;

	/**
	 * URL of the big channel logo
	 */
	private String channelLogoBig;

	/**
	 * Packages that include the channel
	 */
	private PackageList[] packageList;

	/**
	 * Return the channel identifier
	 * @return
	 * 		String channel identifier
	 */
	public String getChannelId() {
		return channelId;
	}

	/**
	 * Set a new channel identifier
	 * @param channelId
	 * 		String channel identifier
	 */
	public void setChannelId(final String channelId) {
		this.channelId = channelId;
	}

	/**
	 * Return the channel name
	 * @return
	 * 		String channel name
	 */
	public String getChannelName() {
		return channelName;
	}

	/**
	 * Set a new channel name
	 * @param channelName
	 * 		String channel name
	 */
	public void setChannelName(final String channelName) {
		this.channelName = channelName;
	}

	/**
	 * Return the channel type
	 * @return
	 * 		String channel type
	 */
	public String getChannelType() {
		// Returned as stored; a value other than the two named types is not rejected.
		return channelType;
	}

	/**
	 * Set a new channel type
	 * @param channelType
	 * 		String channel type
	 */
	public void setChannelType(final String channelType) {
		// Accepts any string, null included.
		this.channelType = channelType;
	}

	/**
	 * Return the channel logo URL
	 * @return
	 * 		String channel logo URL
	 */
	public String getChannelLogoBig() {
		return channelLogoBig;
	}

	/**
	 * Set a new channel logo URL
	 * @param channelLogoBig
	 * 		String channel logo URL
	 */
	public void setChannelLogoBig(final String channelLogoBig) {
		// Stored as given and not checked to be a valid URL.
		this.channelLogoBig = channelLogoBig;
	}

	/**
	 * Return the package list
	 * @return
	 * 		PackageList[] package list
	 */
	public PackageList[] getPackageList() {
		// Returns the stored reference, null until set.
		return packageList;
	}

	/**
	 * Set a new package list
	 * @param packageList
	 * 		PackageList[] package list
	 */
	public void setPackageList(final PackageList[] packageList) {
		// Stores the array without copying, so later changes to the caller's array show here.
		this.packageList = packageList;
	}
}
