package com.accenture.smartono.views.player;

/**
 * What ACNMediaController needs from the player it drives: the usual media player control plus the
 * full-screen state and the end of playback.
 */
public interface IACNMediaPlayerControl {

	/**
	 * Starts or resumes playback.
	 */
	void start();

	/**
	 * Pauses playback.
	 */
	void pause();

	/**
	 * @return the length of the content in ms, 0 when unknown
	 */
	int getDuration();

	/**
	 * @return the playback position in ms
	 */
	int getCurrentPosition();

	/**
	 * Moves playback to the given position.
	 * 
	 * @param pos position in ms
	 */
	void seekTo(int pos);

	/**
	 * @return true while playing
	 */
	boolean isPlaying();

	/**
	 * @return how much of the content is buffered, 0-100
	 */
	int getBufferPercentage();

	/**
	 * @return true when playback can be paused
	 */
	boolean canPause();

	/**
	 * @return true when playback can move back
	 */
	boolean canSeekBackward();

	/**
	 * @return true when playback can move forward
	 */
	boolean canSeekForward();

	/**
	 * @return the audio session id of the player
	 */
	int getAudioSessionId();

	/**
	 * @return true when the video fills the screen
	 */
	boolean isFullScreen();

	/**
	 * Switches between full screen and the normal size.
	 */
	void toggleFullScreen();

	/**
	 * @return true once playback has reached the end
	 */
	boolean isOnCompletion();
}
