/*
 * Exercises the app's start-up under Robolectric against the local test backend: the launcher's
 * splash, the re-login of a stored user, the catalogue load and the highlighted-contents home
 * screen. Stored users are written into the preferences file under SessionManager's keys before
 * the app starts. Results are read back from the options menu (profile item versus login item),
 * from SessionManager, and from the backend through a separate HTTP session. Backend.start and
 * Backend.stop switch the server on and off, and the connectivity shadow simulates having no
 * network. The message helper reads alert dialogs in the order they were shown.
 */
package com.accenture.smartono.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.Menu;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.accenture.smartono.AppHarness;
import com.accenture.smartono.rest.ApplicationController;
import com.accenture.smartono.rest.login.LoginFacade;
import com.accenture.smartono.rest.login.ProfileService;
import com.accenture.smartono.session.SessionManager;
import com.accenture.smartono.views.NavDrawerActivity;
import com.accenture.smartono.views.SplashActivity;
import com.accenture.smartono.views.highlight.HighlightedContentsActivity;

import backend.Backend;
import es.dradavel.smarttve.R;

import java.net.CookieManager;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** The app from its launcher, through the splash (re-login, catalogue), to the highlighted contents. */
public class StartAppTest extends AppHarness {

	/** No stored user: the catalogue loads, its up-to-date branch is split off, and the server's recommended list shows. */
	@Test
	@Config(qualifiers = "h1000dp")
	public void startsOnTheRecommendedContents() {
		Activity screen = home();
		assertTrue(screen instanceof HighlightedContentsActivity);
		ListView list = screen.findViewById(R.id.lv_highlighted_content);
		// More than two rows must be drawn before the titles are read.
		waitFor("the recommended contents", () -> list.getChildCount() > 2);
		List<String> titles = new ArrayList<>();
		for (int i = 0; i < list.getChildCount(); i++) {
			titles.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_content_title)).getText().toString());
		}
		// Only as many titles as were laid out are compared; the tall h1000dp screen fits several
		// rows, and subList cuts the expected list to that count.
		assertEquals(Arrays.asList("Ruta de escape", "Vecinos de arriba", "Los guardianes del bosque", "Guardia nocturna",
				"Noche de tormenta", "Océanos profundos").subList(0, titles.size()), titles);
		((DrawerLayout) screen.findViewById(R.id.drawer_layout)).openDrawer(Gravity.START);
		ExpandableListView drawer = screen.findViewById(R.id.lv_navigation);
		// The up-to-date group comes after Categories, so expanding it first does not move the
		// flat position the categories group is clicked at.
		drawer.performItemClick(null, NavDrawerActivity.SECTION_UPTODATE, 0);
		drawer.performItemClick(null, NavDrawerActivity.SECTION_CATEGORIES, 0);
		settle();
		List<String> rows = new ArrayList<>();
		for (int i = 0; i < drawer.getChildCount(); i++) {
			rows.addAll(texts(drawer.getChildAt(i)));
		}
		String menu = String.join("|", rows);
		// The texts are joined with "|", so both groups' children are checked in order. The
		// trailing "|" allows further rows to follow.
		assertTrue(menu, menu.contains("Categorías|Todos|Cine|Series|Infantil|Documentales|Adultos|Siempre al día|Todos|Noticias|Deportes|Series de la semana|"));
		assertFalse(menu, logged(screen));
	}

	/** The splash left (Back) before the catalogue arrives: the catalogue arriving later opens no screen. */
	@Test
	public void aSplashLeftEarlyOpensNothingLater() {
		Application app = RuntimeEnvironment.getApplication();
		Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		ActivityController<SplashActivity> splash;
		// A slow server: it answers once the user has left.
		synchronized (Backend.start()) {
			splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup();
			splash.get().onBackPressed();
			// The whole teardown runs through the controller while the lock is still held.
			splash.pause().stop().destroy();
		}
		// The catalogue still loads into the application-wide controller; only the opening of a
		// screen has to be absent.
		waitFor("the catalogue", () -> !ApplicationController.getInstance().getUpToDateRoot().getChildren().isEmpty());
		settle();
		assertNull(shadowOf(splash.get()).peekNextStartedActivity());
	}

	/** A stored user with a recent session is logged in again: the server registers the device, the menu shows the profile. */
	@Test
	public void storedUserIsLoggedInAgain() throws Exception {
		storeUser("ana1234", 2);
		Activity screen = home();
		assertTrue(logged(screen));
		// The device id the app holds must match the one the server keeps on the account, which is
		// read through an independent session.
		assertEquals(ApplicationController.getInstance().getSessionPresenter().getDeviceId(), serverDevice());
	}

	/** A stored password the server refuses, or a stored session older than 30 days, is dropped: the app starts logged out. */
	@Test
	public void refusedOrExpiredStoredUserStartsLoggedOut() throws Exception {
		// A wrong password, with a recent login.
		storeUser("otra", 2);
		Activity screen = home();
		assertFalse(logged(screen));
		assertFalse(SessionManager.getInstance(screen).isPassStored());
		// A correct password, but the last manual login is 31 days old, beyond the 30-day limit.
		storeUser("ana1234", 31);
		screen = home();
		assertFalse(logged(screen));
		assertFalse(SessionManager.getInstance(screen).isPassStored());
		assertEquals("", serverDevice());
	}

	/**
	 * Offline: the splash warns (msg_91), and when the catalogue cannot load it says so instead of waiting forever.
	 * The stored user is kept: the next start with the network logs in again.
	 */
	@Test
	public void offlineWarnsAndTellsTheCatalogueFailed() {
		storeUser("ana1234", 2);
		Context app = RuntimeEnvironment.getApplication();
		ConnectivityManager network = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		android.net.NetworkInfo online = network.getActiveNetworkInfo();
		// A null active network makes the platform report no connection; the original value is
		// kept so it can be restored later.
		shadowOf(network).setActiveNetworkInfo(null);
		// The server is stopped as well, so the catalogue request fails instead of hanging.
		Backend.stop();
		Activity splash = launch();
		// The offline warning is the first dialog shown; the catalogue error is polled for as the
		// second.
		assertEquals(app.getString(R.string.msg_91), message(0));
		waitFor("the catalogue error", () -> app.getString(R.string.splash_error_get_contents).equals(message(1)));
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitFor("the splash to close", splash::isFinishing);
		// Confirming the error finishes the splash without starting any screen.
		assertNull(shadowOf(splash).getNextStartedActivity());
		assertTrue(SessionManager.getInstance(app).isPassStored());
		shadowOf(network).setActiveNetworkInfo(online);
		Backend.start();
		// With the network and the server back, a new start logs the kept user in.
		assertTrue(logged(home()));
	}

	/** A profile answer with the server's error (never sent by the backend replacement): the start goes on to the catalogue. */
	@Test
	public void profileErrorAtTheStartStillLoadsTheCatalogue() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		// The current tree is kept by identity; the wait ends once the controller holds a
		// different object, that is, once the catalogue has loaded after the profile error.
		Object placeholder = ApplicationController.getInstance().getCategoryTree();
		// Built as the splash's re-login builds it; its handler is handed to the service that answers.
		LoginFacade facade = new LoginFacade(app, SplashActivity.class.getSimpleName());
		new ProfileService(app, handler(facade)).onResponse(new JSONObject("{\"resultCode\":\"KO\",\"errorDescription\":\"x\"}"));
		waitFor("the catalogue", () -> ApplicationController.getInstance().getCategoryTree() != placeholder);
	}

	private static String message(int i) {
		List<Dialog> shown = ShadowDialog.getShownDialogs();
		// Returns null while fewer than i + 1 dialogs have been shown, so waitFor can poll before
		// the dialog exists.
		return shown.size() <= i ? null : shadowOf((AlertDialog) shown.get(i)).getMessage().toString();
	}

	/** Stores ana as the app's own login does (SessionManager's keys), her last manual login some days ago. */
	private static void storeUser(String pass, long daysAgo) {
		// commit writes synchronously, so the values are in place before the app starts. The last
		// login is stored as epoch seconds in a string: two days back subtracts 2 × 86400 = 172800
		// seconds.
		RuntimeEnvironment.getApplication().getSharedPreferences("com.accenture.smartono.sharedpreferences", Context.MODE_PRIVATE).edit()
				.putBoolean(SessionManager.KEY_IS_USERNAME_STORED, true).putString(SessionManager.KEY_USER_NAME, "ana")
				.putString(SessionManager.KEY_PASS, pass).putString(SessionManager.KEY_LAST_VALID_MANUAL_LOGIN,
						String.valueOf(System.currentTimeMillis() / 1000 - daysAgo * 86400)).commit();
	}

	/** Whether the action bar offers the profile (logged in) instead of the login. */
	private static boolean logged(Activity screen) {
		Menu menu = shadowOf(screen).getOptionsMenu();
		// Logged in only when the profile item shows and the login item is hidden; both conditions
		// are needed.
		return menu.findItem(R.id.action_profile).isVisible() && !menu.findItem(R.id.action_login).isVisible();
	}

	/** The device the server keeps on ana's account (GetProfile's accountDeviceId, in a session of the test's own). */
	private static String serverDevice() throws Exception {
		// A fresh CookieManager gives the test its own session cookie, kept apart from the app's.
		HttpClient http = HttpClient.newBuilder().cookieHandler(new CookieManager()).build();
		String base = ApplicationController.URL_BASE;
		// The login reply is thrown away; only the session cookie it sets matters.
		http.send(HttpRequest.newBuilder(URI.create(base + "Login?channel=ANDROID&username=ana&password=ana1234")).build(),
				HttpResponse.BodyHandlers.discarding());
		String profile = http.send(HttpRequest.newBuilder(URI.create(base + "GetProfile?channel=ANDROID")).build(),
				HttpResponse.BodyHandlers.ofString()).body();
		// Captures the accountDeviceId value from the raw JSON text; an empty value matches as
		// well.
		Matcher m = Pattern.compile("\"accountDeviceId\":\"([^\"]*)\"").matcher(profile);
		// The profile text becomes the failure message when no device field is found.
		assertTrue(profile, m.find());
		return m.group(1);
	}
}
