/*
 * Base for tests that drive the whole app under Robolectric against a local backend replacement.
 * Each test first starts and resets the backend, and afterwards clears the process-wide bus and
 * session. waitFor is the core: it alternates idling the main looper with real sleeps, so work
 * finished on background threads can post back. settle, slideDrawer, follow and the login helpers
 * all wait through it. launch, start and follow chain activities as the system would, and texts
 * reads a screen's visible text for assertions.
 */
package com.accenture.smartono;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import backend.Backend;
import de.greenrobot.event.EventBus;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Runs the app as its users do: the application and the launcher activity come from the manifest, every request
 * goes to the backend replacement in stubs/, and the main looper is idled while Volley answers.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppHarness {

	@Before
	public void backend() {
		// Runs before each test body; HelpTest edits the backend's data after this reset and
		// before the app is launched.
		Backend.start();
		Backend.reset();
	}

	/** The app's bus and session are statics of the process: the next test's application starts with new ones. */
	@After
	public void newBus() throws Exception {
		// The fields are private statics, so reflection is the only way in; with defaultInstance
		// null, EventBus.getDefault() builds a fresh bus.
		Field f = EventBus.class.getDeclaredField("defaultInstance");
		f.setAccessible(true);
		f.set(null, null);
		Field session = com.accenture.smartono.session.SessionManager.class.getDeclaredField("INSTANCE");
		session.setAccessible(true);
		session.set(null, null);
	}

	/** Runs the main looper, its clock going on as the real one, until the condition holds (ten seconds at most). */
	public static void waitFor(String what, BooleanSupplier done) {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			// Advances the looper's own clock by 20 ms and runs what falls due, then sleeps 20
			// real ms so background threads can finish and post; the ten-second limit is real
			// time, not looper time.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			if (done.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				fail("timed out waiting for " + what);
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				// An interrupt ends the wait as a test failure rather than being ignored.
				throw new AssertionError(e);
			}
		}
	}

	/** Lets pending answers arrive for a short while. */
	public static void settle() {
		long end = System.currentTimeMillis() + 600;
		// Always waits the full 600 ms while still running the looper, unlike Thread.sleep, which
		// would leave posted answers undelivered.
		waitFor("a pause", () -> System.currentTimeMillis() > end);
	}

	/** Opens or closes the screen's drawer and draws the screen, as a device does, until the drawer has settled. */
	public static void slideDrawer(Activity screen, boolean open) {
		DrawerLayout drawer = (DrawerLayout) screen.findViewById(es.dradavel.smarttve.R.id.drawer_layout);
		if (open) {
			drawer.openDrawer(Gravity.START);
		} else {
			drawer.closeDrawer(Gravity.START);
		}
		View root = screen.getWindow().getDecorView();
		// Drawing its top corner is enough for the drawer to move on.
		Canvas canvas = new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
		// DrawerLayout advances its slide only as it is drawn, so each turn draws the root again;
		// without that the drawer never reaches the requested state.
		waitFor("the drawer to settle", () -> {
			root.draw(canvas);
			return drawer.isDrawerOpen(Gravity.START) == open;
		});
	}

	/** The handler a facade hands its services, to give them replies the backend replacement never sends. */
	public static Handler handler(Object facade) throws Exception {
		// getDeclaredField looks only at the facade's own class, so the field must be declared
		// there, not inherited.
		Field f = facade.getClass().getDeclaredField("mHandler");
		f.setAccessible(true);
		return (Handler) f.get(facade);
	}

	/** Starts the manifest's launcher activity, as the launcher would. */
	public static Activity launch() {
		Application app = RuntimeEnvironment.getApplication();
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		assertNotNull("no launcher activity in the manifest", intent);
		return start(intent);
	}

	/** Creates, starts and resumes the activity the intent names. */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T start(Intent intent) {
		try {
			// The cast is unchecked: T comes from the caller, and a mismatch shows up only when
			// the result is used. setup() runs create, start and resume and makes the activity
			// visible.
			Class<T> c = (Class<T>) Class.forName(intent.getComponent().getClassName());
			return Robolectric.buildActivity(c, intent).setup().get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** Waits until the activity starts another one, and starts that one. */
	public static <T extends Activity> T follow(Activity from) {
		// peek leaves the intent in place so the later get can take it; taking it inside the wait
		// would lose it.
		waitFor("the next screen", () -> shadowOf(from).peekNextStartedActivity() != null);
		return start(shadowOf(from).getNextStartedActivity());
	}

	/** The app from its launcher to the first screen it opens. */
	public static <T extends Activity> T home() {
		return follow(launch());
	}

	/** The texts shown under the view, in order. */
	public static List<String> texts(View v) {
		List<String> out = new ArrayList<>();
		// INVISIBLE and GONE views are skipped with their whole subtree, and empty TextViews add
		// nothing, so a layout holding 'A', '' and 'B' gives [A, B].
		if (v.getVisibility() != View.VISIBLE) {
			return out;
		}
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			out.add(((TextView) v).getText().toString());
		}
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				out.addAll(texts(g.getChildAt(i)));
			}
		}
		return out;
	}

	/**
	 * Logs in as a user does: the action bar's Login item, the user and password typed, Login tapped; waits until
	 * the session is stored and the login form has closed.
	 */
	public static void login(Activity screen, String user, String pass) {
		submitLogin(screen, user, pass);
		// Both must hold, because the session can be stored while the form is still closing.
		waitFor("the login of " + user, () -> com.accenture.smartono.session.SessionManager.getInstance(screen).isLoggedIn()
				&& screen.findViewById(es.dradavel.smarttve.R.id.bt_login) == null);
	}

	/** Opens the action bar's Login item, types the user and password and taps Login, without waiting. */
	public static void submitLogin(Activity screen, String user, String pass) {
		screen.onOptionsItemSelected(shadowOf(screen).getOptionsMenu().findItem(es.dradavel.smarttve.R.id.action_login));
		typeLogin(screen, user, pass);
	}

	/** In the login form the screen shows (or is opening), types the user and password and taps Login. */
	public static void typeLogin(Activity screen, String user, String pass) {
		// The form may open asynchronously after the menu item, so its fields are looked up only
		// once the Login button exists.
		waitFor("the login form", () -> screen.findViewById(es.dradavel.smarttve.R.id.bt_login) != null);
		((TextView) screen.findViewById(es.dradavel.smarttve.R.id.et_user)).setText(user);
		((TextView) screen.findViewById(es.dradavel.smarttve.R.id.et_pass)).setText(pass);
		screen.findViewById(es.dradavel.smarttve.R.id.bt_login).performClick();
	}
}
