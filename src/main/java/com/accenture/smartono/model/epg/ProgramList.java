/*
 * Holds one programme of the guide: an identifier, a title, start, end and duration as long
 * values, a parental level string and two descriptions. The three time values are set
 * independently, so nothing here keeps duration equal to end minus start; a programme from 1000 to
 * 4600 carries 3600 only if that value is set. All fields are plain mutable properties with no
 * validation.
 */
package com.accenture.smartono.model.epg;

/**
 * Programme of a channel in the programme guide.
 * Times and duration are in seconds
 */
public class ProgramList {

	/**
	 * Programme identifier
	 */
	private String contentId;

	/**
	 * Programme title
	 */
	private String title;

	/**
	 * Start time, epoch seconds
	 */
	private long startTime;

	/**
	 * End time, epoch seconds
	 */
	private long endTime;

	/**
	 * Duration in seconds
	 */
	private long duration;

	/**
	 * Parental control level
	 */
	private String pcLevelEpg;

	/**
	 * Programme description
	 */
	private String contentDescription;

	/**
	 * Short description
	 */
	private String shortDescription;

	/**
	 * Return the programme identifier
	 * @return
	 * 		String programme identifier
	 */
	public String getContentId() {
		return contentId;
	}

	/**
	 * Set a new programme identifier
	 * @param contentId
	 * 		String programme identifier
	 */
	public void setContentId(final String contentId) {
		this.contentId = contentId;
	}

	/**
	 * Return the programme title
	 * @return
	 * 		String programme title
	 */
	public String getTitle() {
		return title;
	}

	/**
	 * Set a new programme title
	 * @param title
	 * 		String programme title
	 */
	public void setTitle(final String title) {
		this.title = title;
	}

	/**
	 * Return the start time
	 * @return
	 * 		long start time
	 */
	public long getStartTime() {
		// Defaults to 0 when never set, which cannot be told apart from a real zero time.
		return startTime;
	}

	/**
	 * Set a new start time
	 * @param startTime
	 * 		long start time
	 */
	public void setStartTime(final long startTime) {
		this.startTime = startTime;
	}

	/**
	 * Return the end time
	 * @return
	 * 		long end time
	 */
	public long getEndTime() {
		return endTime;
	}

	/**
	 * Set a new end time
	 * @param endTime
	 * 		long end time
	 */
	public void setEndTime(final long endTime) {
		// Not checked against startTime, so an end before the start is stored as is.
		this.endTime = endTime;
	}

	/**
	 * Return the duration
	 * @return
	 * 		long duration
	 */
	public long getDuration() {
		// A stored value, not computed from the start and end times, and 0 when never set.
		return duration;
	}

	/**
	 * Set a new duration
	 * @param duration
	 * 		long duration
	 */
	public void setDuration(final long duration) {
		this.duration = duration;
	}

	/**
	 * Return the pc level
	 * @return
	 * 		String pc level
	 */
	public String getPcLevelEpg() {
		// The level is kept as a string, so comparing two levels is a text comparison unless the
		// caller parses it first.
		return pcLevelEpg;
	}

	/**
	 * Set a new pc level
	 * @param pcLevelEpg
	 * 		String pc level
	 */
	public void setPcLevelEpg(final String pcLevelEpg) {
		// Accepts any string, null included, with no check against a set of known levels.
		this.pcLevelEpg = pcLevelEpg;
	}

	/**
	 * Return the description
	 * @return
	 * 		String description
	 */
	public String getContentDescription() {
		return contentDescription;
	}

	/**
	 * Set a new description
	 * @param contentDescription
	 * 		String description
	 */
	public void setContentDescription(final String contentDescription) {
		this.contentDescription = contentDescription;
	}

	/**
	 * Return the short description
	 * @return
	 * 		String short description
	 */
	public String getShortDescription() {
		// Independent of the full description; either may be null while the other is set.
		return shortDescription;
	}

	/**
	 * Set a new short description
	 * @param shortDescription
	 * 		String short description
	 */
	public void setShortDescription(final String shortDescription) {
		this.shortDescription = shortDescription;
	}
}
