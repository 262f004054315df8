/*
 * Base for the TV screen tests, which opens screens as the drawer does and keeps a list of the
 * activities it brought up, so that after each test every one still listed is paused and stopped.
 * Navigation runs from drawer to next to open: next waits for the started intent, open starts it
 * and sends the previous screen to the background, and leave pauses and stops a screen and drops
 * it from the list. The static helpers fake touches, draw frames, read started intents and
 * dialogs, and fetch the programme on air from the server over HTTP.
 */
package com.accenture.smartono.tv;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Instrumentation;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ExpandableListView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.accenture.smartono.AppHarness;
import com.accenture.smartono.rest.ApplicationController;
import com.accenture.smartono.views.NavDrawerActivity;
import com.accenture.smartono.views.player.PlayerActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The TV screens as a user reaches them: from the drawer, each screen left going to the background as on a device
 * (paused and stopped, so its timers stop and it leaves the bus).
 */
public abstract class TvScreens extends AppHarness {

	/**
	 * The activities opened through open and not yet left.
	 */
	private final List<Activity> shown = new ArrayList<>();
	private Thread.UncaughtExceptionHandler handler;

	@Before
	public void keepHandler() {
		// The default uncaught-exception handler is saved before each test and put back after it,
		// so a handler a test installs does not carry over.
		handler = Thread.getDefaultUncaughtExceptionHandler();
	}

	/** Sends the screens still shown to the background and drops what the player leaves behind in statics. */
	@After
	public void leaveScreens() {
		// The loop runs over a copy, because leave removes from shown; iterating shown itself
		// would throw ConcurrentModificationException.
		for (Activity a : new ArrayList<>(shown)) {
			leave(a);
		}
		// This static outlives the activity, so it is reset to false for the next test.
		PlayerActivity.startNextProgram = false;
		Thread.setDefaultUncaughtExceptionHandler(handler);
	}

	/** The drawer's group tapped on the screen, and the screen it opens. */
	<T extends Activity> T drawer(NavDrawerActivity from, int group) {
		ExpandableListView lv = from.getmDrawerListView();
		// getPackedPositionForGroup packs the group index, getFlatListPosition turns it into the
		// list row, and the group index also goes in as the item id.
		lv.performItemClick(null, lv.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(group)), group);
		return next(from);
	}

	/** The screen the activity started, the activity going to the background. */
	<T extends Activity> T next(Activity from) {
		waitFor("the next screen", () -> shadowOf(from).peekNextStartedActivity() != null);
		// Unlike peek, getNextStartedActivity removes the intent from the queue, so it is not
		// returned twice.
		return open(shadowOf(from).getNextStartedActivity(), from);
	}

	/** Starts the intent's screen over the given one, which goes to the background. */
	<T extends Activity> T open(Intent intent, Activity from) {
		// T is inferred from the caller's variable; a mismatched type fails with
		// ClassCastException at the caller's assignment.
		T to = start(intent);
		leave(from);
		shown.add(to);
		return to;
	}

	private void leave(Activity a) {
		shown.remove(a);
		Instrumentation in = InstrumentationRegistry.getInstrumentation();
		// Pause comes before stop, the order Android uses when a screen leaves the foreground.
		in.callActivityOnPause(a);
		in.callActivityOnStop(a);
	}

	/** The intent of the screen the activity starts. */
	static Intent started(Activity from) {
		waitFor("a screen started", () -> shadowOf(from).peekNextStartedActivity() != null);
		// The intent is consumed, so a second call waits for a further start.
		return shadowOf(from).getNextStartedActivity();
	}

	/** The message of the dialog shown last, once one is shown. */
	static String dialog() {
		waitFor("a dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		// The reset makes the next call wait for a new dialog instead of returning this one again.
		ShadowAlertDialog.reset();
		return shadowOf(d).getMessage().toString();
	}

	static String string(int id) {
		return ApplicationController.getInstance().getString(id);
	}

	/** A finger drawn slowly over the view from one point to another. */
	static void drag(View v, float x0, float y0, float x1, float y1) {
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
		// All events share the down time t, and each move is 10 ms later; from x 200 to x 500 the
		// finger moves 30 px per step.
		for (int i = 1; i <= 10; i++) {
			v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * i / 10, y0 + (y1 - y0) * i / 10, 0));
		}
		// Held still a moment before lifting: no fling.
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 250, MotionEvent.ACTION_MOVE, x1, y1, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_UP, x1, y1, 0));
		// Idling runs what the touches posted, such as click and scroll callbacks.
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}

	/** A quick flick up or down: the finger lifts while the view still follows it. */
	static void flick(View v, float x, float y, float dy) {
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		// Five moves 5 ms apart, then a lift at 30 ms with no pause: with dy of -30 the finger
		// moves 6 px every 5 ms, so the lift keeps that speed and flings. The looper is not idled
		// here, so the fling runs only when frames advances the clock.
		for (int i = 1; i <= 5; i++) {
			v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 5, MotionEvent.ACTION_MOVE, x, y + dy * i / 5, 0));
		}
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, x, y + dy, 0));
	}

	/** The screen's frames of the next second, drawn. */
	static void frames(Activity a) {
		View root = a.getWindow().getDecorView();
		// The bitmap matches the decor view's size; drawing into it calls each view's
		// computeScroll, which is what advances running scrollers.
		Canvas canvas = new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888));
		for (int i = 0; i < 60; i++) {
			// Sixty steps of 16 ms each come to 960 ms, about one second at 60 frames per second.
			shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(16));
			root.draw(canvas);
		}
	}

	/** A tap on the view at the point. */
	static void tap(View v, float x, float y) {
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		// The finger is held for 50 ms, so the touch counts as a plain tap.
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}

	/** The programme the server has on air now on the channel (title, startTime, endTime, duration...). */
	static JsonObject onAir(String channelId) throws Exception {
		// A blocking HTTP call to the same base URL the app uses, made outside the app.
		String body = HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create(ApplicationController.URL_BASE
				+ "GetLiveInfo?channel=ANDROID&channelId=" + channelId)).build(), HttpResponse.BodyHandlers.ofString()).body();
		// A missing resultObj fails here with a NullPointerException, while a missing program
		// leaves null for the assertion below.
		JsonObject program = JsonParser.parseString(body).getAsJsonObject().getAsJsonObject("resultObj").getAsJsonObject("program");
		// The response body is the failure message, so a failed run shows what the server sent.
		assertNotNull(body, program);
		return program;
	}
}
