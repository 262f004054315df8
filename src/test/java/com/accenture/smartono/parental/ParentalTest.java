/*
 * Drives the app's parental-control flows end to end under Robolectric, starting from the home
 * screen the shared harness builds. Each test logs a test user in, triggers a protected action (a
 * title's play icon, a search detail, the drawer's adult category or the My Contents adult row)
 * and fills or cancels the PIN dialog. It then asserts which screen is started next, or which
 * notice stays on screen. The static helpers carry the flow between screens: next follows a
 * started activity and backgrounds the old one, row scrolls a list until a titled row is laid out,
 * and the drawer helpers click through the NavDrawerActivity's expandable list. Every wait goes
 * through waitFor, so backend replies and main-looper work settle before an assertion. Some tests
 * read the PIN and its save time from the ApplicationController singleton, which keeps them across
 * screens within a test.
 */
package com.accenture.smartono.parental;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Instrumentation;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.accenture.smartono.AppHarness;
import com.accenture.smartono.rest.ApplicationController;
import com.accenture.smartono.views.NavDrawerActivity;
import com.accenture.smartono.views.NavigationAdapter;
import com.accenture.smartono.views.categories.CategoriesActivity;
import com.accenture.smartono.views.highlight.HighlightedContentsActivity;
import com.accenture.smartono.views.player.PlayerActivity;

import es.dradavel.smarttve.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/** The parental PIN for a title and the adult category, from the app's start. */
public class ParentalTest extends AppHarness {

	/** The screen the activity started; the activity goes to the background as on a device. */
	static <T extends Activity> T next(Activity from) {
		// The new screen is obtained first. The old one is then paused, stopped and asked to save
		// its state in the platform's order, so its lifecycle code runs before the test goes on
		// with the new screen.
		T to = follow(from);
		Instrumentation in = InstrumentationRegistry.getInstrumentation();
		in.callActivityOnPause(from);
		in.callActivityOnStop(from);
		// The Bundle is thrown away; only the save-state callback running matters here.
		in.callActivityOnSaveInstanceState(from, new Bundle());
		return to;
	}

	/** The shown row of the list with the title, scrolled to. */
	static View row(Activity screen, int list, String title) {
		// A ListView only creates child views for visible positions. A row that is off screen is
		// therefore found through the adapter, then brought into view with setSelection, and the
		// poll repeats until the row is among the laid-out children.
		waitFor("the row " + title, () -> {
			ListView lv = (ListView) screen.findViewById(list);
			// The loop ends as soon as the title is shown. A list that does not exist yet gives
			// false, so waitFor simply tries again.
			for (int i = 0; lv != null && i < lv.getCount() && shown(lv, title) == null; i++) {
				// getView with a null convertView builds a detached row just to read its texts;
				// the row is never added to the list.
				if (texts(lv.getAdapter().getView(i, null, lv)).contains(title)) {
					lv.setSelection(i);
					// Idling the main looper lets the list lay out the newly selected position
					// before shown is checked again.
					shadowOf(Looper.getMainLooper()).idle();
				}
			}
			return lv != null && shown(lv, title) != null;
		});
		// Looked up again after the wait, because the lambda only reports a boolean.
		return shown((ListView) screen.findViewById(list), title);
	}

	/**
	 * Searches the attached children only, so it returns null for a row the adapter has but the
	 * list has not laid out; among duplicates, the first visible one wins.
	 */
	static View shown(ListView lv, String title) {
		for (int i = 0; i < lv.getChildCount(); i++) {
			if (texts(lv.getChildAt(i)).contains(title)) {
				return lv.getChildAt(i);
			}
		}
		return null;
	}

	static void drawerGroup(NavDrawerActivity screen, int group) {
		ExpandableListView lv = screen.getmDrawerListView();
		// performItemClick on an ExpandableListView takes a flat position, which shifts as groups
		// expand, so the packed group position is converted first.
		lv.performItemClick(null, lv.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(group)), 0);
		// Runs the work the click posted, such as the group's expansion or a screen start.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Taps the drawer's Categorías group, then its child with the category id. */
	static void drawerCategory(NavDrawerActivity screen, String id) {
		// The group is clicked first so that its children get flat positions in the list.
		drawerGroup(screen, NavDrawerActivity.SECTION_CATEGORIES);
		ExpandableListView lv = screen.getmDrawerListView();
		NavigationAdapter a = (NavigationAdapter) lv.getExpandableListAdapter();
		for (int i = 0; i < a.getChildrenCount(NavDrawerActivity.SECTION_CATEGORIES); i++) {
			// Children are matched by category id rather than by label, so the order of the
			// categories does not matter.
			if (id.equals(a.getChildCategoryId(NavDrawerActivity.SECTION_CATEGORIES, i))) {
				lv.performItemClick(null, lv.getFlatListPosition(ExpandableListView.getPackedPositionForChild(NavDrawerActivity.SECTION_CATEGORIES, i)), 0);
				return;
			}
		}
		// Fails the test when no child carries the id, instead of clicking some other row.
		throw new AssertionError("no drawer child " + id);
	}

	/** The texts of the PIN dialog, once it is on the screen. */
	static String pinDialog(Activity screen) {
		// The PIN field being attached marks the dialog as shown. Its texts are then read from the
		// enclosing layout and joined with " | ", so callers check a message with contains.
		waitFor("the PIN dialog", () -> screen.findViewById(R.id.parental_check_pin) != null);
		return String.join(" | ", texts(screen.findViewById(R.id.layoutPin)));
	}

	/**
	 * Sets the field and clicks accept without waiting; callers wait themselves for the dialog to
	 * close or for the error to show.
	 */
	static void typePin(Activity screen, String pin) {
		((TextView) screen.findViewById(R.id.parental_check_pin)).setText(pin);
		screen.findViewById(R.id.acept_pin).performClick();
	}

	static void waitClosed(Activity screen) {
		waitFor("the PIN dialog to close", () -> screen.findViewById(R.id.parental_check_pin) == null);
	}

	static Intent started(Activity screen) {
		// The wait only peeks, so the intent is not consumed. getNextStartedActivity then removes
		// it, so a second call would see the following start.
		waitFor("the next screen", () -> shadowOf(screen).peekNextStartedActivity() != null);
		return shadowOf(screen).getNextStartedActivity();
	}

	/** Pablo's threshold is below the title's level; his PIN unlocks it and it plays. */
	@Test
	public void parentalPinPlaysATitle() {
		FragmentActivity screen = home();
		login(screen, "pablo", "pablo1234");
		// The play icon inside the row triggers the parental check, not a click on the row itself.
		row(screen, R.id.lv_highlighted_content, "Guardia nocturna").findViewById(R.id.iv_cd_play).performClick();
		assertTrue(pinDialog(screen).contains(screen.getString(R.string.parental_check_description)));
		// 4321 is the PIN this user's account accepts in these tests.
		typePin(screen, "4321");
		waitClosed(screen);
		Intent player = started(screen);
		assertEquals(PlayerActivity.class.getName(), player.getComponent().getClassName());
		// The player receives the title's content id as an extra.
		assertEquals("1012", player.getStringExtra("ID_CONTENT_TO_PLAYER"));
	}

	/** A wrong PIN keeps the dialog open with the message; Cancel closes it, nothing plays, and the icon asks again. */
	@Test
	public void wrongPinThenCancel() {
		FragmentActivity screen = home();
		login(screen, "pablo", "pablo1234");
		row(screen, R.id.lv_highlighted_content, "Guardia nocturna").findViewById(R.id.iv_cd_play).performClick();
		pinDialog(screen);
		typePin(screen, "1111");
		// A wrong PIN leaves the dialog attached; the error view turning visible is the only
		// signal to wait for.
		waitFor("the PIN error", () -> screen.findViewById(R.id.txt_error).getVisibility() == View.VISIBLE);
		assertTrue(pinDialog(screen).contains(screen.getString(R.string.msg_22)));
		screen.findViewById(R.id.cancel_pin).performClick();
		waitClosed(screen);
		// Settling lets pending work run, so the null peek proves that nothing was started after
		// Cancel.
		settle();
		assertNull(shadowOf(screen).peekNextStartedActivity());
		// The row's icon asks again.
		row(screen, R.id.lv_highlighted_content, "Guardia nocturna").findViewById(R.id.iv_cd_play).performClick();
		// The dialog appearing again shows that the cancelled attempt left no accepted PIN behind.
		pinDialog(screen);
	}

	/** The PIN typed on a search detail (scope 4) is reused by its play button inside TIMER_PARENTAL. */
	@Test
	public void pinReusedInsideTheTimer() {
		FragmentActivity screen = home();
		login(screen, "pablo", "pablo1234");
		((SearchView) shadowOf(screen).getOptionsMenu().findItem(R.id.action_search).getActionView()).setQuery("guardia", true);
		FragmentActivity search = next(screen);
		ListView lv = (ListView) search.findViewById(R.id.lv_search_contents);
		View r = row(search, R.id.lv_search_contents, "Guardia nocturna");
		// Uses the list's item-click path with the row's position, which opens the detail screen.
		lv.performItemClick(r, lv.getPositionForView(r), 0);
		FragmentActivity detail = next(search);
		// The detail asks for the PIN as soon as it opens, before anything is tapped.
		pinDialog(detail);
		typePin(detail, "4321");
		waitClosed(detail);
		settle();
		// No second dialog is waited for; started would time out if the play button asked for the
		// PIN again.
		detail.findViewById(R.id.iv_cd_play).performClick();
		assertEquals(PlayerActivity.class.getName(), started(detail).getComponent().getClassName());
	}

	/** Logged out: the drawer's adult child asks for a login (msg_201), then the PIN, then opens the category. */
	@Test
	public void adultCategoryAsksLoginThenPin() {
		NavDrawerActivity screen = home();
		// Runs pending start-up work before the drawer is used.
		settle();
		drawerCategory(screen, ApplicationController.ADULT_CONTENT_ID);
		// Logged out, the adult child starts another NavDrawerActivity, and that screen shows the
		// login alert.
		NavDrawerActivity categories = next(screen);
		// Robolectric keeps the latest AlertDialog that was shown, which is the login request
		// here.
		AlertDialog login = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(categories.getString(R.string.msg_201), shadowOf(login).getMessage());
		login.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		typeLogin(categories, "ana", "ana1234");
		// After the login, the PIN dialog appears with the adult-category text.
		assertTrue(pinDialog(categories).contains(categories.getString(R.string.msg_203)));
		typePin(categories, "1234");
		waitClosed(categories);
		Activity adult = next(categories);
		assertEquals(CategoriesActivity.class, adult.getClass());
		waitFor("the adult subcategories", () -> texts(adult.getWindow().getDecorView()).contains("Clásicos X"));
	}

	/** A PIN mistyped on the way back to the adult category does not replace the saved one when a detail checks that again. */
	@Test
	public void savedPinKeptAfterAMistypedOne() {
		NavDrawerActivity screen = home();
		login(screen, "ana", "ana1234");
		drawerCategory(screen, ApplicationController.ADULT_CONTENT_ID);
		pinDialog(screen);
		typePin(screen, "1234");
		waitClosed(screen);
		// Consumes the category's start, so later peeks only see starts made after it.
		started(screen);
		drawerGroup(screen, NavDrawerActivity.SECTION_HIGHLIGHTED);
		NavDrawerActivity again = next(screen);
		drawerCategory(again, ApplicationController.ADULT_CONTENT_ID);
		pinDialog(again);
		typePin(again, "0000");
		waitFor("the PIN error", () -> again.findViewById(R.id.txt_error).getVisibility() == View.VISIBLE);
		// The save time is taken before leaving; the later wait needs a strictly greater value,
		// which proves that a new save happened.
		long saved = ApplicationController.getInstance().getTimePingSaved();
		// She leaves through the drawer and opens a title, whose detail checks the saved PIN and saves it again.
		drawerGroup(again, NavDrawerActivity.SECTION_HIGHLIGHTED);
		NavDrawerActivity highlighted = next(again);
		ListView lv = (ListView) highlighted.findViewById(R.id.lv_highlighted_content);
		View r = row(highlighted, R.id.lv_highlighted_content, "Ruta de escape");
		lv.performItemClick(r, lv.getPositionForView(r), 0);
		next(highlighted);
		waitFor("the PIN saved again", () -> ApplicationController.getInstance().getTimePingSaved() > saved);
		// The detail's save wrote the earlier correct PIN, not the mistyped 0000.
		assertEquals("1234", ApplicationController.getInstance().getPingSaved());
	}

	/** The home screen, built so that the system can recreate it (a rotation). */
	static ActivityController<HighlightedContentsActivity> rotatableHome() {
		Activity launcher = launch();
		waitFor("the home screen", () -> shadowOf(launcher).peekNextStartedActivity() != null);
		// The launcher's started intent goes to a controller-built home screen, so that recreate
		// can later simulate a configuration change.
		return Robolectric.buildActivity(HighlightedContentsActivity.class, shadowOf(launcher).getNextStartedActivity()).setup();
	}

	/** The PIN dialog the system recreates (a rotation) keeps its text, and its PIN still opens the category. */
	@Test
	public void adultPinAfterARotation() {
		ActivityController<HighlightedContentsActivity> controller = rotatableHome();
		login(controller.get(), "ana", "ana1234");
		drawerCategory(controller.get(), ApplicationController.ADULT_CONTENT_ID);
		pinDialog(controller.get());
		// recreate destroys and rebuilds the activity. controller.get() then returns the new
		// instance, so the old reference must not be reused.
		controller.recreate();
		NavDrawerActivity screen = controller.get();
		assertTrue(pinDialog(screen).contains(screen.getString(R.string.msg_203)));
		typePin(screen, "1234");
		waitClosed(screen);
		assertEquals(CategoriesActivity.class.getName(), started(screen).getComponent().getClassName());
	}

	/** The adult-blocked notice the system recreates (a rotation) keeps its text. */
	@Test
	public void blockedNoticeAfterARotation() {
		ActivityController<HighlightedContentsActivity> controller = rotatableHome();
		login(controller.get(), "pablo", "pablo1234");
		drawerCategory(controller.get(), ApplicationController.ADULT_CONTENT_ID);
		// A user whose account is blocked from adult content gets a notice view instead of the PIN
		// dialog.
		waitFor("the notice", () -> controller.get().findViewById(R.id.parental_pin_msg) != null);
		controller.recreate();
		Activity screen = controller.get();
		assertEquals(screen.getString(R.string.msg_201), ((TextView) screen.findViewById(R.id.parental_pin_msg)).getText().toString());
	}

	/**
	 * The My-Contents adult flag left set (ana leaves its PIN dialog through the drawer): Cancel on another screen's
	 * adult PIN dialog goes back to Categories "Todos" instead of casting that screen to MyContentsActivity.
	 */
	@Test
	public void cancelAfterAStaleMyContentsFlag() {
		NavDrawerActivity screen = home();
		login(screen, "ana", "ana1234");
		drawerGroup(screen, NavDrawerActivity.SECTION_MY_CONTENTS);
		NavDrawerActivity mine = next(screen);
		View adultRow = row(mine, R.id.lv_mycontent, mine.getString(R.string.contents_adult));
		ListView lv = (ListView) mine.findViewById(R.id.lv_mycontent);
		// Opens the PIN dialog of My Contents' adult row, which the test then leaves open.
		lv.performItemClick(adultRow, lv.getPositionForView(adultRow), 0);
		pinDialog(mine);
		// Leaving through the drawer neither accepts nor cancels that dialog.
		drawerGroup(mine, NavDrawerActivity.SECTION_HIGHLIGHTED);
		NavDrawerActivity highlighted = next(mine);
		drawerCategory(highlighted, ApplicationController.ADULT_CONTENT_ID);
		pinDialog(highlighted);
		highlighted.findViewById(R.id.cancel_pin).performClick();
		waitClosed(highlighted);
		Intent categories = started(highlighted);
		assertEquals(CategoriesActivity.class.getName(), categories.getComponent().getClassName());
		assertEquals(0, categories.getIntExtra("extra_child_position", -1));
	}

	/** For an adult-blocked user: the notice in FragmentShowMsg; Accept or Cancel removes it and nothing opens. */
	@Test
	public void blockedUserSeesTheNotice() {
		NavDrawerActivity screen = home();
		login(screen, "pablo", "pablo1234");
		// Both buttons are checked on the same screen. Each pass opens the drawer, raises the
		// notice, closes the drawer, presses the button and checks that nothing started.
		for (int button : new int[] {R.id.acept_pin, R.id.cancel_pin}) {
			slideDrawer(screen, true);
			drawerCategory(screen, ApplicationController.ADULT_CONTENT_ID);
			waitFor("the notice", () -> screen.findViewById(R.id.parental_pin_msg) != null);
			slideDrawer(screen, false);
			assertEquals(screen.getString(R.string.msg_201), ((TextView) screen.findViewById(R.id.parental_pin_msg)).getText().toString());
			screen.findViewById(button).performClick();
			waitFor("the notice to close", () -> screen.findViewById(R.id.parental_pin_msg) == null);
			settle();
			assertNull(shadowOf(screen).peekNextStartedActivity());
		}
	}
}
