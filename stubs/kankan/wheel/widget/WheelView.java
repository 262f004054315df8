/*
 * Replacement for kankan.wheel.widget.WheelView of the android-wheel library, which no registry
 * serves. A small vertical wheel with the members the app calls: it shows the adapter's items around
 * the current one, which a drag moves item by item. A drag tells the scroll listeners when it starts
 * and when it stops; a tap tells the click listeners which item was tapped. It does not animate.
 */
package kankan.wheel.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.ArrayList;
import java.util.List;

import kankan.wheel.widget.adapters.ArrayWheelAdapter;

/**
 * Vertical wheel picker; the current item is the one in the middle row.
 */
public class WheelView extends View {

	/** Rows shown when the height is not fixed by the layout. */
	private static final int VISIBLE_ITEMS = 5;

	private static final float TEXT_SIZE_SP = 18;

	private ArrayWheelAdapter<?> adapter;

	private int currentItem;

	private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<OnWheelScrollListener>();

	private final List<OnWheelClickedListener> clickingListeners = new ArrayList<OnWheelClickedListener>();

	private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	private final Paint centerPaint = new Paint();

	private final int itemHeight;

	private final int touchSlop;

	private float downY;

	private float lastY;

	/** Pixels the rows are shifted by the drag in progress, within half a row. */
	private float dragOffset;

	private boolean scrolling;

	/**
	 * Constructor used when inflating from a layout.
	 * @param context the view's context
	 * @param attrs the layout attributes
	 */
	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, TEXT_SIZE_SP,
				context.getResources().getDisplayMetrics());
		textPaint.setTextSize(textSize);
		textPaint.setTextAlign(Paint.Align.CENTER);
		textPaint.setColor(Color.BLACK);
		centerPaint.setColor(0x4033B5E5);
		itemHeight = Math.round(textSize * 2.5f);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		if (getBackground() == null) {
			setBackgroundColor(Color.WHITE);
		}
	}

	/**
	 * @param viewAdapter gives the items to show
	 */
	public void setViewAdapter(ArrayWheelAdapter<?> viewAdapter) {
		this.adapter = viewAdapter;
		requestLayout();
		invalidate();
	}

	/**
	 * @param index item to show in the middle; ignored if out of the adapter's range
	 */
	public void setCurrentItem(int index) {
		setCurrentItem(index, false);
	}

	/**
	 * @param index item to show in the middle; ignored if out of the adapter's range
	 * @param animated whether to scroll to it (this wheel always moves at once)
	 */
	public void setCurrentItem(int index, boolean animated) {
		if (adapter == null || index < 0 || index >= adapter.getItemsCount()) {
			return;
		}
		// The animated flag is ignored here, unlike android-wheel, where true scrolls the wheel to
		// the item instead of jumping there.
		currentItem = index;
		dragOffset = 0;
		invalidate();
	}

	/**
	 * @return index of the item in the middle
	 */
	public int getCurrentItem() {
		return currentItem;
	}

	/**
	 * @param listener told when a drag starts and stops
	 */
	public void addScrollingListener(OnWheelScrollListener listener) {
		scrollingListeners.add(listener);
	}

	/**
	 * @param listener told when an item is tapped
	 */
	public void addClickingListener(OnWheelClickedListener listener) {
		clickingListeners.add(listener);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		float textWidth = 0;
		for (int i = 0; adapter != null && i < adapter.getItemsCount(); i++) {
			textWidth = Math.max(textWidth, textPaint.measureText(adapter.getItemText(i).toString()));
		}
		int width = Math.round(textWidth) + itemHeight + getPaddingLeft() + getPaddingRight();
		int height = itemHeight * VISIBLE_ITEMS + getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float centerY = getHeight() / 2f;
		canvas.drawRect(0, centerY - itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, centerPaint);
		if (adapter == null) {
			return;
		}
		float baseline = -(textPaint.ascent() + textPaint.descent()) / 2f;
		int rows = getHeight() / itemHeight / 2 + 1;
		for (int i = -rows; i <= rows; i++) {
			int index = currentItem + i;
			if (index >= 0 && index < adapter.getItemsCount()) {
				canvas.drawText(adapter.getItemText(index).toString(), getWidth() / 2f,
						centerY + i * itemHeight + dragOffset + baseline, textPaint);
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled() || adapter == null) {
			return super.onTouchEvent(event);
		}
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downY = event.getY();
			lastY = downY;
			return true;
		case MotionEvent.ACTION_MOVE:
			if (!scrolling && Math.abs(event.getY() - downY) > touchSlop) {
				scrolling = true;
				for (OnWheelScrollListener listener : scrollingListeners) {
					listener.onScrollingStarted(this);
				}
			}
			if (scrolling) {
				drag(event.getY() - lastY);
				lastY = event.getY();
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (scrolling) {
				scrolling = false;
				// On release this stub drops the partial offset at once and tells the listeners
				// straight away, unlike android-wheel, which first scrolls the wheel onto the
				// nearest whole item and only then reports that scrolling finished.
				dragOffset = 0;
				invalidate();
				for (OnWheelScrollListener listener : scrollingListeners) {
					listener.onScrollingFinished(this);
				}
			} else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
				int index = currentItem + Math.round((event.getY() - getHeight() / 2f) / itemHeight);
				if (index >= 0 && index < adapter.getItemsCount()) {
					for (OnWheelClickedListener listener : clickingListeners) {
						listener.onItemClicked(this, index);
					}
				}
			}
			return true;
		default:
			return true;
		}
	}

	/**
	 * Moves the rows by dy pixels; each half row passed makes the next or previous item current.
	 */
	private void drag(float dy) {
		float half = itemHeight / 2f;
		dragOffset += dy;
		while (dragOffset > half && currentItem > 0) {
			currentItem--;
			dragOffset -= itemHeight;
		}
		while (dragOffset < -half && currentItem < adapter.getItemsCount() - 1) {
			currentItem++;
			dragOffset += itemHeight;
		}
		dragOffset = Math.max(-half, Math.min(half, dragOffset));
		invalidate();
	}
}
