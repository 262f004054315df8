/*
 * Searches from the home screen's action bar, then checks the result list, its empty text and the
 * detail a result opens. A third test reaches the SearchContentService inside a new
 * SearchContentFacade by reflection and feeds it error replies. It checks that the facade's
 * observers receive each error text in order.
 */
package com.accenture.smartono.vod;

import static com.accenture.smartono.vod.VodScreens.open;
import static com.accenture.smartono.vod.VodScreens.row;
import static com.accenture.smartono.vod.VodScreens.search;
import static com.accenture.smartono.vod.VodScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.accenture.smartono.AppHarness;
import com.accenture.smartono.rest.searchcontent.SearchContentFacade;
import com.accenture.smartono.rest.searchcontent.SearchContentService;
import com.accenture.smartono.views.search.SearchActivity;

import es.dradavel.smarttve.R;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The action bar's search, its results and the detail a result opens. */
public class SearchTest extends AppHarness {

	@Test
	public void resultsOpenTheirDetail() {
		SearchActivity results = search(home(), "guardia");
		// Waits until the results are drawn, so texts below reads a filled list.
		row(results, R.id.lv_search_contents, "Guardia nocturna");
		// containsAll ignores order and allows other matches of the query.
		assertTrue(texts(results.findViewById(R.id.lv_search_contents)).containsAll(
				java.util.Arrays.asList("Los guardianes del bosque", "Guardia nocturna", "Guardia nocturna 2")));
		Activity detail = open(results, R.id.lv_search_contents, "Guardia nocturna 2");
		// The synopsis arrives after the screen opens, so it is polled before its text is read.
		waitFor("the synopsis", () -> texts(detail.findViewById(R.id.description)).size() > 0);
		assertEquals("Guardia nocturna 2", text(detail, R.id.tv_cd_content_title));
		// startsWith because the synopsis goes on past its first sentence.
		assertTrue(texts(detail.findViewById(R.id.description)).get(0).startsWith("Segundo episodio: el relevo."));
	}

	@Test
	public void aSearchThatFindsNothingSaysSo() {
		SearchActivity results = search(home(), "zzz");
		View empty = results.findViewById(android.R.id.empty);
		waitFor("the empty text", () -> empty.getVisibility() == View.VISIBLE);
		assertEquals(results.getString(R.string.search_results_empty_list), text(results, android.R.id.empty));
	}

	/** Replies the backend replacement never sends: an error description, or the execute error, reach the search's observers. */
	@Test
	public void serverErrorsReachTheSearchObservers() throws Exception {
		// Called only to start the application; the returned screen is not used.
		home();
		SearchContentFacade facade = new SearchContentFacade(RuntimeEnvironment.getApplication());
		List<Object> seen = new ArrayList<>();
		facade.addObserv((o, arg) -> seen.add(arg));
		// Read by reflection with setAccessible, as the test has no other way to get at the
		// facade's service.
		Field f = SearchContentFacade.class.getDeclaredField("searchContentService");
		f.setAccessible(true);
		SearchContentService service = (SearchContentService) f.get(facade);
		service.onResponse(new JSONObject("{\"errorDescription\":\"x\"}"));
		// With an empty errorDescription, the observers get the message field instead.
		service.onResponse(new JSONObject("{\"errorDescription\":\"\",\"message\":\"3021-Execute request error\"}"));
		shadowOf(Looper.getMainLooper()).idle();
		// One argument per reply, in the order the replies were given.
		assertEquals(Arrays.asList("x", "3021-Execute request error"), seen);
	}
}
