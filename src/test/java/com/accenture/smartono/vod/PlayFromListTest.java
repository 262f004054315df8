/*
 * Drives the play icon of list rows on the home and search-results screens and checks either the
 * intent handed to the player or the dialog shown instead. Each test starts from a fresh home
 * screen from AppHarness and either logs in or stays logged out. Every tap goes through play,
 * which finds the row by title before tapping its icon. Player intents are consumed by
 * VodScreens.player, and dialogs are matched by the start of their message and closed with their
 * positive button.
 */
package com.accenture.smartono.vod;

import static com.accenture.smartono.vod.VodScreens.dialog;
import static com.accenture.smartono.vod.VodScreens.player;
import static com.accenture.smartono.vod.VodScreens.row;
import static com.accenture.smartono.vod.VodScreens.search;
import static com.accenture.smartono.vod.VodScreens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.os.Bundle;
import android.widget.ListView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.accenture.smartono.AppHarness;
import com.accenture.smartono.model.ContentList;

import es.dradavel.smarttve.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/** The play icon of a list row checks the rights and plays, or plays the trailer. */
public class PlayFromListTest extends AppHarness {

	/** Taps the play icon of the row of the list that shows the title. */
	static void play(Activity screen, int list, String title) {
		// row polls and scrolls the list until a drawn child shows the title. tap then asserts the
		// icon is enabled and visible, so a disabled icon fails the test instead of being clicked
		// silently.
		tap(row(screen, list, title).findViewById(R.id.iv_cd_play));
	}

	@Test
	public void thePlayIconOfARowPlaysItsContent() {
		Activity home = home();
		login(home, "ana", "ana1234");
		// A double tap starts one player.
		play(home, R.id.lv_highlighted_content, "Ruta de escape");
		// performClick skips tap's enabled-and-visible assertion, so this second press is
		// delivered whatever state the first press left the icon in.
		row(home, R.id.lv_highlighted_content, "Ruta de escape").findViewById(R.id.iv_cd_play).performClick();
		// player consumes the started intent with getNextStartedActivity, so the null peek below
		// sees only activities started after this one.
		Bundle first = player(home).getExtras();
		assertEquals("http://127.0.0.1:8642/hls/vod/1001/index.m3u8", first.getString("URL_TO_PLAYER"));
		assertEquals("1001", first.getString("ID_CONTENT_TO_PLAYER"));
		assertEquals("VOD", first.getString("TYPE_CONTENT_TO_PLAYER"));
		// A content never played before is started with bookmark "0", not with an absent extra.
		assertEquals("0", first.getString("BOOKMARK_TO_PLAYER"));
		// The msg_301 dialog is confirmed first. settle then lets pending work finish, so an empty
		// queue of started activities proves the double tap opened a single player.
		dialog(home, home.getString(R.string.msg_301));
		settle();
		assertNull(shadowOf(home).peekNextStartedActivity());
		// The icon of the last row drawn still plays its own content.
		ListView list = home.findViewById(R.id.lv_highlighted_content);
		int last = list.getLastVisiblePosition();
		// getChildAt takes an index among drawn children, not an adapter position. With positions
		// 3 to 8 drawn, last is 8 and child 8 - 3 = 5 is picked.
		tap(list.getChildAt(last - list.getFirstVisiblePosition()).findViewById(R.id.iv_cd_play));
		// The content id sent to the player must equal the adapter item at that same position, so
		// the icon acts on its own row's content and not on another row's.
		assertEquals(((ContentList) list.getItemAtPosition(last)).getContentId(),
				player(home).getExtras().getString("ID_CONTENT_TO_PLAYER"));
	}

	@Test
	public void loggedOutTheTrailerPlaysOrTheLoginIsAsked() {
		Activity home = home();
		// Logged out, a row that has a trailer goes straight to the player.
		play(home, R.id.lv_highlighted_content, "Ruta de escape");
		Bundle trailer = player(home).getExtras();
		assertEquals("http://127.0.0.1:8642/hls/trailer/1001/index.m3u8", trailer.getString("URL_TO_PLAYER"));
		assertEquals("TRAILER", trailer.getString("TYPE_CONTENT_TO_PLAYER"));
		// A trailer intent carries no bookmark key at all, unlike the "0" of a first full play.
		assertFalse(trailer.containsKey("BOOKMARK_TO_PLAYER"));
		// No trailer: the login is asked for; closed without logging in, the icon asks again.
		play(home, R.id.lv_highlighted_content, "Vecinos de arriba");
		// Polled directly instead of through dialog(), because this dialog is cancelled rather
		// than confirmed with its positive button.
		waitFor("the login dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& ShadowAlertDialog.getLatestAlertDialog().isShowing());
		// Cancelling leaves the user logged out, so the next tap must raise the msg_1 dialog again
		// rather than do nothing.
		ShadowAlertDialog.getLatestAlertDialog().cancel();
		play(home, R.id.lv_highlighted_content, "Vecinos de arriba");
		dialog(home, home.getString(R.string.msg_1));
	}

	@Test
	public void notEntitledTheTrailerPlaysThenTheNoticeShows() {
		Activity home = home();
		login(home, "pablo", "pablo1234");
		Activity results = search(home, "gran premio");
		play(results, R.id.lv_search_contents, "Gran premio: lo mejor");
		Bundle trailer = player(results).getExtras();
		assertEquals("http://127.0.0.1:8642/hls/trailer/1017/index.m3u8", trailer.getString("URL_TO_PLAYER"));
		assertEquals("TRAILER", trailer.getString("TYPE_CONTENT_TO_PLAYER"));
		// Back from the player, the screen tells why only the trailer played.
		Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
		// Pausing and resuming the results screen mirrors the player closing over it. The notice
		// is expected on resume, as msg_305 and msg_301b joined by one space.
		instrumentation.callActivityOnPause(results);
		instrumentation.callActivityOnResume(results);
		dialog(results, results.getString(R.string.msg_305) + " " + results.getString(R.string.msg_301b));
	}
}
