/*
 * Checks ErrorHelper.getMessage against each kind of Volley failure under a plain Application: a
 * 422 whose JSON body has an error field gives that text, a 503 with an empty body and a timeout
 * both give the server-down string, no connection gives the no-internet string, and null gives the
 * generic error.
 */
package com.accenture.smartono.util;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;

import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;

import es.dradavel.smarttve.R;

import java.nio.charset.StandardCharsets;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The texts every failed request shows, by the kind of failure. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ErrorHelperTest {

	private static ServerError server(int status, String body) {
		// The response carries the status and the UTF-8 body, with no headers and notModified set
		// to false.
		return new ServerError(new NetworkResponse(status, body.getBytes(StandardCharsets.UTF_8),
				Collections.<String, String>emptyMap(), false));
	}

	@Test
	public void eachFailureGetsItsText() {
		Context c = RuntimeEnvironment.getApplication();
		assertEquals("Usuario bloqueado", ErrorHelper.getMessage(server(422, "{\"error\":\"Usuario bloqueado\"}"), c));
		assertEquals(c.getString(R.string.error_generic_server_down), ErrorHelper.getMessage(server(503, ""), c));
		assertEquals(c.getString(R.string.error_generic_server_down), ErrorHelper.getMessage(new TimeoutError(), c));
		assertEquals(c.getString(R.string.error_no_internet), ErrorHelper.getMessage(new NoConnectionError(), c));
		assertEquals(c.getString(R.string.error_generic_error), ErrorHelper.getMessage(null, c));
	}
}
