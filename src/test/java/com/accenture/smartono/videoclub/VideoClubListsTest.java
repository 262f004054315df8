/*
 * Walks the video club screens from the drawer against the backend: section titles, the category
 * and up-to-date pagers with their breadcrumbs, screens the system recreates, and the highlighted,
 * most viewed, favourites and purchase lists. The helpers read the view tree rather than adapters:
 * seen collects the visible texts of a subtree, top applies it to the last child of a fragment
 * container, row and tap find a list row by its text there, and crumbs reads the action bar's
 * list-navigation spinner. Several tests build the next activity with ActivityController instead
 * of follow, so they can recreate, pause, restart or resume it themselves. Back at the top is
 * checked through the FragmentShowExit fragment.
 */
package com.accenture.smartono.videoclub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Rect;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.accenture.smartono.AppHarness;
import com.accenture.smartono.model.ContentList;
import com.accenture.smartono.views.NavDrawerActivity;
import com.accenture.smartono.views.categories.CategoriesActivity;
import com.accenture.smartono.views.categories.FragmentContent;
import com.accenture.smartono.views.contentDetails.ContentDetailActivity;
import com.accenture.smartono.views.dialogFragment.FragmentShowExit;
import com.accenture.smartono.views.highlight.HighlightedContentsActivity;
import com.accenture.smartono.views.myContents.MyContentsActivity;
import com.accenture.smartono.views.player.PlayerActivity;
import com.accenture.smartono.views.uptoday.UpToDateActivity;
import com.accenture.smartono.vod.VodScreens;

import de.greenrobot.event.EventBus;
import es.dradavel.smarttve.R;

import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The video club lists and the navigation between them, from the app's start against the backend.
 */
public class VideoClubListsTest extends AppHarness {

	/** Opens the drawer and taps its row with the label. */
	static void drawer(Activity screen, String label) {
		((DrawerLayout) screen.findViewById(R.id.drawer_layout)).openDrawer(Gravity.START);
		// The drawer is opened first, so its rows are laid out as children and can be found.
		ListView lv = (ListView) screen.findViewById(R.id.lv_navigation);
		waitFor("the drawer row " + label, () -> find(lv, label) != null);
		View row = find(lv, label);
		// The position comes from the row view itself, so it stays right even when rows above it
		// have scrolled out.
		lv.performItemClick(row, lv.getPositionForView(row), 0);
		settle();
	}

	/** The labels of the drawer's rows (drawn also while it is closed). */
	static List<String> rows(Activity screen) {
		// Only rows attached as children are read, so rows scrolled out of the list are missing;
		// one row can add several texts.
		List<String> out = new ArrayList<>();
		ListView lv = (ListView) screen.findViewById(R.id.lv_navigation);
		for (int i = 0; i < lv.getChildCount(); i++) {
			out.addAll(texts(lv.getChildAt(i)));
		}
		return out;
	}

	/** The row of the list whose texts hold the title. */
	static View find(ListView lv, String title) {
		// Gives the first row whose texts include the title exactly, or null when none does.
		for (int i = 0; i < lv.getChildCount(); i++) {
			if (texts(lv.getChildAt(i)).contains(title)) {
				return lv.getChildAt(i);
			}
		}
		return null;
	}

	/** The texts on screen under the view: pages scrolled out of a pager are left out. */
	static List<String> seen(View v) {
		List<String> out = new ArrayList<>();
		// getGlobalVisibleRect is false when the view is wholly clipped, such as a page scrolled
		// out of a pager; a parent that is not visible cuts off its whole subtree.
		if (v.getVisibility() == View.VISIBLE && v.getGlobalVisibleRect(new Rect())) {
			if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
				out.add(((TextView) v).getText().toString());
			}
			// The instanceof check is in the loop condition, so for a view that is not a group the
			// loop runs zero times.
			for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
				out.addAll(seen(((ViewGroup) v).getChildAt(i)));
			}
		}
		return out;
	}

	/** What the top screen of a stacking container shows (the last fragment added covers the others). */
	static List<String> top(Activity screen, int container) {
		ViewGroup c = (ViewGroup) screen.findViewById(container);
		// An empty container gives an empty list instead of failing.
		return c.getChildCount() == 0 ? new ArrayList<>() : seen(c.getChildAt(c.getChildCount() - 1));
	}

	/** Waits until the top screen of the container shows the text, and taps that row. */
	static void tap(Activity screen, int container, String title) {
		View row = row(screen, container, title);
		// row only returns views whose parent is a ListView, so this cast holds.
		ListView lv = (ListView) row.getParent();
		lv.performItemClick(row, lv.getPositionForView(row), 0);
	}

	/** Waits until the top screen of the container shows the text, and gives that row. */
	static View row(Activity screen, int container, String title) {
		waitFor(title + " on screen", () -> top(screen, container).contains(title));
		ViewGroup c = (ViewGroup) screen.findViewById(container);
		ArrayList<View> found = new ArrayList<>();
		// FIND_VIEWS_WITH_TEXT also matches views whose text only contains the title, in any
		// letter case, so the loop below picks among them.
		c.getChildAt(c.getChildCount() - 1).findViewsWithText(found, title, View.FIND_VIEWS_WITH_TEXT);
		for (View v : found) {
			View row = v;
			// The loop climbs to the direct child of the nearest ListView, which is the row.
			while (row.getParent() instanceof View && !(row.getParent() instanceof ListView)) {
				row = (View) row.getParent();
			}
			// Matches outside any list, and rows with nothing visible, such as those on a page
			// scrolled away, are skipped.
			if (row.getParent() instanceof ListView && !seen(row).isEmpty()) {
				return row;
			}
		}
		throw new AssertionError("no row " + title);
	}

	/** Swipes the top pager of the container to the page. */
	static void swipe(Activity screen, int container, int page) {
		ViewGroup c = (ViewGroup) screen.findViewById(container);
		((ViewPager) c.getChildAt(c.getChildCount() - 1).findViewById(R.id.up_to_date_pager)).setCurrentItem(page, false);
		settle();
	}

	/** The breadcrumbs of the action bar, empty when it shows a plain title. */
	static List<String> crumbs(Activity screen) {
		List<String> out = new ArrayList<>();
		Spinner s = spinner(screen.getWindow().getDecorView());
		// Breadcrumbs count only in list-navigation mode, and only once a spinner is in the view
		// tree.
		if (screen.getActionBar().getNavigationMode() == ActionBar.NAVIGATION_MODE_LIST && s != null) {
			for (int i = 0; i < s.getAdapter().getCount(); i++) {
				// String.valueOf turns a null item into "null" instead of throwing.
				out.add(String.valueOf(s.getAdapter().getItem(i)));
			}
		}
		return out;
	}

	/** The first spinner under the view (the action bar's list navigation). */
	static Spinner spinner(View v) {
		// The search is depth-first and returns the first spinner in child order.
		if (v instanceof Spinner) {
			return (Spinner) v;
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			Spinner s = spinner(((ViewGroup) v).getChildAt(i));
			if (s != null) {
				return s;
			}
		}
		return null;
	}

	/** The action bar shows the title, and again once the drawer has been opened and closed on the screen. */
	static void titled(Activity screen, String title) {
		assertEquals(title, screen.getActionBar().getTitle().toString());
		// The title is checked again after the drawer opens and closes, since toggling the drawer
		// may change it.
		slideDrawer(screen, true);
		slideDrawer(screen, false);
		assertEquals(title, screen.getActionBar().getTitle().toString());
	}

	@Test
	public void eachSectionShowsItsOwnTitle() {
		NavDrawerActivity home = home();
		login(home, "ana", "ana1234");
		titled(home, "Destacados");
		// groups and titles are parallel arrays: index i of one belongs to index i of the other.
		int[] groups = {NavDrawerActivity.SECTION_MOST_VIEWED, NavDrawerActivity.SECTION_FAVORITES,
				NavDrawerActivity.SECTION_MY_CONTENTS, NavDrawerActivity.SECTION_CHANNEL, NavDrawerActivity.SECTION_HELP};
		String[] titles = {"Lo más visto", "Favoritos", "Mis contenidos", "Canales", "Ayuda"};
		for (int i = 0; i < groups.length; i++) {
			ExpandableListView lv = home.getmDrawerListView();
			lv.performItemClick(null, lv.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(groups[i])), groups[i]);
			Activity screen = follow(home);
			titled(screen, titles[i]);
			// Left for the next section, as on a device: its timers stop.
			InstrumentationRegistry.getInstrumentation().callActivityOnPause(screen);
			InstrumentationRegistry.getInstrumentation().callActivityOnStop(screen);
		}
		// A search from home opens a screen titled Búsqueda.
		titled(VodScreens.search(home, "guardia"), "Búsqueda");
	}

	@Test
	public void navigateDrawerBreadcrumbsAndBack() {
		Activity home = home();
		((DrawerLayout) home.findViewById(R.id.drawer_layout)).openDrawer(Gravity.START);
		settle();
		assertEquals(Arrays.asList("Videoclub", "Destacados", "Categorías", "Siempre al día", "Lo más visto", "Favoritos",
				"Mis contenidos", "TV", "Canales"), rows(home));
		drawer(home, "Categorías");
		// Categorías is row 2, so its six subcategories fill rows 3 to 8, which subList(3, 9)
		// gives since its end is exclusive.
		assertEquals(Arrays.asList("Todos", "Cine", "Series", "Infantil", "Documentales", "Adultos"),
				rows(home).subList(3, 9));
		drawer(home, "Cine");
		int newTask = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
		// Masking keeps only the two flags, so other flags may be set; both must be present.
		assertEquals("the drawer replaces the screens", newTask, shadowOf(home).peekNextStartedActivity().getFlags() & newTask);
		FragmentActivity cats = follow(home);
		assertEquals(Arrays.asList("Categorías", "Cine"), crumbs(cats));
		tap(cats, R.id.categories_container, "Acción");
		waitFor("the contents of Acción", () -> top(cats, R.id.categories_container).contains("Ruta de escape"));
		assertEquals(Arrays.asList("Categorías", "Cine", "Acción"), crumbs(cats));
		// Back goes up one level, from Acción's contents to Cine's list.
		cats.onBackPressed();
		settle();
		assertEquals(Arrays.asList("Categorías", "Cine"), crumbs(cats));
		assertTrue(top(cats, R.id.categories_container).containsAll(Arrays.asList("Acción", "Comedia", "Drama")));
		// Breadcrumb 0, Categorías, returns to the top list of categories, where no breadcrumbs
		// show.
		cats.getActionBar().setSelectedNavigationItem(0);
		settle();
		assertEquals(Arrays.asList(), crumbs(cats));
		assertEquals(Arrays.asList("Cine", "Series", "Infantil", "Documentales", "Adultos"), top(cats, R.id.categories_container));
		// Back at the top asks to leave, through FragmentShowExit, found by its class name as tag.
		cats.onBackPressed();
		settle();
		assertNotNull(cats.getSupportFragmentManager().findFragmentByTag(FragmentShowExit.class.getName()));
	}

	@Test
	public void categoriesPagerDownToSubcategoryContents() {
		Activity home = home();
		drawer(home, "Categorías");
		drawer(home, "Infantil");
		FragmentActivity cats = follow(home);
		waitFor("the contents of Infantil", () -> top(cats, R.id.categories_container).contains("Pequeños exploradores"));
		assertEquals(Arrays.asList("Categorías", "Infantil"), crumbs(cats));
		// The last content page made: Documentales, the page next to Infantil.
		FragmentContent documentales = ((CategoriesActivity) cats).getFragmentContent();
		// Page 0 of this pager is Cine.
		swipe(cats, R.id.categories_container, 0);
		assertEquals(Arrays.asList("Categorías", "Cine"), crumbs(cats));
		// The pager has dropped that page: it no longer listens to the bus.
		assertFalse(EventBus.getDefault().isRegistered(documentales));
		tap(cats, R.id.categories_container, "Acción");
		waitFor("the contents of Acción", () -> top(cats, R.id.categories_container).contains("El último puerto"));
		// Page 1 of Cine's subcategory pager is Comedia.
		swipe(cats, R.id.categories_container, 1);
		assertEquals(Arrays.asList("Categorías", "Cine", "Comedia"), crumbs(cats));
		waitFor("the contents of Comedia", () -> top(cats, R.id.categories_container).contains("Boda en agosto"));
		// Two Backs: from Comedia's contents to Cine, then to the top list.
		cats.onBackPressed();
		cats.onBackPressed();
		settle();
		assertEquals(Arrays.asList("Cine", "Series", "Infantil", "Documentales", "Adultos"), top(cats, R.id.categories_container));
	}

	/** The system recreates the categories screen (a configuration change): its pages and breadcrumbs come back and work. */
	@Test
	public void categoriesWorkAfterTheSystemRecreatesTheScreen() {
		Activity home = home();
		drawer(home, "Categorías");
		drawer(home, "Cine");
		waitFor("the categories", () -> shadowOf(home).peekNextStartedActivity() != null);
		// The activity is built from the intent the drawer started, and setup takes it through
		// create, start and resume.
		ActivityController<CategoriesActivity> controller = Robolectric.buildActivity(CategoriesActivity.class,
				shadowOf(home).getNextStartedActivity()).setup();
		// recreate destroys the activity and builds a new one from the saved state, as after a
		// configuration change; get then returns the new instance.
		controller.recreate();
		CategoriesActivity cats = controller.get();
		assertEquals(Arrays.asList("Categorías", "Cine"), crumbs(cats));
		tap(cats, R.id.categories_container, "Acción");
		waitFor("the contents of Acción", () -> top(cats, R.id.categories_container).contains("Ruta de escape"));
		// Back from Acción, from Cine, then the question to leave the app.
		for (int i = 0; i < 3; i++) {
			cats.onBackPressed();
		}
		settle();
		assertNotNull(cats.getSupportFragmentManager().findFragmentByTag(FragmentShowExit.class.getName()));
	}

	@Test
	public void upToDateSections() {
		Activity home = home();
		drawer(home, "Siempre al día");
		// Siempre al día is row 3, so its four sections fill rows 4 to 7.
		assertEquals(Arrays.asList("Todos", "Noticias", "Deportes", "Series de la semana"), rows(home).subList(4, 8));
		drawer(home, "Deportes");
		FragmentActivity utd = follow(home);
		waitFor("the contents of Deportes", () -> top(utd, R.id.up_to_date_container).contains("Gran premio: lo mejor"));
		assertEquals(Arrays.asList("Siempre al día", "Deportes"), crumbs(utd));
		swipe(utd, R.id.up_to_date_container, 0);
		assertEquals(Arrays.asList("Siempre al día", "Noticias"), crumbs(utd));
		waitFor("the contents of Noticias", () -> top(utd, R.id.up_to_date_container).contains("Resumen informativo semanal"));
		// The pages are copied before Back, so they can be checked after they leave; the pager is
		// expected to be the activity's second fragment.
		List<Fragment> pages = new ArrayList<>(utd.getSupportFragmentManager().getFragments().get(1).getChildFragmentManager().getFragments());
		utd.onBackPressed();
		settle();
		assertEquals(Arrays.asList("Noticias", "Deportes", "Series de la semana"), top(utd, R.id.up_to_date_container));
		for (Fragment page : pages) {
			// The fragment list can hold null slots, so null entries pass.
			assertFalse("a page left stays on the bus", page != null && EventBus.getDefault().isRegistered(page));
		}
	}

	/** Back on the PIN that a row's play icon asks for closes the PIN alone: the section and its path stay. */
	@Test
	public void backOnThePinOfAnUpToDateRow() {
		Activity home = home();
		login(home, "pablo", "pablo1234");
		drawer(home, "Siempre al día");
		drawer(home, "Series de la semana");
		FragmentActivity utd = follow(home);
		// For this user, the play icon on that row asks for the parental PIN.
		row(utd, R.id.up_to_date_container, "Guardia nocturna").findViewById(R.id.iv_cd_play).performClick();
		waitFor("the PIN dialog", () -> utd.findViewById(R.id.parental_check_pin) != null);
		utd.onBackPressed();
		settle();
		assertNull(utd.findViewById(R.id.parental_check_pin));
		assertEquals(Arrays.asList("Siempre al día", "Series de la semana"), crumbs(utd));
		// The second Back leaves the section for the list of sections, which has no breadcrumbs.
		utd.onBackPressed();
		settle();
		assertEquals(Arrays.asList(), crumbs(utd));
		assertEquals(Arrays.asList("Noticias", "Deportes", "Series de la semana"), top(utd, R.id.up_to_date_container));
	}

	/** A section opened from the drawer, the screen recreated by the system (a change of language): back and a tap go on. */
	@Test
	public void upToDateSectionsAfterTheScreenIsRecreated() {
		Activity home = home();
		drawer(home, "Siempre al día");
		drawer(home, "Deportes");
		waitFor("the section", () -> shadowOf(home).peekNextStartedActivity() != null);
		ActivityController<UpToDateActivity> controller = Robolectric.buildActivity(UpToDateActivity.class,
				shadowOf(home).getNextStartedActivity()).setup();
		waitFor("the contents of Deportes", () -> top(controller.get(), R.id.up_to_date_container).contains("Gran premio: lo mejor"));
		// The wait above comes first, so the state saved by recreate includes the loaded section.
		FragmentActivity utd = controller.recreate().get();
		waitFor("the contents of Deportes", () -> top(utd, R.id.up_to_date_container).contains("Gran premio: lo mejor"));
		assertEquals(Arrays.asList("Siempre al día", "Deportes"), crumbs(utd));
		utd.onBackPressed();
		settle();
		assertEquals(Arrays.asList("Noticias", "Deportes", "Series de la semana"), top(utd, R.id.up_to_date_container));
		// tap finds the row by its text in the list of sections.
		tap(utd, R.id.up_to_date_container, "Noticias");
		waitFor("the contents of Noticias", () -> top(utd, R.id.up_to_date_container).contains("Resumen informativo semanal"));
		assertEquals(Arrays.asList("Siempre al día", "Noticias"), crumbs(utd));
		// Two Backs: from Noticias to the list of sections, then the question to leave.
		utd.onBackPressed();
		utd.onBackPressed();
		settle();
		assertNotNull(utd.getSupportFragmentManager().findFragmentByTag(FragmentShowExit.class.getName()));
	}

	/** The titles of the list's rows on screen. */
	static List<String> titles(Activity screen, int list) {
		ListView lv = (ListView) screen.findViewById(list);
		List<String> out = new ArrayList<>();
		// Only rows attached as children are read, and each must have a tv_content_title.
		for (int i = 0; i < lv.getChildCount(); i++) {
			out.add(((TextView) lv.getChildAt(i).findViewById(R.id.tv_content_title)).getText().toString());
		}
		return out;
	}

	/** Waits until the screen starts another one, and gives the name of its class. */
	static String started(Activity screen) {
		waitFor("the next screen", () -> shadowOf(screen).peekNextStartedActivity() != null);
		// Peeks instead of taking, so the intent stays queued for a later getNextStartedActivity.
		return shadowOf(screen).peekNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void highlightedRowOpensTheDetailAndItsPlayIconPlays() {
		FragmentActivity home = home();
		login(home, "ana", "ana1234");
		// More than two rows are waited for, so subList(0, 3) below cannot fail on a short list.
		waitFor("the recommended contents", () -> titles(home, R.id.lv_highlighted_content).size() > 2);
		assertEquals(Arrays.asList("Ruta de escape", "Vecinos de arriba", "Los guardianes del bosque"),
				titles(home, R.id.lv_highlighted_content).subList(0, 3));
		// getCount counts the adapter's items, including rows not drawn, unlike titles.
		assertEquals(6, ((ListView) home.findViewById(R.id.lv_highlighted_content)).getCount());
		find((ListView) home.findViewById(R.id.lv_highlighted_content), "Vecinos de arriba").findViewById(R.id.iv_cd_play).performClick();
		assertEquals(PlayerActivity.class.getName(), started(home));
		// The player intent is taken off the queue, so started below waits for the next screen.
		shadowOf(home).getNextStartedActivity();
		tap(home, R.id.container, "Los guardianes del bosque");
		assertEquals(ContentDetailActivity.class.getName(), started(home));
		// The detail gets the tapped row's index, 2, the third row.
		assertEquals(2, shadowOf(home).getNextStartedActivity().getIntExtra("extra_position", -1));
	}

	/** Counts views on the server as finished playbacks do: ana stops each content once. */
	static void watched(String... ids) throws Exception {
		String base = "http://127.0.0.1:8642/avs/";
		HttpURLConnection login = (HttpURLConnection) new URL(base + "Login?channel=ANDROID&username=ana&password=ana1234").openConnection();
		// Only the name=value part of the session cookie is kept; the attributes after the first
		// ";" are dropped.
		String cookie = login.getHeaderField("Set-Cookie").split(";")[0];
		for (String id : ids) {
			HttpURLConnection stop = (HttpURLConnection) new URL(base + "StopContent?channel=ANDROID&type=VOD&bookmark=0&contentId=" + id).openConnection();
			stop.setRequestProperty("Cookie", cookie);
			// Every stop must be answered with 200, so a count that failed to register stops the
			// test here.
			assertEquals(200, stop.getResponseCode());
		}
	}

	@Test
	public void mostViewedFollowsTheServersCount() throws Exception {
		// Content 1010 is stopped twice and 1014 once before the list loads; the expected order
		// comes from the server's totals.
		watched("1010", "1014", "1010");
		Activity home = home();
		drawer(home, "Lo más visto");
		Activity most = follow(home);
		waitFor("the most viewed", () -> titles(most, R.id.lv_most_viewed_content).size() > 2);
		assertEquals(Arrays.asList("Océanos profundos", "Piso compartido", "Ruta de escape"), titles(most, R.id.lv_most_viewed_content).subList(0, 3));
	}

	@Test
	public void favouritesOfTheUser() {
		Activity home = home();
		login(home, "ana", "ana1234");
		drawer(home, "Favoritos");
		Activity favs = follow(home);
		waitFor("the favourites", () -> !titles(favs, R.id.lv_favourites_content).isEmpty());
		assertEquals(Arrays.asList("Los guardianes del bosque"), titles(favs, R.id.lv_favourites_content));
		// Logging out there drops the logged-in screens: Back cannot return to them.
		favs.onOptionsItemSelected(shadowOf(favs).getOptionsMenu().findItem(R.id.action_profile));
		waitFor("the profile", () -> favs.findViewById(R.id.bt_close_session) != null);
		favs.findViewById(R.id.bt_close_session).performClick();
		waitFor("the confirmation", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Logging out starts the highlighted screen with the new-task and clear-task flags, which
		// drops the stack of logged-in screens.
		assertEquals(HighlightedContentsActivity.class.getName(), started(favs));
		int newTask = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
		assertEquals(newTask, shadowOf(favs).peekNextStartedActivity().getFlags() & newTask);
	}

	@Test
	public void loggedOutListsAskToLogInAndAnEmptyListSaysSo() {
		FragmentActivity home = home();
		drawer(home, "Favoritos");
		// Logged out, the row starts no screen; the home screen shows a login form instead.
		assertNull(shadowOf(home).peekNextStartedActivity());
		waitFor("the login form", () -> home.findViewById(R.id.bt_login) != null);
		home.onBackPressed();
		settle();
		// Back removes the login form.
		assertNull(home.findViewById(R.id.bt_login));
		drawer(home, "Mis contenidos");
		assertNull(shadowOf(home).peekNextStartedActivity());
		waitFor("the login form", () -> home.findViewById(R.id.bt_login) != null);
		((TextView) home.findViewById(R.id.et_user)).setText("pablo");
		((TextView) home.findViewById(R.id.et_pass)).setText("pablo1234");
		home.findViewById(R.id.bt_login).performClick();
		// The form is gone once the login has gone through.
		waitFor("the login", () -> home.findViewById(R.id.bt_login) == null);
		drawer(home, "Favoritos");
		Activity favs = follow(home);
		// This user has no favourites, so the list shows its empty-state text.
		waitFor("the empty list", () -> seen(favs.findViewById(R.id.container)).contains("No hay contenidos en esta lista."));
	}

	/** The date of that many days ago, as the purchase rows write it. */
	static String daysAgo(int days) {
		// The long literal keeps the product from overflowing: for 25 days, 25 times 86,400,000 is
		// 2,160,000,000, above the int maximum of 2,147,483,647. The date uses the default time
		// zone.
		return new SimpleDateFormat("dd-MM-yyyy").format(new Date(System.currentTimeMillis() - days * 86400000L));
	}

	@Test
	public void myContentsWithTheAdultSectionBehindThePin() {
		FragmentActivity home = home();
		login(home, "ana", "ana1234");
		drawer(home, "Mis contenidos");
		FragmentActivity mine = follow(home);
		// equals, not contains: exactly these two sections, in this order.
		waitFor("the sections", () -> top(mine, R.id.my_contents_container).equals(Arrays.asList("Contenidos generales", "Contenidos para adultos")));
		mine.onOptionsItemSelected(shadowOf(mine).getOptionsMenu().findItem(R.id.action_profile));
		settle();
		mine.onBackPressed();
		settle();
		// After Back from the profile, the profile's fragment is either gone or hidden.
		assertTrue(mine.getSupportFragmentManager().findFragmentById(R.id.container) == null
				|| !mine.getSupportFragmentManager().findFragmentById(R.id.container).isVisible());
		tap(mine, R.id.my_contents_container, "Contenidos generales");
		waitFor("the purchases", () -> top(mine, R.id.my_contents_container).contains("La casa del río"));
		List<String> rows = top(mine, R.id.my_contents_container);
		assertEquals("Noche de tormenta", rows.get(0));
		// The second row text is the first row's purchase line; it is also the assertion's
		// message.
		assertTrue(rows.get(1), rows.get(1).startsWith("Comprado: " + daysAgo(1)));
		// The adult title stays out of the general section.
		assertFalse(rows.contains("Secretos de alcoba"));
		assertEquals(Arrays.asList("Mis contenidos", "Generales"), crumbs(mine));
		mine.onBackPressed();
		tap(mine, R.id.my_contents_container, "Contenidos para adultos");
		waitFor("the PIN dialog", () -> mine.findViewById(R.id.parental_check_pin) != null);
		((TextView) mine.findViewById(R.id.parental_check_pin)).setText("1234");
		mine.findViewById(R.id.acept_pin).performClick();
		waitFor("the adult purchases", () -> top(mine, R.id.my_contents_container).contains("Secretos de alcoba"));
		tap(mine, R.id.my_contents_container, "Secretos de alcoba");
		assertEquals(ContentDetailActivity.class.getName(), started(mine));
		Intent detail = shadowOf(mine).getNextStartedActivity();
		// The detail intent carries the whole list and a position, and the content at that
		// position is the tapped one.
		ContentList shown = detail.<ContentList>getParcelableArrayListExtra("extra_contents").get(detail.getIntExtra("extra_position", -1));
		assertEquals("Adultos, EEUU, 2011, 75 min", shown.getContentSubtitle());
	}

	/** A section of Mis contenidos open, the screen recreated by the system: back goes to the sections, which open again. */
	@Test
	public void myContentsAfterTheScreenIsRecreated() {
		FragmentActivity home = home();
		login(home, "ana", "ana1234");
		drawer(home, "Mis contenidos");
		waitFor("the screen", () -> shadowOf(home).peekNextStartedActivity() != null);
		ActivityController<MyContentsActivity> controller = Robolectric.buildActivity(MyContentsActivity.class,
				shadowOf(home).getNextStartedActivity()).setup();
		tap(controller.get(), R.id.my_contents_container, "Contenidos generales");
		waitFor("the purchases", () -> top(controller.get(), R.id.my_contents_container).contains("La casa del río"));
		// The section is already open when the screen is recreated, so the new instance must
		// restore it.
		FragmentActivity mine = controller.recreate().get();
		waitFor("the purchases", () -> top(mine, R.id.my_contents_container).contains("La casa del río"));
		settle();
		assertEquals(Arrays.asList("Mis contenidos", "Generales"), crumbs(mine));
		mine.onBackPressed();
		settle();
		assertEquals(Arrays.asList("Contenidos generales", "Contenidos para adultos"), top(mine, R.id.my_contents_container));
		tap(mine, R.id.my_contents_container, "Contenidos generales");
		waitFor("the purchases", () -> top(mine, R.id.my_contents_container).contains("La casa del río"));
		mine.onBackPressed();
		mine.onBackPressed();
		settle();
		assertNotNull(mine.getSupportFragmentManager().findFragmentByTag(FragmentShowExit.class.getName()));
	}

	@Test
	public void myContentsDimTheExpiredAndSkipTheWithdrawnPurchase() {
		FragmentActivity home = home();
		login(home, "pablo", "pablo1234");
		drawer(home, "Mis contenidos");
		FragmentActivity mine = follow(home);
		// Exactly two rows: the withdrawn purchase is left out.
		waitFor("the purchases", () -> titles(mine, R.id.lv_my_contents).size() == 2);
		assertEquals(Arrays.asList("Boda en agosto", "Retrospectiva"), titles(mine, R.id.lv_my_contents));
		ListView lv = (ListView) mine.findViewById(R.id.lv_my_contents);
		String dates = ((TextView) lv.getChildAt(0).findViewById(R.id.tv_content_more_info)).getText().toString();
		assertTrue(dates, dates.startsWith("Comprado: " + daysAgo(1)));
		// The expired purchase is shown at alpha 0.4 with its play icon disabled, while the valid
		// one stays fully opaque.
		assertEquals(1f, lv.getChildAt(0).getAlpha(), 0);
		assertEquals(0.4f, lv.getChildAt(1).getAlpha(), 0.01);
		assertFalse(lv.getChildAt(1).findViewById(R.id.iv_cd_play).isEnabled());
	}

	@Test
	public void playIconWorksAfterComingBackThroughADetailBreadcrumb() {
		FragmentActivity home = home();
		login(home, "ana", "ana1234");
		drawer(home, "Categorías");
		drawer(home, "Infantil");
		waitFor("the categories", () -> shadowOf(home).peekNextStartedActivity() != null);
		ActivityController<CategoriesActivity> controller = Robolectric.buildActivity(CategoriesActivity.class,
				shadowOf(home).getNextStartedActivity()).setup();
		CategoriesActivity cats = controller.get();
		tap(cats, R.id.categories_container, "Los guardianes del bosque");
		// The intent is taken off the queue and started by hand below, while the categories screen
		// is paused and stopped as on a device.
		Intent toDetail = shadowOf(cats).getNextStartedActivity();
		controller.pause().stop();
		ContentDetailActivity detail = start(toDetail);
		// Breadcrumb 1 finishes the detail with a result, without starting another screen.
		detail.getActionBar().setSelectedNavigationItem(1);
		settle();
		assertTrue(detail.isFinishing());
		// Restart, then the result, then resume: the order in which Android brings a screen back
		// from a finished child screen.
		controller.restart();
		shadowOf(cats).receiveResult(toDetail, Activity.RESULT_OK, shadowOf(detail).getResultIntent());
		controller.resume();
		settle();
		assertEquals(Arrays.asList("Categorías", "Infantil"), crumbs(cats));
		row(cats, R.id.categories_container, "Los guardianes del bosque").findViewById(R.id.iv_cd_play).performClick();
		assertEquals(PlayerActivity.class.getName(), started(cats));
	}
}
