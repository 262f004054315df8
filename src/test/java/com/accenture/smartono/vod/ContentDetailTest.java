/*
 * Tests the content detail screen: opening it from a list, paging, playing, rating, favourites,
 * similar contents and sharing, all against the harness's local backend. The static helpers find a
 * page by its title once its play icon is visible, swipe the ViewPager, read texts and drawable
 * resource ids, and wait for a view's text. Player launches and dialogs are checked through
 * VodScreens. Server state, such as a bookmark, is seeded over HTTP before the app is driven.
 * Pages are always looked up by title rather than by index, because the pager also holds the
 * neighbouring pages as children.
 */
package com.accenture.smartono.vod;

import static com.accenture.smartono.vod.VodScreens.dialog;
import static com.accenture.smartono.vod.VodScreens.open;
import static com.accenture.smartono.vod.VodScreens.player;
import static com.accenture.smartono.vod.VodScreens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.Parcel;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.accenture.smartono.AppHarness;
import com.accenture.smartono.events.Events;
import com.accenture.smartono.model.ContentList;
import com.accenture.smartono.views.NavDrawerActivity;
import com.accenture.smartono.views.contentDetails.ContentDetailActivity;
import com.facebook.Session;

import de.greenrobot.event.EventBus;

import es.dradavel.smarttve.R;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The content detail, its play, rating, favourite, similar contents and share. */
public class ContentDetailTest extends AppHarness {

	/** The detail a row of the home list opens. */
	static Activity detail(Activity home, String title) {
		// page() is waited on before returning, so callers get a detail whose first page is
		// already filled.
		Activity detail = open(home, R.id.lv_highlighted_content, title);
		page(detail, title);
		return detail;
	}

	/** The page of the detail that shows the title, once its play icon is there (the rights answered). */
	static View page(Activity detail, String title) {
		ViewPager pager = (ViewPager) detail.findViewById(R.id.content_details_pager);
		// A one-slot array lets the lambda, which may only capture effectively final locals, hand
		// the matching page back out.
		View[] found = new View[1];
		waitFor("the page of " + title, () -> {
			// The loop stops at the first child that matches. Since every non-matching child sets
			// the slot back to null, a failed poll leaves it empty for the next one. Any child can
			// match, including an offscreen neighbour the pager keeps.
			for (int i = 0; i < pager.getChildCount() && found[0] == null; i++) {
				View p = pager.getChildAt(i);
				found[0] = title.equals(((TextView) p.findViewById(R.id.tv_cd_content_title)).getText().toString())
						&& p.findViewById(R.id.iv_cd_play).getVisibility() == View.VISIBLE ? p : null;
			}
			return found[0] != null;
		});
		return found[0];
	}

	static void swipe(Activity detail, int by) {
		ViewPager pager = (ViewPager) detail.findViewById(R.id.content_details_pager);
		// ViewPager clamps the target to its page range, so a swipe past either end does not move.
		pager.setCurrentItem(pager.getCurrentItem() + by);
	}

	static String text(View page, int id) {
		return ((TextView) page.findViewById(id)).getText().toString();
	}

	static int image(View page, int id) {
		return shadowOf(((ImageView) page.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	/** Waits until the view under the page shows the text. */
	static void shows(View page, int id, String text) {
		waitFor(text, () -> text.equals(text(page, id)));
	}

	@Test
	public void theDetailShowsTheServerDataAndSwipingLoadsTheNeighbour() {
		Activity home = home();
		login(home, "ana", "ana1234");
		Activity detail = detail(home, "Ruta de escape");
		View page = page(detail, "Ruta de escape");
		shows(page, R.id.tv_cd_rating_stats, "4.0 - 1");
		waitFor("the synopsis", () -> texts(page.findViewById(R.id.description)).toString().contains("Un conductor debe cruzar"));
		assertTrue(text(page, R.id.notification_msg).startsWith(detail.getString(R.string.msg_301)));
		assertEquals(R.drawable.icon_small_heart, image(page, R.id.iv_cd_favourite));
		swipe(detail, 1);
		View next = page(detail, "Vecinos de arriba");
		shows(next, R.id.tv_cd_rating_stats, "4.0 - 2");
		assertEquals(R.drawable.ic_star_rating_yellow, image(next, R.id.iv_cd_rating));
		waitFor("its synopsis", () -> texts(next.findViewById(R.id.description)).toString().contains("Una comunidad de vecinos"));
	}

	/** On a device the list's intent reaches the detail through a Parcel: each content keeps its picture and year. */
	@Test
	public void theContentsSentToTheDetailComeBackFromAParcelUnchanged() {
		Activity home = home();
		ListView list = (ListView) home.findViewById(R.id.lv_highlighted_content);
		waitFor("the contents", () -> list.getChildCount() > 0);
		list.performItemClick(list.getChildAt(0), 0, 0);
		waitFor("the detail", () -> shadowOf(home).peekNextStartedActivity() != null);
		Intent sent = shadowOf(home).getNextStartedActivity();
		Parcel parcel = Parcel.obtain();
		sent.writeToParcel(parcel, 0);
		// The read position is set back to 0 so the read starts where the write began.
		parcel.setDataPosition(0);
		Intent got = Intent.CREATOR.createFromParcel(parcel);
		// Without the app's class loader, the ContentList extras could not be rebuilt from the
		// parcel.
		got.setExtrasClassLoader(ContentList.class.getClassLoader());
		List<ContentList> before = sent.getParcelableArrayListExtra("extra_contents");
		List<ContentList> after = got.getParcelableArrayListExtra("extra_contents");
		assertEquals(before.size(), after.size());
		for (int i = 0; i < before.size(); i++) {
			assertEquals(before.get(i).getUrlPictures(), after.get(i).getUrlPictures());
			assertEquals(before.get(i).getYear(), after.get(i).getYear());
		}
	}

	/** The system recreates the detail (a change of language or of dark mode): its pages are filled again, and a swipe too. */
	@Test
	public void theDetailIsFilledAfterTheSystemRecreatesIt() {
		Activity home = home();
		login(home, "ana", "ana1234");
		ListView list = (ListView) home.findViewById(R.id.lv_highlighted_content);
		View row = VodScreens.row(home, R.id.lv_highlighted_content, "Ruta de escape");
		list.performItemClick(row, list.getPositionForView(row), 0);
		waitFor("the detail", () -> shadowOf(home).peekNextStartedActivity() != null);
		// The detail is built from the captured intent. setup runs create, start and resume, and
		// recreate then destroys and rebuilds it as a configuration change does.
		ActivityController<ContentDetailActivity> controller = Robolectric.buildActivity(ContentDetailActivity.class,
				shadowOf(home).getNextStartedActivity()).setup();
		controller.recreate();
		Activity detail = controller.get();
		View page = page(detail, "Ruta de escape");
		waitFor("the synopsis", () -> texts(page.findViewById(R.id.description)).toString().contains("Un conductor debe cruzar"));
		swipe(detail, 1);
		View next = page(detail, "Vecinos de arriba");
		waitFor("its synopsis", () -> texts(next.findViewById(R.id.description)).toString().contains("Una comunidad de vecinos"));
	}

	/** Counts the content details the app is answered. */
	public static class DetailAnswers {
		/**
		 * Incremented from the event bus for every ContentDetailsEvent posted while registered.
		 */
		int count;

		/**
		 * The greenrobot EventBus used here finds handlers by the name onEvent and the type of
		 * their parameter, so no annotation is needed.
		 */
		public void onEvent(Events.ContentDetailsEvent event) {
			count++;
		}
	}

	/** A detail opened on the third row asks for its content once, not once more for choosing that page. */
	@Test
	public void aDetailOpenedOnALaterRowAsksItsContentOnce() {
		DetailAnswers answers = new DetailAnswers();
		// Registered before the detail opens, so the answer to the first request is counted too.
		EventBus.getDefault().register(answers);
		detail(home(), "Los guardianes del bosque");
		settle();
		assertEquals(1, answers.count);
	}

	/** ana watched part of the title on another device: the server keeps where she stopped. */
	static void watched(String contentId, int seconds) throws IOException {
		// Logs in over plain HTTP, bypassing any proxy, and reuses the session cookie for
		// StopContent. The server stores the bookmark in seconds, as the app would after playback
		// stopped elsewhere.
		String base = "http://127.0.0.1:8642/avs/";
		HttpURLConnection login = (HttpURLConnection) new URL(base + "Login?channel=ANDROID&username=ana&password=ana1234")
				.openConnection(Proxy.NO_PROXY);
		// Only the name=value part before the first semicolon is kept. For example, "s=abc;
		// Path=/" becomes "s=abc".
		String cookie = login.getHeaderField("Set-Cookie").split(";")[0];
		HttpURLConnection stop = (HttpURLConnection) new URL(base + "StopContent?channel=ANDROID&contentId=" + contentId
				+ "&type=VOD&bookmark=" + seconds).openConnection(Proxy.NO_PROXY);
		stop.setRequestProperty("Cookie", cookie);
		assertEquals(200, stop.getResponseCode());
	}

	@Test
	public void playResumesAtTheBookmarkTheServerKept() throws IOException {
		watched("1001", 90);
		Activity home = home();
		login(home, "ana", "ana1234");
		Activity detail = detail(home, "Ruta de escape");
		View page = page(detail, "Ruta de escape");
		// The resume icon only appears once the bookmark has reached the page, so tapping earlier
		// could start from the beginning.
		waitFor("the resume icon", () -> image(page, R.id.iv_cd_play) == R.drawable.resume);
		tap(page.findViewById(R.id.iv_cd_play));
		Bundle extras = player(detail).getExtras();
		assertEquals("http://127.0.0.1:8642/hls/vod/1001/index.m3u8", extras.getString("URL_TO_PLAYER"));
		assertEquals("VOD", extras.getString("TYPE_CONTENT_TO_PLAYER"));
		assertEquals("90000", extras.getString("BOOKMARK_TO_PLAYER"));
	}

	@Test
	public void loggedOutTheDetailPlaysTheTrailerAndAsksToLogInToRateOrKeep() {
		Activity detail = detail(home(), "Ruta de escape");
		View page = page(detail, "Ruta de escape");
		assertEquals(detail.getString(R.string.msg_1), text(page, R.id.notification_msg));
		tap(page.findViewById(R.id.iv_cd_play));
		Bundle extras = player(detail).getExtras();
		assertEquals("TRAILER", extras.getString("TYPE_CONTENT_TO_PLAYER"));
		assertEquals("http://127.0.0.1:8642/hls/trailer/1001/index.m3u8", extras.getString("URL_TO_PLAYER"));
		page.findViewById(R.id.iv_cd_rating).performClick();
		waitFor("the login form", () -> detail.findViewById(R.id.bt_login) != null);
		detail.onBackPressed();
		page.findViewById(R.id.iv_cd_favourite).performClick();
		waitFor("the login form", () -> detail.findViewById(R.id.bt_login) != null);
	}

	@Test
	public void refusedAnswersDoNotActOnAnotherPage() {
		Activity home = home();
		login(home, "pablo", "pablo1234");
		Activity detail = detail(home, "Vecinos de arriba");
		// Next to it, a title above pablo's parental level: its PIN is asked for, he declines, taps play, declines.
		swipe(detail, -1);
		View refused = page(detail, "Ruta de escape");
		waitFor("the PIN dialog", () -> detail.findViewById(R.id.parental_check_pin) != null);
		detail.onBackPressed();
		waitFor("no PIN dialog", () -> detail.findViewById(R.id.parental_check_pin) == null);
		tap(refused.findViewById(R.id.iv_cd_play));
		waitFor("the PIN dialog", () -> detail.findViewById(R.id.parental_check_pin) != null);
		detail.onBackPressed();
		// Back on the title he may see, nothing plays that he did not ask for.
		swipe(detail, 1);
		page(detail, "Vecinos de arriba");
		settle();
		assertNull(shadowOf(detail).getNextStartedActivity());
		// A quick swipe there and back: the refused title's answers don't reach this page.
		swipe(detail, -1);
		swipe(detail, 1);
		// Pending answers are run before checking, so a late reply for the refused title would
		// already have shown its PIN dialog.
		settle();
		assertNull(detail.findViewById(R.id.parental_check_pin));
	}

	/** Logged out, the user swipes to the next title and logs in there: that page is refreshed with its own details. */
	@Test
	public void loggingInOnASwipedPageRefreshesThatPage() {
		Activity detail = detail(home(), "Ruta de escape");
		swipe(detail, 1);
		// Login happens on the detail itself, with the second page current.
		login(detail, "ana", "ana1234");
		View page = page(detail, "Vecinos de arriba");
		settle();
		String synopsis = texts(page.findViewById(R.id.description)).toString();
		assertTrue(synopsis, synopsis.contains("Una comunidad de vecinos"));
	}

	/** ana swipes from a search result to an adult title, enters the PIN and logs out there: the detail closes. */
	@Test
	public void loggingOutOnASwipedAdultPageClosesTheDetail() {
		Activity home = home();
		login(home, "ana", "ana1234");
		Activity results = VodScreens.search(home, "de");
		Activity detail = open(results, R.id.lv_search_contents, "Jornada de liga: resumen");
		// The screens behind go to the background, as on a device: they no longer answer the rights.
		for (Activity behind : new Activity[] {home, results}) {
			// Pausing and stopping through the instrumentation runs the same lifecycle callbacks a
			// device would.
			InstrumentationRegistry.getInstrumentation().callActivityOnPause(behind);
			InstrumentationRegistry.getInstrumentation().callActivityOnStop(behind);
		}
		page(detail, "Jornada de liga: resumen");
		swipe(detail, 1);
		waitFor("the PIN dialog", () -> detail.findViewById(R.id.parental_check_pin) != null);
		((TextView) detail.findViewById(R.id.parental_check_pin)).setText("1234");
		detail.findViewById(R.id.acept_pin).performClick();
		page(detail, "Noches de pasión");
		detail.onOptionsItemSelected(shadowOf(detail).getOptionsMenu().findItem(R.id.action_profile));
		waitFor("the profile", () -> detail.findViewById(R.id.bt_close_session) != null);
		detail.findViewById(R.id.bt_close_session).performClick();
		dialog(detail, detail.getString(R.string.profile_logout_confirmation_text));
		// After confirming the logout, the detail must finish instead of staying on a title that
		// needs a session.
		waitFor("the detail to close", () -> detail.isFinishing());
	}

	@Test
	public void theStarsSendTheRatingAndThePageShowsTheNewAverage() {
		Activity home = home();
		login(home, "ana", "ana1234");
		Activity detail = detail(home, "Ruta de escape");
		View page = page(detail, "Ruta de escape");
		shows(page, R.id.tv_cd_rating_stats, "4.0 - 1");
		page.findViewById(R.id.iv_cd_rating).performClick();
		Dialog stars = ShadowDialog.getLatestDialog();
		assertTrue(stars.isShowing());
		((RatingBar) stars.findViewById(R.id.rb_cd_rating)).setRating(2);
		long now = SystemClock.uptimeMillis();
		// The value is set first. A down and an up event at point (1,1), both with the same time,
		// then reach the dialog as a tap, which sends 2.
		stars.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
		stars.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
		shows(page, R.id.tv_cd_rating_stats, "3.0 - 2");
		assertEquals(R.drawable.ic_star_rating_yellow, image(page, R.id.iv_cd_rating));
	}

	@Test
	public void theHeartAddsAndRemovesAFavouriteAndTheListFollows() {
		Activity home = home();
		login(home, "ana", "ana1234");
		Activity detail = detail(home, "Vecinos de arriba");
		View page = page(detail, "Vecinos de arriba");
		page.findViewById(R.id.iv_cd_favourite).performClick();
		swipe(detail, 1);
		View favourite = page(detail, "Los guardianes del bosque");
		waitFor("the full heart", () -> image(favourite, R.id.iv_cd_favourite) == R.drawable.icon_small_heart_less);
		favourite.findViewById(R.id.iv_cd_favourite).performClick();
		// Checked right after the click, with no wait.
		assertEquals(R.drawable.icon_small_heart, image(favourite, R.id.iv_cd_favourite));
		settle();
		detail.onBackPressed();
		ExpandableListView drawer = (ExpandableListView) home.findViewById(R.id.lv_navigation);
		// The group index is turned into a flat list position, because performItemClick takes
		// positions of the flattened list.
		int group = drawer.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(NavDrawerActivity.SECTION_FAVORITES));
		drawer.performItemClick(null, group, NavDrawerActivity.SECTION_FAVORITES);
		Activity favourites = follow(home);
		VodScreens.row(favourites, R.id.lv_favourites_content, "Vecinos de arriba");
		List<String> shown = texts(favourites.findViewById(R.id.lv_favourites_content));
		assertFalse(shown.toString(), shown.contains("Los guardianes del bosque"));
	}

	@Test
	public void aSimilarContentShowsInTheSameScreenAndItsIconPlaysIt() {
		Activity home = home();
		login(home, "ana", "ana1234");
		Activity detail = detail(home, "Ruta de escape");
		View page = page(detail, "Ruta de escape");
		ViewGroup similar = (ViewGroup) page.findViewById(R.id.lv_cd_similar);
		waitFor("the similar contents", () -> texts(similar).contains("El último puerto"));
		similarRow(similar, "El último puerto").performClick();
		View shown = page(detail, "El último puerto");
		ViewGroup again = (ViewGroup) shown.findViewById(R.id.lv_cd_similar);
		waitFor("its similar contents", () -> texts(again).contains("Ruta de escape"));
		tap(similarRow(again, "Ruta de escape").findViewById(R.id.iv_cd_play));
		Bundle extras = player(detail).getExtras();
		assertEquals("1001", extras.getString("ID_CONTENT_TO_PLAYER"));
		assertEquals("VOD", extras.getString("TYPE_CONTENT_TO_PLAYER"));
		dialog(detail, detail.getString(R.string.msg_301));
	}

	static View similarRow(ViewGroup similar, String title) {
		// The first row whose texts contain the title is returned. If no row matches, an
		// AssertionError fails the test.
		for (int i = 0; i < similar.getChildCount(); i++) {
			if (texts(similar.getChildAt(i)).contains(title)) {
				return similar.getChildAt(i);
			}
		}
		throw new AssertionError("no similar content " + title);
	}

	@Test
	public void shareRunsFacebookAndSendsTheShownTitleToTwitter() {
		Activity home = home();
		login(home, "ana", "ana1234");
		Activity detail = detail(home, "Ruta de escape");
		swipe(detail, 1);
		page(detail, "Vecinos de arriba");
		share(detail).findViewById(R.id.iv_ss_facebook).performClick();
		waitFor("the share menu to close", () -> detail.findViewById(R.id.iv_ss_facebook) == null);
		assertTrue("Facebook's sign-in ran", Session.getActiveSession().isClosed());
		share(detail).findViewById(R.id.iv_ss_twitter).performClick();
		dialog(detail, detail.getString(R.string.dialog_error_twitter));
		ResolveInfo twitter = new ResolveInfo();
		twitter.activityInfo = new ActivityInfo();
		twitter.activityInfo.packageName = "com.twitter.android";
		twitter.activityInfo.name = "com.twitter.composer.ComposerActivity";
		// Registers a Twitter activity for ACTION_SEND with type text/plain, so the package
		// manager now resolves the app's plain-text share intent to that activity.
		shadowOf(detail.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("text/plain"), twitter);
		share(detail).findViewById(R.id.iv_ss_twitter).performClick();
		Intent tweet = shadowOf(detail).getNextStartedActivity();
		assertEquals("com.twitter.composer.ComposerActivity", tweet.getComponent().getClassName());
		assertEquals("Estoy viendo Vecinos de arriba http://www.tv-catalogue.example/catalogue/play/1004 #SmartTVE",
				tweet.getStringExtra(Intent.EXTRA_TEXT));
	}

	/** The action bar's Share item: returns the share menu it opens. */
	static View share(Activity detail) {
		detail.onOptionsItemSelected(shadowOf(detail).getOptionsMenu().findItem(R.id.action_share));
		waitFor("the share menu", () -> detail.findViewById(R.id.iv_ss_twitter) != null);
		// The whole window's decor view is returned, so callers can reach the share menu's icons,
		// which are not inside the pager's pages.
		return detail.getWindow().getDecorView();
	}
}
