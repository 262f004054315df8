/*
 * Describes one guide channel as an identifier, a name and an array of ProgramList entries, all
 * plain mutable fields with no validation.
 */
package com.accenture.smartono.model.epg;

/**
 * Channel of the programme guide, with its programmes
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
	 * Programmes of the channel, in time order
	 */
	private ProgramList[] programList;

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
	 * Return the programme list
	 * @return
	 * 		ProgramList[] programme list
	 */
	public ProgramList[] getProgramList() {
		// Returns the same array reference that was set, so changes made through it show in this
		// object; null until set.
		return programList;
	}

	/**
	 * Set a new programme list
	 * @param programList
	 * 		ProgramList[] programme list
	 */
	public void setProgramList(final ProgramList[] programList) {
		// Stores the reference as given, without copying, sorting or checking that the programmes
		// are in time order.
		this.programList = programList;
	}
}
