/*
 * Runs PlayerActivity under Robolectric from the intents that the detail and list screens start,
 * and checks bookmarks, the controller buttons, the view count the server keeps, the process crash
 * handler, the concurrent-stream limit and failure paths. watch builds the player from the intent
 * captured by VodScreens.player, sends the calling screen to the background and waits for
 * playback. Tests then drive the player and tear it down with pause, stop and destroy. Some tests
 * talk to the Backend replacement over HTTP or stop it. Others feed JSON replies straight to
 * service classes to reach branches that backend never produces.
 */
package com.accenture.smartono.vod;

import static com.accenture.smartono.vod.VodScreens.dialog;
import static com.accenture.smartono.vod.VodScreens.open;
import static com.accenture.smartono.vod.VodScreens.player;
import static com.accenture.smartono.vod.VodScreens.row;
import static com.accenture.smartono.vod.VodScreens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.accenture.smartono.AppHarness;
import com.accenture.smartono.events.VodEvents;
import com.accenture.smartono.rest.ApplicationController;
import com.accenture.smartono.rest.player.PlayerFacade;
import com.accenture.smartono.rest.player.StopContentService;
import com.accenture.smartono.views.NavDrawerActivity;
import com.accenture.smartono.views.player.PlayerActivity;

import backend.Backend;
import de.greenrobot.event.EventBus;

import es.dradavel.smarttve.R;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** The player, started from the detail and from the lists, with its controller; left with Back or at the end. */
public class PlayerTest extends AppHarness {

	/** The screen goes to the background, as when another one opens over it. */
	private static void leave(Activity a) {
		// Pause and then stop, the order Android uses when another activity covers a screen. The
		// activity is not destroyed, so a test can bring it back later with restart, start and
		// resume.
		Instrumentation in = InstrumentationRegistry.getInstrumentation();
		in.callActivityOnPause(a);
		in.callActivityOnStop(a);
	}

	/** Starts the player the screen asked for over it, and waits until the video plays. */
	private static ActivityController<PlayerActivity> watch(Activity from) {
		// setup takes the player through create, start and resume with the intent the calling
		// screen asked for. player() consumes that intent from the screen's queue.
		ActivityController<PlayerActivity> c = Robolectric.buildActivity(PlayerActivity.class, player(from)).setup();
		leave(from);
		waitFor("the video playing", () -> c.get().isPlaying());
		return c;
	}

	/** A tap on the view at x. */
	private static void touch(View v, float x) {
		long t = SystemClock.uptimeMillis();
		// Down and up 50 ms apart at the same point. x is in the view's own coordinates, and y is
		// half its height.
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, v.getHeight() / 2f, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, v.getHeight() / 2f, 0));
	}

	@Test
	public void thePlayedPartIsKeptAndCountedAndThePlayerResumesThere() {
		// Kept so that, once the player is destroyed, the test can check the process-wide handler
		// is the same object again.
		Thread.UncaughtExceptionHandler crashes = Thread.getDefaultUncaughtExceptionHandler();
		NavDrawerActivity home = home();
		login(home, "ana", "ana1234");
		NavDrawerActivity detail = open(home, R.id.lv_highlighted_content, "Océanos profundos");
		leave(home);
		View play = detail.findViewById(R.id.iv_cd_play);
		// Waited for because tap asserts that the icon is enabled.
		waitFor("the play button", play::isEnabled);
		tap(play);
		ActivityController<PlayerActivity> first = watch(detail);
		PlayerActivity p = first.get();
		assertEquals("0", p.getIntent().getStringExtra("BOOKMARK_TO_PLAYER"));
		// A tap shows the controller: 4 x 15 s forward, then pause, then Back.
		p.findViewById(R.id.fragmentmediaplayer_surfaceview).performClick();
		View ffwd = p.findViewById(R.id.ffwd);
		assertTrue(ffwd.isShown() && ffwd.isEnabled() && p.findViewById(R.id.rew).isEnabled());
		// Four forward steps of 15 s each: 4 × 15 000 ms = 60 000 ms, the bookmark expected on the
		// second play.
		for (int i = 0; i < 4; i++) {
			ffwd.performClick();
		}
		p.findViewById(R.id.pause).performClick();
		assertFalse(p.isPlaying());
		p.onBackPressed();
		// Only after the full pause, stop and destroy is the saved crash handler expected back in
		// place.
		first.pause().stop().destroy();
		assertSame("the crash handler of the process is put back", crashes, Thread.getDefaultUncaughtExceptionHandler());

		// The server counted the view: Most viewed lists it first; its detail offers to resume, at 1:00.
		InstrumentationRegistry.getInstrumentation().callActivityOnRestart(detail);
		InstrumentationRegistry.getInstrumentation().callActivityOnStart(detail);
		InstrumentationRegistry.getInstrumentation().callActivityOnResume(detail);
		ExpandableListView drawer = detail.getmDrawerListView();
		int g = NavDrawerActivity.SECTION_MOST_VIEWED;
		// performItemClick on an ExpandableListView takes a flat position, so the packed position
		// of group SECTION_MOST_VIEWED is converted first. The group index is passed as the id.
		drawer.performItemClick(null, drawer.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(g)), g);
		Activity mostViewed = follow(detail);
		leave(detail);
		View row = row(mostViewed, R.id.lv_most_viewed_content, "Océanos profundos");
		// Position 0 means the view just counted now heads the most-viewed list.
		assertEquals(0, ((ListView) mostViewed.findViewById(R.id.lv_most_viewed_content)).getPositionForView(row));
		Activity again = open(mostViewed, R.id.lv_most_viewed_content, "Océanos profundos");
		leave(mostViewed);
		ImageView resume = (ImageView) again.findViewById(R.id.iv_cd_play);
		waitFor("the resume button", resume::isEnabled);
		// The icon's drawable is checked by the resource it was created from, so the detail must
		// have switched the play image to the resume one.
		assertEquals(R.drawable.resume, shadowOf(resume.getDrawable()).getCreatedFromResId());
		tap(resume);
		ActivityController<PlayerActivity> second = watch(again);
		// The bookmark is in milliseconds. getCurrentPosition is also in milliseconds, so 60 000 /
		// 1000 gives the 60 s reached by the four forward steps.
		assertEquals("60000", second.get().getIntent().getStringExtra("BOOKMARK_TO_PLAYER"));
		assertEquals(60, second.get().getCurrentPosition() / 1000);

		// A tap at the end of the seek bar: the video ends and the player closes.
		second.get().findViewById(R.id.fragmentmediaplayer_surfaceview).performClick();
		View bar = second.get().findViewById(R.id.mediacontroller_progress);
		waitFor("the seek bar", () -> bar.getWidth() > 0);
		// The bar's width minus its right padding is the right end of the track, so the seek goes
		// to the end of the video.
		touch(bar, bar.getWidth() - bar.getPaddingRight());
		waitFor("the player closing at the end", second.get()::isFinishing);
		second.pause().stop().destroy();
	}

	@Test
	public void aCrashWhilePlayingStillReachesTheProcessHandler() throws Exception {
		// Restored in finally, so a failing assertion doesn't leave the recording handler
		// installed for later tests.
		Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
		List<Throwable> crashes = new ArrayList<>();
		Thread.setDefaultUncaughtExceptionHandler((t, e) -> crashes.add(e));
		try {
			NavDrawerActivity home = home();
			login(home, "ana", "ana1234");
			tap(row(home, R.id.lv_highlighted_content, "Océanos profundos").findViewById(R.id.iv_cd_play));
			ActivityController<PlayerActivity> c = watch(home);
			Thread crash = new Thread(() -> {
				throw new IllegalStateException("crash");
			});
			// join returns only after the thread died, and an uncaught exception is handed to the
			// default handler before that. The count is therefore final when it is read.
			crash.start();
			crash.join();
			// Exactly one recorded crash shows that, while the player runs, an uncaught exception
			// still reaches the handler installed before it.
			assertEquals(1, crashes.size());
			c.pause().stop().destroy();
		} finally {
			Thread.setDefaultUncaughtExceptionHandler(before);
		}
	}

	@Test
	public void aThirdStreamAtOnceIsRefused() throws Exception {
		// ana already watches two videos on another device.
		HttpClient http = HttpClient.newHttpClient();
		// Logs in over a separate HTTP client, as another device would. Only the name=value part
		// of Set-Cookie, before the first ';', is sent back as the session cookie.
		String cookie = http.send(HttpRequest.newBuilder(URI.create(ApplicationController.URL_BASE
				+ "Login?channel=ANDROID&username=ana&password=ana1234")).build(), HttpResponse.BodyHandlers.ofString())
				.headers().firstValue("Set-Cookie").get().split(";")[0];
		for (String id : new String[] { "1001", "1008" }) {
			// Each GetCDN request with that cookie opens one stream, so the account already has
			// two when the app asks for a third.
			http.send(HttpRequest.newBuilder(URI.create(ApplicationController.URL_BASE + "GetCDN?channel=ANDROID&type=VOD&id=" + id))
					.header("Cookie", cookie).build(), HttpResponse.BodyHandlers.ofString());
		}
		NavDrawerActivity home = home();
		login(home, "ana", "ana1234");
		tap(row(home, R.id.lv_highlighted_content, "Océanos profundos").findViewById(R.id.iv_cd_play));
		// Matched without a screen, so the dialog's owner is not checked. The null peek confirms
		// no player was started.
		dialog(home.getString(R.string.msg_100));
		assertNull(shadowOf(home).peekNextStartedActivity());
	}

	@Test
	public void withoutTheServerThePlayTapSaysSo() {
		NavDrawerActivity home = home();
		// Stopped after home() has loaded, so only the play request meets the missing server.
		Backend.stop();
		tap(row(home, R.id.lv_highlighted_content, "Océanos profundos").findViewById(R.id.iv_cd_play));
		dialog(home.getString(R.string.error_no_internet));
		// row is looked up on every poll, and the test ends only when the icon is enabled again
		// after the failure.
		waitFor("the play icon back", () -> row(home, R.id.lv_highlighted_content, "Océanos profundos").findViewById(R.id.iv_cd_play).isEnabled());
	}

	/** Counts the stops that the player's facade posts as failed. */
	public static class FailedStops {
		/**
		 * Read by the test after the main looper is idled.
		 */
		int count;

		/**
		 * This EventBus delivers events to methods named onEvent, chosen by the event's type.
		 * Successful stops are ignored.
		 */
		public void onEvent(VodEvents.StopContentEvent event) {
			if (!event.getSuccess()) {
				count++;
			}
		}
	}

	/** An error of the server's own, which the backend replacement never sends, is posted as a failed stop. */
	@Test
	public void aServerErrorIsPostedAsAFailedStop() throws Exception {
		FailedStops failed = new FailedStops();
		EventBus.getDefault().register(failed);
		ApplicationController app = ApplicationController.getInstance();
		// A KO result code is fed straight to onResponse. The backend replacement never sends it,
		// so this is the only way to reach the failed-stop branch.
		new StopContentService(app, handler(new PlayerFacade(app, 1)))
				.onResponse(new JSONObject("{\"resultCode\":\"KO\",\"errorDescription\":\"x\"}"));
		// Lets the posted event be delivered on the main looper before the count is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, failed.count);
	}
}
