/*
 * Replacement for kankan.wheel.widget.adapters.ArrayWheelAdapter of the android-wheel library, which
 * no registry serves. Gives a WheelView the texts of an array's items.
 */
package kankan.wheel.widget.adapters;

import android.content.Context;

/**
 * Items of a {@link kankan.wheel.widget.WheelView} taken from an array.
 * @param <T> type of the items, shown by their toString()
 */
public class ArrayWheelAdapter<T> {

	private final T[] items;

	/**
	 * @param context the wheel's context
	 * @param items the items to show
	 */
	public ArrayWheelAdapter(Context context, T[] items) {
		this.items = items;
	}

	/**
	 * @return how many items there are
	 */
	public int getItemsCount() {
		return items.length;
	}

	/**
	 * @param index item index
	 * @return the item's text
	 */
	public CharSequence getItemText(int index) {
		// An out-of-range index throws here, unlike android-wheel, which returns null.
		return items[index].toString();
	}
}
