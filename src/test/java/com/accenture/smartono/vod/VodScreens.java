/*
 * Static helpers that act on the video-club screens the way a user would, built on AppHarness's
 * waitFor, follow and texts. Lookups poll with waitFor instead of reading once, because lists,
 * started activities and dialogs appear after asynchronous work. row scrolls the list while it
 * searches, and open and search return the screen that follow finds next. player consumes the
 * intent the screen started. dialog confirms the dialog with its positive button and returns its
 * message.
 */
package com.accenture.smartono.vod;

import static com.accenture.smartono.AppHarness.follow;
import static com.accenture.smartono.AppHarness.texts;
import static com.accenture.smartono.AppHarness.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import com.accenture.smartono.views.player.PlayerActivity;

import es.dradavel.smarttve.R;

import org.robolectric.shadows.ShadowAlertDialog;

/** What a user of the video club does on its screens: search, pick a row, tap its play icon, read a dialog. */
public final class VodScreens {

	/**
	 * Only static helpers; no instances.
	 */
	private VodScreens() {
	}

	/** Types the text in the action bar's search field and submits it; returns the results screen. */
	public static <T extends Activity> T search(Activity from, String text) {
		Menu menu = shadowOf(from).getOptionsMenu();
		// The search item is expanded first so its SearchView is in place. setQuery with submit
		// true then fires the query, as pressing enter would.
		menu.findItem(R.id.action_search).expandActionView();
		((SearchView) menu.findItem(R.id.action_search).getActionView()).setQuery(text, true);
		return follow(from);
	}

	/** The row of the list that shows the title, once the list shows it. */
	static View row(Activity screen, int list, String title) {
		ListView lv = (ListView) screen.findViewById(list);
		// A one-element array, because the lambda can only assign through an effectively final
		// reference.
		View[] found = new View[1];
		waitFor("the row " + title, () -> {
			// Every poll restarts at position 0 and stops at the first match.
			for (int i = 0; i < lv.getCount() && found[0] == null; i++) {
				// A position past the last drawn row is scrolled into view with setSelection, and
				// idling the main looper lays it out. With rows 0 to 5 drawn, i = 6 becomes the
				// first drawn row, child index 0.
				if (i > lv.getLastVisiblePosition()) {
					lv.setSelection(i);
					shadowOf(Looper.getMainLooper()).idle();
				}
				// getChildAt takes an index among drawn children and gives null when that position
				// isn't drawn.
				View child = lv.getChildAt(i - lv.getFirstVisiblePosition());
				// A miss sets found back to null, so the loop goes on to the next position.
				found[0] = child != null && texts(child).contains(title) ? child : null;
			}
			return found[0] != null;
		});
		return found[0];
	}

	/** Taps the row of the list that shows the title and returns the screen it opens. */
	static <T extends Activity> T open(Activity screen, int list, String title) {
		ListView lv = (ListView) screen.findViewById(list);
		View row = row(screen, list, title);
		// The adapter position comes from the row view itself; the id passed is 0.
		lv.performItemClick(row, lv.getPositionForView(row), 0);
		return follow(screen);
	}

	/** Taps a play icon as a finger would: only an enabled icon reacts. */
	static void tap(View icon) {
		assertTrue("the icon can be tapped", icon.isEnabled() && icon.getVisibility() == View.VISIBLE);
		icon.performClick();
	}

	/** Waits for the screen to start the player and returns the intent it started it with. */
	static Intent player(Activity screen) {
		// peek waits without consuming. getNextStartedActivity then removes the intent, so a later
		// call sees only activities started afterwards.
		waitFor("the player", () -> shadowOf(screen).peekNextStartedActivity() != null);
		Intent i = shadowOf(screen).getNextStartedActivity();
		assertEquals(PlayerActivity.class.getName(), i.getComponent().getClassName());
		return i;
	}

	/** Waits for a dialog whose message starts with the text, closes it and returns its message. */
	static String dialog(String start) {
		return dialog(null, start);
	}

	/** Waits for a dialog of the screen (if not null) whose message starts with the text, closes it and returns its message. */
	static String dialog(Activity screen, String start) {
		// Only the latest dialog is examined, so an older dialog still showing under a newer one
		// never matches.
		waitFor("the dialog " + start, () -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& ShadowAlertDialog.getLatestAlertDialog().isShowing()
				&& shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().startsWith(start));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		Context owner = dialog.getContext();
		// A dialog's context may be a wrapper around the activity, so base contexts are unwrapped
		// until an Activity or a non-wrapper is reached.
		while (owner instanceof ContextWrapper && !(owner instanceof Activity)) {
			owner = ((ContextWrapper) owner).getBaseContext();
		}
		assertTrue("the dialog belongs to the screen", screen == null || screen == owner);
		String message = shadowOf(dialog).getMessage().toString();
		// The dialog needs a positive button, which closes it, so the next call waits for a fresh
		// dialog.
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		return message;
	}

	/** The text of the view. */
	static String text(Activity screen, int id) {
		// The view with the id must be a TextView.
		return ((TextView) screen.findViewById(id)).getText().toString();
	}
}
