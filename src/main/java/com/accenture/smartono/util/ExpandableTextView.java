/*
 * Shows a long text cut to a few lines with an ending ellipsis. The view listens to its own
 * clicks, and each click switches between the cut and the full text. Only the line limit changes;
 * the text itself is never altered.
 */
package com.accenture.smartono.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * Text that shows only its first lines, ended by an ellipsis, and expands to the whole text on a
 * tap; another tap collapses it again.
 */
public class ExpandableTextView extends TextView implements View.OnClickListener {

	/** Lines shown while collapsed */
	private static final int COLLAPSED_LINES = 4;

	/**
	 * Starts false to match the cut state set by the constructor; onClick flips it before choosing
	 * the limit.
	 */
	private boolean expanded = false;

	/**
	 * Inflation constructor; the text starts collapsed.
	 */
	public ExpandableTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setEllipsize(TextUtils.TruncateAt.END);
		setMaxLines(COLLAPSED_LINES);
		setOnClickListener(this);
	}

	/**
	 * Expands or collapses the text.
	 */
	@Override
	public void onClick(View v) {
		expanded = !expanded;
		// Integer.MAX_VALUE lifts the limit, so every line shows.
		setMaxLines(expanded ? Integer.MAX_VALUE : COLLAPSED_LINES);
	}

}
