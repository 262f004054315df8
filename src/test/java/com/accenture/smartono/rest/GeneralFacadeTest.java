/*
 * Hands hand-built JSON replies directly to each general service's Volley listener, along with the
 * Handler the harness takes from a GeneralFacade. The test then checks what the facade's observers
 * receive once the main looper runs the posted messages. The services are built by reflection
 * through their (Context, Handler) constructor, so one loop covers six of them.
 */
package com.accenture.smartono.rest;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.accenture.smartono.AppHarness;
import com.accenture.smartono.rest.general.FavoriteContentsService;
import com.accenture.smartono.rest.general.GeneralFacade;
import com.accenture.smartono.rest.general.LastViewedService;
import com.accenture.smartono.rest.general.SetFavoriteService;
import com.accenture.smartono.rest.general.SetRatingService;
import com.accenture.smartono.rest.general.SimilarContentsService;
import com.accenture.smartono.rest.general.SpecialContentsService;
import com.android.volley.Response;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Replies the backend replacement never sends, handed to the services with the handler of a facade built as the app builds it. */
public class GeneralFacadeTest extends AppHarness {

	/** Each service's error description, and similar contents that do not fit the model, reach the facade's observers. */
	@Test
	@SuppressWarnings("unchecked")
	public void serverErrorsReachTheObservers() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		GeneralFacade facade = new GeneralFacade(app);
		List<Object> seen = new ArrayList<>();
		// The observer records only the argument it is given.
		facade.addObserv((o, arg) -> seen.add(arg));
		Handler handler = handler(facade);
		// Each error description is set to the service's simple name, so the order of the
		// observers' list shows which service reported and when.
		for (Class<?> c : Arrays.asList(FavoriteContentsService.class, SimilarContentsService.class, LastViewedService.class,
				SpecialContentsService.class, SetFavoriteService.class, SetRatingService.class)) {
			((Response.Listener<JSONObject>) c.getConstructor(Context.class, Handler.class).newInstance(app, handler))
					.onResponse(new JSONObject("{\"resultCode\":\"KO\",\"errorDescription\":\"" + c.getSimpleName() + "\"}"));
		}
		// A successful reply whose resultObj is a string rather than an object; it adds the
		// seventh notification.
		new SimilarContentsService(app, handler).onResponse(new JSONObject("{\"resultCode\":\"OK\",\"errorDescription\":\"\",\"resultObj\":\"x\"}"));
		// The services reach the facade through its handler, so nothing reaches the observers
		// until the main looper is idled.
		shadowOf(Looper.getMainLooper()).idle();
		// Math.min keeps subList from throwing when fewer than six arrived, so that the size check
		// can report the shortfall.
		assertEquals(Arrays.asList("FavoriteContentsService", "SimilarContentsService", "LastViewedService", "SpecialContentsService",
				"SetFavoriteService", "SetRatingService"), seen.subList(0, Math.min(6, seen.size())));
		assertEquals(7, seen.size());
	}
}
