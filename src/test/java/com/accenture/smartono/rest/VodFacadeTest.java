/*
 * Checks how the VOD services treat replies the test backend never produces, by passing each reply
 * straight to a service's onResponse together with the handler of a fresh VodFacade. Catalogue
 * results travel over the greenrobot EventBus, where the Catalogue subscriber records them. The
 * other services tell the facade's observers, which append to the seen list. handler() must run
 * before any service is built, because it also sets app.
 */
package com.accenture.smartono.rest;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.accenture.smartono.AppHarness;
import com.accenture.smartono.events.SessionEvents;
import com.accenture.smartono.rest.vod.ADVService;
import com.accenture.smartono.rest.vod.CatalogueTreeService;
import com.accenture.smartono.rest.vod.ContentDetailsService;
import com.accenture.smartono.rest.vod.ContentListService;
import com.accenture.smartono.rest.vod.RatingService;
import com.accenture.smartono.rest.vod.RecommendedContentsService;
import com.accenture.smartono.rest.vod.VodFacade;

import de.greenrobot.event.EventBus;
import es.dradavel.smarttve.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Replies the backend replacement never sends, handed to the services with the handler of a facade built as the app builds it. */
public class VodFacadeTest extends AppHarness {

	/** Keeps whether each catalogue answer the facade posts succeeded. */
	public static class Catalogue {
		/**
		 * One entry per RestCatalogueTreeEvent, in the order the events were posted.
		 */
		final List<Boolean> answers = new ArrayList<>();

		/**
		 * Once an instance is registered, EventBus delivers to this method by its onEvent name and
		 * its parameter type.
		 */
		public void onEvent(SessionEvents.RestCatalogueTreeEvent event) {
			answers.add(event.getSuccess());
		}
	}

	/**
	 * Set by handler(), so it is null until that helper has run.
	 */
	private Context app;
	/**
	 * JUnit creates a new instance for each test, so this list starts empty in every test.
	 */
	private final List<Object> seen = new ArrayList<>();

	/** The handler of a new facade whose observer keeps what it is told. */
	private Handler handler() throws Exception {
		app = RuntimeEnvironment.getApplication();
		VodFacade facade = new VodFacade(app);
		facade.addObserv((o, arg) -> seen.add(arg));
		return handler(facade);
	}

	/**
	 * An error description, or a catalogue without categories, is told as a failure: the splash says the catalogue failed, and
	 * the other services' error descriptions reach the facade's observers.
	 */
	@Test
	public void serverErrorsAreToldAsFailures() throws Exception {
		Catalogue catalogue = new Catalogue();
		// Registered before any reply is handed over, so that no posted event is missed.
		EventBus.getDefault().register(catalogue);
		Handler handler = handler();
		new CatalogueTreeService(app, handler).onResponse(new JSONObject("{\"resultCode\":\"KO\",\"errorDescription\":\"x\"}"));
		// An OK code with an empty categoryList still counts as a failure; it gives the second
		// false.
		new CatalogueTreeService(app, handler).onResponse(
				new JSONObject("{\"resultCode\":\"OK\",\"errorDescription\":\"\",\"resultObj\":{\"categoryList\":[]}}"));
		// Two services reply with the description "x", but the observers' list expects it only
		// once.
		new ContentDetailsService(app, handler).onResponse(new JSONObject("{\"resultCode\":\"KO\",\"errorDescription\":\"x\"}"));
		new RatingService(app, handler).onResponse(new JSONObject("{\"resultCode\":\"KO\",\"errorDescription\":\"rating\"}"));
		new RecommendedContentsService(app, handler).onResponse(new JSONObject("{\"resultCode\":\"KO\",\"errorDescription\":\"recommended\"}"));
		new ADVService(app, handler).onResponse(new JSONObject("{\"resultCode\":\"KO\",\"errorDescription\":\"adv\"}"));
		// The null and "1" fill the constructor's further arguments; only the error path runs
		// here.
		new ContentListService(app, handler, null, "1").onResponse(new JSONObject("{\"resultCode\":\"KO\",\"errorDescription\":\"list\"}"));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Arrays.asList(false, false), catalogue.answers);
		assertEquals(Arrays.asList("x", "rating", "recommended", "adv", "list"), seen);
	}

	/**
	 * A well-formed advertisement list, with one banner and its image address, reaches the
	 * observers as the getadv_ok string.
	 */
	@Test
	public void anAdWithAnImageIsReceived() throws Exception {
		Handler handler = handler();
		new ADVService(app, handler).onResponse(new JSONObject("{\"resultCode\":\"OK\",\"errorDescription\":\"\",\"resultObj\":"
				+ "{\"ADVList\":[{\"adUnitId\":\"AU1\",\"type\":\"banner\",\"imgUrl\":\"http://127.0.0.1:8642/images/ad.png\"}]}}"));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Arrays.asList(app.getString(R.string.getadv_ok)), seen);
	}
}
