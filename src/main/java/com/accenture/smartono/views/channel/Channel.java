/*
 * Holds what the channel screens show about the program airing now on one channel. That covers
 * ids, title, parental text, formatted time, channel name and logo, the descriptions, the end time
 * and the package ids. Every value is fixed by the constructor, since there are no setters. Each
 * getter returns what it was given, with no conversion or checks.
 */
package com.accenture.smartono.views.channel;

/**
 * The program on air now on one live channel, as listed by the channel screens.
 */
public class Channel {

	/**
	 * Id of the program on air, as opposed to channelId, which identifies the channel itself.
	 */
	private String contentId;
	private String channelId;
	private String tittle;
	private String parental;
	private String time;
	private String channelName;
	private String programDescription;
	private String imageChannel;
	/**
	 * The only numeric field. It is not derived from time, so the two agree only if whoever builds
	 * the object passes matching values.
	 */
	private long endTime;
	/**
	 * Kept as the same array reference, so changing its elements outside also changes this
	 * channel.
	 */
	private String[] packageListId;
	private String shortDescription;

	/**
	 * @param contentId The content id of the program.
	 * @param channelId The channel id.
	 * @param tittle The title of the program.
	 * @param parental The parental rating text.
	 * @param time The preformatted time, "  HH:mm-HH:mm , N min.".
	 * @param reserved1 Not kept; every caller passes null.
	 * @param reserved2 Not kept; every caller passes null.
	 * @param channelName The name of the channel.
	 * @param programDescription The description of the program.
	 * @param imageChannel The URL of the channel logo.
	 * @param endTime The end time of the program.
	 * @param packageListId The ids of the packages holding the channel.
	 * @param shortDescription The short description of the program ("blackout" when it may not be shown).
	 */
	public Channel(String contentId, String channelId, String tittle, String parental, String time, String reserved1,
			String reserved2, String channelName, String programDescription, String imageChannel, long endTime,
			String[] packageListId, String shortDescription) {
		// reserved1 and reserved2, the sixth and seventh arguments, have no field and are dropped
		// here; they only keep the argument order intact.
		this.contentId = contentId;
		this.channelId = channelId;
		this.tittle = tittle;
		this.parental = parental;
		// Kept exactly as given, leading spaces included; for example "  20:30-22:00 , 90 min."
		// comes back unchanged from getTime.
		this.time = time;
		this.channelName = channelName;
		this.programDescription = programDescription;
		this.imageChannel = imageChannel;
		this.endTime = endTime;
		this.packageListId = packageListId;
		this.shortDescription = shortDescription;
	}

	/** @return The content id of the program. */
	public String getContentId() {
		return contentId;
	}

	/** @return The channel id. */
	public String getChannelId() {
		return channelId;
	}

	/** @return The title of the program. */
	public String getTittle() {
		return tittle;
	}

	/** @return The parental rating text. */
	public String getParental() {
		return parental;
	}

	/** @return The preformatted time, "  HH:mm-HH:mm , N min.". */
	public String getTime() {
		return time;
	}

	/** @return The name of the channel. */
	public String getChannelName() {
		return channelName;
	}

	/** @return The description of the program. */
	public String getProgramDescription() {
		return programDescription;
	}

	/** @return The URL of the channel logo. */
	public String getImageChannel() {
		return imageChannel;
	}

	/** @return The end time of the program. */
	public long getEndTime() {
		return endTime;
	}

	/** @return The ids of the packages holding the channel. */
	public String[] getPackageListId() {
		return packageListId;
	}

	/** @return The short description of the program. */
	public String getShortDescription() {
		// The class never checks this value, so the "blackout" case has to be recognized by text
		// comparison outside.
		return shortDescription;
	}

}
