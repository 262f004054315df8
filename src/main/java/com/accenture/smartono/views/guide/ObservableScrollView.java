/*
 * ScrollView that mirrors its vertical position onto an EPGView, which must be set through
 * setEPGView before any scroll, sync or range measurement. Scroll changes are forwarded only from
 * the channel-list view while the isMoving flag is set. sync and computeVerticalScrollRange push
 * positions whatever the flag says.
 */
package com.accenture.smartono.views.guide;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import es.dradavel.smarttve.R;

import java.util.concurrent.atomic.AtomicBoolean;

public class ObservableScrollView extends ScrollView {
	private static final String TAG = ObservableScrollView.class
			.getSimpleName();
	private EPGView mEPGView;

	private AtomicBoolean isMoving = new AtomicBoolean(false);

	public ObservableScrollView(Context context) {
		super(context);
	}

	public ObservableScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ObservableScrollView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setEPGView(EPGView epgView) {
		this.mEPGView = epgView;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		// Scrolls on other views of this class, or scrolls made while isMoving is false, are not
		// forwarded.
		if (getId() == R.id.channelListScrollV && isMoving.get()) {
			mEPGView.setScrollFromChannels(t);
		}

	}

	public void sync(int x, int y) {
		mEPGView.setScrollFromChannels(x, y);
	}

	public void sync(int y) {
		mEPGView.setScrollFromChannels(y);
	}

	public boolean getIsMoving() {
		return isMoving.get();
	}

	public void setIsMoving(boolean isMoving) {
		this.isMoving.set(isMoving);
	}

	@Override
	public void fling(int velocityY) {
		super.fling(velocityY);
	}

	/**
	 * Called whenever the framework measures the scroll range, so the EPGView also receives the
	 * current offset at those times, regardless of isMoving.
	 */
	protected int computeVerticalScrollRange() {
		mEPGView.setScrollFromChannels(getScrollY());
		return super.computeVerticalScrollRange();
	}
}
