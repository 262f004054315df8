/*
 * Drives the app from its home screen against the harness's local backend and follows one session
 * from login through profile and logout to exit, connectivity changes and error replies. Each test
 * gets the home activity, logs in through the harness, and then checks the options menu, the
 * navigation drawer, dialogs and toasts. The server side is checked over HTTP with the session
 * cookie the app holds: token() reads that cookie and serverProfile() sends it back, which links
 * what the app believes to what the backend stored. The SessionManager and ApplicationController
 * instances are read through getInstance, so every assertion sees their state as the app left it.
 */
package com.accenture.smartono.views.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.accenture.smartono.AppHarness;
import com.accenture.smartono.broadcast.NetworkReceiver;
import com.accenture.smartono.presenters.SessionPresenter;
import com.accenture.smartono.rest.ApplicationController;
import com.accenture.smartono.rest.logout.LogoutFacade;
import com.accenture.smartono.rest.logout.LogoutService;
import com.accenture.smartono.rest.logout.RemoveLoginService;
import com.accenture.smartono.session.SessionManager;
import com.accenture.smartono.views.dialogFragment.FragmentCheckPin;

import backend.Backend;
import es.dradavel.smarttve.R;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.apache.http.cookie.Cookie;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/**
 * The session from the app's start: log in, profile and log out, exit, connectivity toasts with the re-login,
 * and the error paths the code checks.
 */
public class SessionTest extends AppHarness {

	/**
	 * Name of the SharedPreferences file that holds the device id. The id itself sits under this
	 * name plus ".id": the login test reads that key and the refused-login test overwrites it.
	 */
	private static final String ID_PREFS = "com.accenture.smartono.advertisingid";

	/**
	 * Passes only if login hides the login item, shows the profile item and enables the drawer row
	 * at child position 5. The device id stored on the phone must then appear as accountDeviceId
	 * in the server's profile, which shows the device was sent with the login.
	 */
	@Test
	public void logInRegistersTheDeviceAndSwitchesMenuAndDrawer() throws Exception {
		Activity home = home();
		login(home, "ana", "ana1234");
		assertFalse(visible(home, R.id.action_login));
		assertTrue(visible(home, R.id.action_profile));
		((DrawerLayout) home.findViewById(R.id.drawer_layout)).openDrawer(Gravity.START);
		// The drawer is opened and pending work is run before its rows are read, because
		// getChildAt only returns rows that have been laid out.
		settle();
		ExpandableListView drawer = (ExpandableListView) home.findViewById(R.id.lv_navigation);
		assertTrue(drawer.getChildAt(5).findViewById(R.id.tv_nav_title).isEnabled());
		String device = home.getSharedPreferences(ID_PREFS, Context.MODE_PRIVATE).getString(ID_PREFS + ".id", null);
		assertTrue(serverProfile().contains("\"accountDeviceId\":\"" + device + "\""));
	}

	/**
	 * The wrong password must give the attempts message, formatted with the number 2. A second try
	 * with the right password must still be refused, because the stored device id is swapped
	 * first. The session has to stay closed after both attempts.
	 */
	@Test
	public void refusedLoginsShowTheServersMessage() {
		Activity home = home();
		submitLogin(home, "ana", "wrong");
		String attempts = home.getString(R.string.login_service_error_ACN_3162, 2);
		waitFor("the wrong password message", () -> error(home).equals(attempts));
		// commit writes synchronously, so the next click's login request already carries the
		// blocked id.
		home.getSharedPreferences(ID_PREFS, Context.MODE_PRIVATE).edit().putString(ID_PREFS + ".id", "DEV-BLOCKED").commit();
		((TextView) home.findViewById(R.id.et_pass)).setText("ana1234");
		home.findViewById(R.id.bt_login).performClick();
		String refused = home.getString(R.string.devlogaccess_service_error_ACN_0105);
		waitFor("the refused device message", () -> error(home).equals(refused));
		assertFalse(SessionManager.getInstance(home).isLoggedIn());
		assertTrue(visible(home, R.id.action_login));
	}

	/**
	 * Playing a similar content while logged out asks for login. Accepting and logging in on the
	 * detail screen must close the form and leave no FragmentCheckPin among the fragments.
	 */
	@Test
	public void identifyOnAContentDetailLogsInThere() {
		Activity home = home();
		ListView list = (ListView) home.findViewById(R.id.lv_highlighted_content);
		waitFor("the contents", () -> list.getChildCount() > 0);
		list.performItemClick(list.getChildAt(0), 0, 0);
		FragmentActivity detail = follow(home);
		ViewGroup similar = (ViewGroup) detail.findViewById(R.id.lv_cd_similar);
		waitFor("the similar contents", () -> similar.getChildCount() > 0);
		assertTrue(texts(similar.getChildAt(0)).contains("El último puerto"));
		similar.getChildAt(0).findViewById(R.id.iv_cd_play).performClick();
		waitFor("the need-login dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		typeLogin(detail, "ana", "ana1234");
		waitFor("the login", () -> SessionManager.getInstance(detail).isLoggedIn() && detail.findViewById(R.id.bt_login) == null);
		settle();
		for (Fragment f : detail.getSupportFragmentManager().getFragments()) {
			assertFalse(f instanceof FragmentCheckPin);
		}
	}

	/**
	 * Logging out from the profile must restore the logged-out menu. The server, asked with
	 * whatever token the app still holds, must report that there is no session.
	 */
	@Test
	public void profileShowsTheUserAndLogsOut() throws Exception {
		Activity home = home();
		login(home, "ana", "ana1234");
		confirmLogOut(home, "ana");
		waitFor("the logout", () -> !SessionManager.getInstance(home).isLoggedIn() && home.findViewById(R.id.tv_username) == null);
		assertTrue(visible(home, R.id.action_login));
		assertFalse(visible(home, R.id.action_profile));
		assertTrue(serverProfile().contains("No session"));
	}

	/**
	 * The backend is stopped after login, so the logout request cannot reach it. The app must then
	 * show the no-connection message and keep both its session and the profile menu item.
	 */
	@Test
	public void failedLogoutShowsTheErrorAndKeepsTheSession() {
		Activity home = home();
		login(home, "ana", "ana1234");
		Backend.stop();
		confirmLogOut(home, "ana");
		waitFor("the error", () -> shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()
				.equals(home.getString(R.string.dialog_no_connection_error_text)));
		assertTrue(SessionManager.getInstance(home).isLoggedIn());
		assertTrue(visible(home, R.id.action_profile));
	}

	/**
	 * Back on the home screen must ask before quitting. Confirming must finish the activity and
	 * disable NetworkReceiver in the package manager, so connectivity broadcasts no longer reach
	 * it.
	 */
	@Test
	public void backOnHomeAsksAndLeaves() {
		Activity home = home();
		home.onBackPressed();
		waitFor("the exit question", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(home.getString(R.string.dialog_quit_app), shadowOf(ask).getMessage().toString());
		ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitFor("the exit", home::isFinishing);
		assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, home.getPackageManager()
				.getComponentEnabledSetting(new ComponentName(home, NetworkReceiver.class)));
	}

	/**
	 * Network states are set in this order: none, mobile, Wi-Fi. Each one must show its own toast.
	 * After Wi-Fi returns, the app must log in again, which gives a new cookie value, and load the
	 * category tree again.
	 */
	@Test
	public void connectivityToastsAndReLogin() {
		Activity home = home();
		login(home, "ana", "ana1234");
		String session = token();
		// The tree is kept by reference: the later != check passes for any newly built object,
		// even one with identical content.
		Object catalogue = ApplicationController.getInstance().getCategoryTree();
		assertEquals(home.getString(R.string.msg_91), network(home, null));
		assertEquals(home.getString(R.string.msg_109), network(home, ConnectivityManager.TYPE_MOBILE));
		assertEquals(home.getString(R.string.msg_108), network(home, ConnectivityManager.TYPE_WIFI));
		waitFor("the re-login", () -> !session.equals(token()));
		waitFor("the catalogue loaded again", () -> ApplicationController.getInstance().getCategoryTree() != catalogue);
		assertTrue(SessionManager.getInstance(home).isLoggedIn());
	}

	/** Logout replies the backend replacement never sends (a server error, a refused device removal) show the error. */
	@Test
	public void logoutErrorRepliesShowTheErrorAndKeepTheSession() throws Exception {
		Activity home = home();
		login(home, "ana", "ana1234");
		home.onOptionsItemSelected(shadowOf(home).getOptionsMenu().findItem(R.id.action_profile));
		waitFor("the profile", () -> home.findViewById(R.id.tv_username) != null);
		String error = "{\"resultCode\":\"KO\",\"errorDescription\":\"x\"}";
		// Three replies are fed in turn. Round 0 sends a KO to the logout service, round 1 sends a
		// KO to the device removal, and round 2 sends ERR_0101 with an empty description to the
		// device removal. Every round must show the generic error title and keep the session.
		for (int i = 0; i < 3; i++) {
			// Built as SessionPresenter.logout builds it; its handler is handed to the service that answers.
			LogoutFacade facade = new LogoutFacade(home, SessionPresenter.class.getSimpleName());
			Handler handler = handler(facade);
			// Clearing the latest dialog makes sure this round's wait cannot be satisfied by the
			// previous round's dialog.
			ShadowAlertDialog.reset();
			if (i == 0) {
				new LogoutService(home, handler).onResponse(new JSONObject(error));
			} else {
				new RemoveLoginService(home, handler).onResponse(new JSONObject(i == 1 ? error : "{\"resultCode\":\"ERR_0101\",\"errorDescription\":\"\"}"));
			}
			waitFor("the error", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
			assertEquals(home.getString(R.string.dialog_generic_error_title), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
			assertTrue(SessionManager.getInstance(home).isLoggedIn());
		}
	}

	/**
	 * findItem returns null for an id the menu does not hold, so only ids inflated into the
	 * options menu may be passed.
	 */
	private static boolean visible(Activity screen, int item) {
		return shadowOf(screen).getOptionsMenu().findItem(item).isVisible();
	}

	/**
	 * The error view exists only while the login form is shown, so this is only called after a
	 * login has been submitted.
	 */
	private static String error(Activity screen) {
		return ((TextView) screen.findViewById(R.id.tv_error_login)).getText().toString();
	}

	/** Profile item, checks the name shown, close session, OK on the confirmation. */
	private static void confirmLogOut(Activity home, String user) {
		home.onOptionsItemSelected(shadowOf(home).getOptionsMenu().findItem(R.id.action_profile));
		waitFor("the profile", () -> home.findViewById(R.id.tv_username) != null);
		assertEquals(user, ((TextView) home.findViewById(R.id.tv_username)).getText().toString());
		home.findViewById(R.id.bt_close_session).performClick();
		waitFor("the confirmation", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(home.getString(R.string.profile_logout_confirmation_text), shadowOf(confirm).getMessage().toString());
		confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
	}

	/** Sets the active network (type null: none), sends the system's broadcast and gives the toast shown. */
	private static String network(Activity home, Integer type) {
		ConnectivityManager cm = (ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With a type, the network is built as CONNECTED with subtype 0 and available set to true.
		// With null, there is no active network.
		shadowOf(cm).setActiveNetworkInfo(type == null ? null : ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				type, 0, true, NetworkInfo.State.CONNECTED));
		// The toast record is reset before the broadcast, so the wait below only ends on the toast
		// this change produced.
		ShadowToast.reset();
		home.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		waitFor("a toast", () -> ShadowToast.getLatestToast() != null);
		// The text is read from the toast's custom layout, so a toast without the textoMensaje
		// view would fail here.
		return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.textoMensaje)).getText().toString();
	}

	/** The session token the app holds for the backend. */
	private static String token() {
		// If several cookies match the backend host, the last one wins. If none matches, null is
		// returned.
		String token = null;
		for (Cookie c : ApplicationController.getInstance().getCookie()) {
			if ("127.0.0.1".equals(c.getDomain())) {
				token = c.getValue();
			}
		}
		return token;
	}

	/** The backend's GetProfile answer for the session the app holds. */
	private static String serverProfile() throws Exception {
		// The profile request carries only the session cookie, so the answer reflects whichever
		// session that token names on the server.
		HttpURLConnection http = (HttpURLConnection) new URL("http://127.0.0.1:8642/avs/GetProfile?channel=ANDROID").openConnection();
		http.setRequestProperty("Cookie", "avs_cookie=" + token());
		// try-with-resources closes the stream. The whole body is read and decoded as UTF-8.
		try (InputStream in = http.getInputStream()) {
			return new String(in.readAllBytes(), "UTF-8");
		}
	}
}
