/*
 * Dialog with a wheel of day labels that reports the chosen index back to EPGActivity. Tapping an
 * item and letting a scroll settle both cancel the dialog and then call setSelection on the
 * activity. Each cancel or dismiss through these overrides also calls expandSpinnerText on the
 * activity.
 */
package com.accenture.smartono.views.guide;

import android.app.Dialog;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import es.dradavel.smarttve.R;

import kankan.wheel.widget.OnWheelClickedListener;
import kankan.wheel.widget.OnWheelScrollListener;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.ArrayWheelAdapter;

public class SpinnerDialog extends Dialog {
	private EPGActivity context;
	public SpinnerDialog(final EPGActivity context, String[] days, int selection) {
		super(context);
		this.context=context;
		// Must come before setContentView, because Android rejects window feature requests once
		// content has been set.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.speed1_layout);
		WindowManager.LayoutParams wmlp = getWindow().getAttributes();
		wmlp.gravity=Gravity.TOP|Gravity.CENTER;
		// Moves the dialog 250 px down from its top-centred position.
		wmlp.y+=250;
		getWindow().setAttributes(wmlp);
		WheelView units = (WheelView) findViewById(R.id.speed);
		ArrayWheelAdapter<String> unitsAdapter = new ArrayWheelAdapter<String>(context, days);
		units.setViewAdapter(unitsAdapter);

		OnWheelClickedListener click = new OnWheelClickedListener() {
			public void onItemClicked(WheelView wheel, int itemIndex) {
				// Animates the wheel to the tapped item before the dialog closes.
				wheel.setCurrentItem(itemIndex, true);
				// Cancel runs first, so the activity's spinner text is restored before the
				// selection is applied.
				cancel();
				SpinnerDialog.this.context.setSelection(itemIndex);
			}
		};

		OnWheelScrollListener scrollListener = new OnWheelScrollListener() {
			public void onScrollingStarted(WheelView wheel) {
			}

			public void onScrollingFinished(WheelView wheel) {
				cancel();
				SpinnerDialog.this.context.setSelection(wheel.getCurrentItem());
			}
		};
		units.addScrollingListener(scrollListener);
		units.addClickingListener(click);
		// The starting position is the caller's index into days.
		units.setCurrentItem(selection);
	}

	public void cancel(){
		super.cancel();
		this.context.expandSpinnerText();
	}
	public void dismiss(){
		super.dismiss();
		this.context.expandSpinnerText();
	}
}
