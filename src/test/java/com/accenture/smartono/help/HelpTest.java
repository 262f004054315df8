/*
 * Checks the Help screen opened from the home screen's drawer: the tab titles, each tab's
 * questions, an answer expanding under its question, and how the tabs behave when the backend's
 * help data is shortened or unavailable. help() and page() do the navigation and waiting the tests
 * share.
 */
package com.accenture.smartono.help;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.ActionBar;
import android.widget.ExpandableListView;
import android.widget.TextView;

import backend.Backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import com.accenture.smartono.AppHarness;
import com.accenture.smartono.views.NavDrawerActivity;
import com.accenture.smartono.views.help.HelpActivity;

import es.dradavel.smarttve.R;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/** The drawer's Help, its three tabs read from the help file the backend serves. */
public class HelpTest extends AppHarness {

	/** The drawer's Help tapped on the home screen; the help screen once its tabs are up. */
	private static HelpActivity help(NavDrawerActivity home) {
		ExpandableListView drawer = home.getmDrawerListView();
		int g = NavDrawerActivity.SECTION_HELP;
		// An ExpandableListView item click takes a flat position, so the group index is packed and
		// converted first.
		drawer.performItemClick(null, drawer.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(g)), g);
		HelpActivity help = follow(home);
		waitFor("the help tabs", () -> help.getActionBar().getTabCount() == 3);
		return help;
	}

	/** The questions list of the tab's page. */
	private static ExpandableListView page(HelpActivity help, int tab) {
		help.getActionBar().getTabAt(tab).select();
		// The tag is the one FragmentPagerAdapter gives each page, android:switcher:<pager
		// id>:<position>; the page exists only after its tab is selected and the pager has run.
		waitFor("the page of tab " + tab, () -> help.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + tab) != null);
		return (ExpandableListView) help.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + tab)
				.getView().findViewById(R.id.lv_faq);
	}

	@Test
	public void eachTabListsItsQuestionsThatOpenToTheirAnswers() {
		HelpActivity help = help(home());
		String[] titles = { "General", "Acceso", "Funcionalidades" };
		List<List<String>> questions = Arrays.asList(
				Arrays.asList("¿Qué es este servicio?", "¿Necesito registrarme?", "¿Qué cuesta?"),
				Arrays.asList("¿Cómo inicio sesión?", "He olvidado mi PIN", "¿En cuántos dispositivos puedo usarlo?"),
				Arrays.asList("¿Cómo marco un favorito?", "¿Puedo seguir viendo donde lo dejé?"));
		String[] answers = { "Un videoclub y televisión en directo en tu móvil.", "Desde el menú, con tu usuario y contraseña.",
				"Pulsa el corazón en la ficha del contenido." };
		for (int t = 0; t < 3; t++) {
			// A copy, because the lambdas below may capture only effectively final locals and t
			// changes on each turn.
			int i = t;
			ActionBar.Tab tab = help.getActionBar().getTabAt(i);
			assertEquals(titles[i], ((TextView) tab.getCustomView().findViewById(R.id.text_help)).getText().toString());
			ExpandableListView faq = page(help, i);
			waitFor("the questions of " + titles[i], () -> texts(faq).equals(questions.get(i)));
			// Tapping group 0 expands the first question, so its answer becomes the second text of
			// the list.
			faq.performItemClick(faq.getChildAt(0), 0, 0);
			waitFor("the answer", () -> texts(faq).get(1).equals(answers[i]));
		}
	}

	/** A help file with its first category only: that tab lists it, the other two stay empty. */
	@Test
	public void aHelpFileWithOneCategoryLeavesTheOtherTabsEmpty() throws Exception {
		Field data = Backend.class.getDeclaredField("data");
		data.setAccessible(true);
		JsonArray categories = ((JsonObject) data.get(Backend.start())).getAsJsonArray("help");
		// Index 2 goes before index 1: removing 1 first would shift the third category down, and
		// remove(2) would then run past the end.
		categories.remove(2);
		categories.remove(1);
		HelpActivity help = help(home());
		ExpandableListView general = page(help, 0);
		waitFor("the questions of General", () -> texts(general).contains("¿Qué es este servicio?"));
		assertTrue(texts(page(help, 1)).isEmpty());
		assertTrue(texts(page(help, 2)).isEmpty());
	}

	@Test
	public void withoutTheHelpFileTheTabsHaveNoQuestions() {
		NavDrawerActivity home = home();
		// Stopped after the home screen has loaded, so only the requests the help screen makes go
		// unanswered; settle lets those failures arrive before the pages are read.
		Backend.stop();
		HelpActivity help = help(home);
		settle();
		for (int i = 0; i < 3; i++) {
			assertTrue(texts(page(help, i)).isEmpty());
		}
	}
}
