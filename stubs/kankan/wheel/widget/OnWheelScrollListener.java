/*
 * Replacement for kankan.wheel.widget.OnWheelScrollListener of the android-wheel library, which no
 * registry serves.
 */
package kankan.wheel.widget;

/**
 * Told when the user starts and stops dragging a {@link WheelView}.
 */
public interface OnWheelScrollListener {
	/**
	 * @param wheel the wheel being dragged
	 */
	void onScrollingStarted(WheelView wheel);

	/**
	 * @param wheel the wheel, whose current item is now the chosen one
	 */
	void onScrollingFinished(WheelView wheel);
}
