/*
 * Replacement for kankan.wheel.widget.OnWheelClickedListener of the android-wheel library, which no
 * registry serves.
 */
package kankan.wheel.widget;

/**
 * Told when the user taps an item of a {@link WheelView}.
 */
public interface OnWheelClickedListener {
	/**
	 * @param wheel the wheel
	 * @param itemIndex index of the tapped item
	 */
	void onItemClicked(WheelView wheel, int itemIndex);
}
