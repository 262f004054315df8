/*
 * Drives the live-TV channel list reached from the drawer, using inherited helpers such as drawer,
 * onAir, dialog, string, started and open. Each test opens the list, often after logging a test
 * user in. It checks the rows, the dialogs and the intents that start PlayerActivity against the
 * programme the backend has on air for each channel. The player helper asserts every extra of a
 * live-player intent in one place. The last tests stop the backend, or feed server errors straight
 * to the live services, to reach the failure paths.
 */
package com.accenture.smartono.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.accenture.smartono.events.Events;
import com.accenture.smartono.events.TVEvents;
import com.accenture.smartono.rest.ApplicationController;
import com.accenture.smartono.rest.live.LiveChannelsService;
import com.accenture.smartono.rest.live.LiveFacade;
import com.accenture.smartono.rest.live.LiveInfoService;
import com.accenture.smartono.util.DateUtil;
import com.accenture.smartono.views.NavDrawerActivity;
import com.accenture.smartono.views.channel.ChannelActivity;
import com.accenture.smartono.views.live.LiveActivity;
import com.accenture.smartono.views.player.PlayerActivity;
import com.google.gson.JsonObject;

import backend.Backend;
import de.greenrobot.event.EventBus;

import es.dradavel.smarttve.R;

import java.lang.reflect.Field;

import org.json.JSONObject;
import org.junit.Test;

/**
 * The channels on air now, playing a live channel, the next programme and a programme's detail, from the
 * drawer's "Canales". Rows: channels 1, 2, 4 and 5 (3 is not a live channel).
 */
public class ChannelsTest extends TvScreens {

	/**
	 * Channel ids in row order; the array's length is also the number of rows the list must draw.
	 */
	private static final String[] ROWS = { "1", "2", "4", "5" };

	/** The channel list, once its rows are drawn. */
	private ListView channels(NavDrawerActivity home) {
		ChannelActivity screen = drawer(home, NavDrawerActivity.SECTION_CHANNEL);
		ListView list = (ListView) screen.findViewById(R.id.ListViewChannel);
		// Waits for exactly four children, so that every row is laid out before the tests index
		// into them.
		waitFor("the channel rows", () -> list.getChildCount() == ROWS.length);
		return list;
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/** What the row shows of a programme: "  h:mm - h:mm, N min.". */
	private static String time(JsonObject p) {
		// duration is in seconds and is divided by 60 with integer division, so 5400 gives "90
		// min." and 5430 still gives "90 min.".
		return "  " + DateUtil.getHourMin(p.get("startTime").getAsString()) + " - " + DateUtil.getHourMin(p.get("endTime").getAsString())
				+ ", " + p.get("duration").getAsLong() / 60 + " min.";
	}

	/**
	 * The stream address is built from the channel id, endTime must equal the on-air programme's
	 * end, and "activity" names the screen that started the player.
	 */
	private static Bundle player(Intent intent, String channel, String from) throws Exception {
		assertEquals(PlayerActivity.class.getName(), intent.getComponent().getClassName());
		Bundle b = intent.getExtras();
		assertEquals("LIVE", b.getString("TYPE_CONTENT_TO_PLAYER"));
		assertEquals(channel, b.getString("channelId"));
		assertEquals("http://127.0.0.1:8642/hls/live/" + channel + "/index.m3u8", b.getString("URL_TO_PLAYER"));
		assertEquals(onAir(channel).get("endTime").getAsLong(), b.getLong("endTime"));
		assertEquals(from, b.getString("activity"));
		return b;
	}

	@Test
	public void eachChannelWithItsProgrammeOnAirSubscribedOnesEnabled() throws Exception {
		NavDrawerActivity home = home();
		login(home, "pablo", "pablo1234");
		ListView list = channels(home);
		for (int i = 0; i < ROWS.length; i++) {
			View row = list.getChildAt(i);
			JsonObject p = onAir(ROWS[i]);
			assertEquals(p.get("title").getAsString(), text(row, R.id.textViewTittle));
			assertEquals(time(p), text(row, R.id.textViewTime));
			// pablo's package has every live channel but Deportes Plus (4); it is the fourth of Canal Uno's.
			assertEquals(ROWS[i].equals("4") ? Color.DKGRAY : Color.WHITE, ((TextView) row.findViewById(R.id.textViewTittle)).getCurrentTextColor());
		}
	}

	@Test
	public void playChannelOpensLivePlayer() throws Exception {
		NavDrawerActivity home = home();
		login(home, "ana", "ana1234");
		ListView list = channels(home);
		list.getChildAt(0).findViewById(R.id.iv_play).performClick();
		// The list's context is the ChannelActivity that holds it, which is where the start is
		// recorded.
		player(started((ChannelActivity) list.getContext()), "1", "channel");
	}

	@Test
	public void playAsksLoginPackageAndPin() throws Exception {
		ListView list = channels(home());
		ChannelActivity screen = (ChannelActivity) list.getContext();
		list.getChildAt(0).findViewById(R.id.iv_play).performClick();
		// Logged out, play shows the msg_1 dialog instead of starting anything.
		assertEquals(string(R.string.msg_1), dialog());

		login(screen, "pablo", "pablo1234");
		View sports = list.getChildAt(2);
		sports.findViewById(R.id.iv_play).performClick();
		// The third row is channel 4. The expected message depends on the programme on air: the
		// blackout title gives msg_101, and any other gives msg_2.
		boolean blackout = text(sports, R.id.textViewTittle).equals("Partido en directo");
		assertEquals(string(blackout ? R.string.msg_101 : R.string.msg_2), dialog());

		// Cine Clásico's programmes are all above pablo's parental level.
		list.getChildAt(3).findViewById(R.id.iv_play).performClick();
		waitFor("the PIN dialog", () -> screen.findViewById(R.id.parental_check_pin) != null);
		((TextView) screen.findViewById(R.id.parental_check_pin)).setText("1111");
		screen.findViewById(R.id.acept_pin).performClick();
		waitFor("the wrong PIN message", () -> screen.findViewById(R.id.txt_error).getVisibility() == View.VISIBLE);
		((TextView) screen.findViewById(R.id.parental_check_pin)).setText("4321");
		screen.findViewById(R.id.acept_pin).performClick();
		// The corrected PIN starts the player for channel 5, the fourth row.
		player(started(screen), "5", "channel");
		// The dialog is checked as closed only after the player's start has been seen.
		waitFor("the PIN dialog closed", () -> screen.findViewById(R.id.parental_check_pin) == null);
	}

	@Test
	public void atTheProgrammesEndThePlayerChecksAgainAndCarriesOn() throws Exception {
		NavDrawerActivity home = home();
		login(home, "ana", "ana1234");
		ListView list = channels(home);
		ChannelActivity screen = (ChannelActivity) list.getContext();
		list.getChildAt(0).findViewById(R.id.iv_play).performClick();
		Intent intent = started(screen);
		// Played as the programme before the one on air ended.
		JsonObject now = onAir("1");
		// Giving endTime the on-air programme's start makes the player's programme already over,
		// so the player has to check again right away.
		intent.putExtra("endTime", now.get("startTime").getAsLong());
		PlayerActivity player = open(intent, screen);
		// Reflection reads the player's private endTime, which holds milliseconds: the backend's
		// seconds times 1000.
		Field end = PlayerActivity.class.getDeclaredField("endTime");
		end.setAccessible(true);
		waitFor("the end of the programme on air", () -> {
			try {
				return end.getLong(player) == now.get("endTime").getAsLong() * 1000;
			} catch (IllegalAccessException e) {
				throw new AssertionError(e);
			}
		});
		// After the new check, the player stays open instead of finishing.
		assertFalse(player.isFinishing());
	}

	@Test
	public void rowOpensProgrammeDetailThatPlays() throws Exception {
		NavDrawerActivity home = home();
		login(home, "ana", "ana1234");
		ListView list = channels(home);
		// The second row is channel 2; the click goes through the list's item-click path.
		list.performItemClick(list.getChildAt(1), 1, 0);
		LiveActivity live = next((ChannelActivity) list.getContext());
		View play = live.findViewById(R.id.play);
		waitFor("the play button", () -> play.getVisibility() == View.VISIBLE);
		JsonObject p = onAir("2");
		// The detail shows the programme's title and description along with the text "Noticias
		// 24".
		assertTrue(texts(live.getWindow().getDecorView()).containsAll(java.util.Arrays.asList(p.get("title").getAsString(),
				p.get("contentDescription").getAsString(), "Noticias 24")));
		play.performClick();
		// The player is started from the detail with "live" as its origin.
		player(started(live), "2", "live");
	}

	@Test
	public void withoutTheServerThePinSaysSoAndTheListStopsLoading() throws Exception {
		NavDrawerActivity home = home();
		login(home, "pablo", "pablo1234");
		ListView list = channels(home);
		ChannelActivity screen = (ChannelActivity) list.getContext();
		list.getChildAt(3).findViewById(R.id.iv_play).performClick();
		waitFor("the PIN dialog", () -> screen.findViewById(R.id.parental_check_pin) != null);
		// The server is stopped only after the dialog is open, so the PIN check alone meets the
		// failure.
		Backend.stop();
		((TextView) screen.findViewById(R.id.parental_check_pin)).setText("4321");
		screen.findViewById(R.id.acept_pin).performClick();
		assertEquals(string(R.string.error_no_internet), dialog());

		// Opened again, the list cannot load: its loading view goes all the same.
		ChannelActivity again = drawer(screen, NavDrawerActivity.SECTION_CHANNEL);
		View loading = again.findViewById(R.id.wheel);
		waitFor("the end of loading", () -> loading.getVisibility() == View.GONE);
	}

	/** Counts the failures the live services' facade posts. */
	public static class LiveFailures {
		int channels;
		int info;

		/**
		 * EventBus delivers to each onEvent by its parameter type; only failed events are counted.
		 */
		public void onEvent(Events.LiveChannelsEvent event) {
			if (!event.getSuccess()) {
				channels++;
			}
		}

		public void onEvent(TVEvents.LiveInfoEvent event) {
			if (!event.getSuccess()) {
				info++;
			}
		}
	}

	/** Errors of the server's own, which the backend replacement never sends, are posted as failures. */
	@Test
	public void serverErrorsArePostedAsFailures() throws Exception {
		LiveFailures failures = new LiveFailures();
		EventBus.getDefault().register(failures);
		ApplicationController app = ApplicationController.getInstance();
		// The facade gets the ApplicationController as its context, and its handler is handed to
		// both services.
		Handler handler = handler(new LiveFacade(app));
		// The same KO reply object goes to both services.
		JSONObject error = new JSONObject("{\"resultCode\":\"KO\",\"errorDescription\":\"x\"}");
		new LiveChannelsService(app, handler).onResponse(error);
		new LiveInfoService(app, handler).onResponse(error);
		// Failures are posted only after the main looper runs the handler's messages.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, failures.channels);
		assertEquals(1, failures.info);
	}
}
