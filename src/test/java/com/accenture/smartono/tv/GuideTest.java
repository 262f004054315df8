/*
 * Drives the programme guide on Robolectric the way a user reaches it from the drawer: opening it,
 * scrolling the grid and channel column together, stepping days with the arrows and the wheel,
 * filtering channels, and losing the server partway through a load. Each test gets the guide
 * through the navigation helpers of TvScreens and polls with waitFor, because channels, grid and
 * cache files arrive asynchronously. The private helpers read state straight off the view tree and
 * the app's private file list: column gives the channel names, label the day shown, caches the
 * cache files of one day, and filter opens the filter dialog and clicks one option.
 * ServerGoneAfterChannels and EpgFailures are EventBus subscribers that single tests register, to
 * cut the server at a chosen moment or to count failed answers.
 */
package com.accenture.smartono.tv;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.accenture.smartono.events.Events;
import com.accenture.smartono.events.TVEvents;
import com.accenture.smartono.rest.ApplicationController;
import com.accenture.smartono.rest.epg.EPGFacade;
import com.accenture.smartono.rest.epg.EPGService;
import com.accenture.smartono.views.NavDrawerActivity;
import com.accenture.smartono.views.dialogFragment.CustomProgressDialog;
import com.accenture.smartono.views.guide.ChannelItem;
import com.accenture.smartono.views.guide.EPGActivity;
import com.accenture.smartono.views.guide.EPGView;
import com.accenture.smartono.views.live.LiveActivity;

import backend.Backend;
import de.greenrobot.event.EventBus;

import es.dradavel.smarttve.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The guide, its day and its channel filter, from the drawer's "Guía". Landscape, so that the channel
 * column scrolls.
 */
@Config(qualifiers = "land")
public class GuideTest extends TvScreens {

	/** The names in the channel column. */
	private static List<String> column(EPGActivity guide) {
		// Every child of channelContainer is cast to ChannelItem, so the list follows the
		// children's order, which showsColumn then compares.
		FrameLayout c = (FrameLayout) guide.findViewById(R.id.channelContainer);
		List<String> names = new ArrayList<>();
		for (int i = 0; i < c.getChildCount(); i++) {
			names.add(((ChannelItem) c.getChildAt(i)).getChannelName());
		}
		return names;
	}

	private static void showsColumn(EPGActivity guide, String... names) {
		// The whole list is compared in order, so an extra, missing or reordered channel keeps the
		// wait going until it gives up; the description carries the expected names for that
		// failure.
		waitFor("the channels " + Arrays.toString(names), () -> column(guide).equals(Arrays.asList(names)));
	}

	/** The label of the day so many days from today. */
	private static String day(int days) {
		// Calendar.add rolls over months and years, so one day after the last of December gives
		// the first of January of the next year; the default locale and time zone decide the date.
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DATE, days);
		return new SimpleDateFormat("dd/MM/yyyy").format(c.getTime());
	}

	private static String label(EPGActivity guide) {
		// The label is read as plain text, and the tests check it with endsWith, so any text
		// before the date is allowed.
		return ((TextView) guide.findViewById(R.id.days_spinner)).getText().toString();
	}

	/** The guide's cache files of the day so many days from today. */
	private static List<String> caches(EPGActivity guide, int days) {
		// Files are matched by kind, SIMPLE_, the day of the month and a numeric suffix; the
		// suffix is stripped, so a file ListChannelsDataSIMPLE_7_123 is listed as
		// ListChannelsDataSIMPLE_7.
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DATE, days);
		List<String> out = new ArrayList<>();
		for (String f : guide.fileList()) {
			if (f.matches("(EPGRenderData|ListChannelsData)SIMPLE_" + c.get(Calendar.DATE) + "_\\d+")) {
				out.add(f.replaceAll("_\\d+$", ""));
			}
		}
		// Natural order puts EPGRenderData before ListChannelsData, the order the first test
		// expects.
		out.sort(null);
		return out;
	}

	private static void filter(EPGActivity guide, int option) {
		// Clearing ShadowDialog's record means the latest dialog below can only be the one this
		// call opens, not one left from an earlier filter.
		ShadowDialog.reset();
		guide.onOptionsItemSelected(shadowOf(guide).getOptionsMenu().findItem(R.id.action_filter));
		// The wait is for both the dialog and the option inside it, since the dialog's content may
		// be laid out after it shows.
		waitFor("the filter", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(option) != null);
		ShadowDialog.getLatestDialog().findViewById(option).performClick();
	}

	@Test
	public void gridOfTheDayInStepWithTheChannelsAndCached() throws Exception {
		NavDrawerActivity home = home();
		login(home, "ana", "ana1234");
		EPGActivity guide = drawer(home, NavDrawerActivity.SECTION_GUIDE);
		// Logged in, the default filter lists four channels.
		showsColumn(guide, "Canal Uno", "Noticias 24", "Deportes Plus", "Cine Clásico");
		assertTrue(label(guide).endsWith(day(0)));
		// On first opening, today has exactly one render cache and one channel-list cache.
		assertEquals(Arrays.asList("EPGRenderDataSIMPLE_" + Calendar.getInstance().get(Calendar.DATE),
				"ListChannelsDataSIMPLE_" + Calendar.getInstance().get(Calendar.DATE)), caches(guide, 0));
		// The grid opens at the "now" line: no "go now" button.
		View goNow = guide.findViewById(R.id.goToday);
		assertEquals(View.INVISIBLE, goNow.getVisibility());

		EPGView grid = (EPGView) guide.findViewById(R.id.epgView);
		View channels = guide.findViewById(R.id.channelListScrollV);
		// The channel column glides on after a flick: the grid keeps level with it frame by frame.
		flick(channels, 20, 200, -30);
		// Sixty frames of about 16 ms each let the fling run for about a second before the two
		// scroll positions are compared.
		frames(guide);
		assertTrue(channels.getScrollY() > 0);
		assertEquals(channels.getScrollY(), grid.getCurrentY());
		// A slow downward drag of 150 px, from y 50 to y 200, with no fling, brings both the grid
		// and the column back to the top.
		drag(grid, 100, 50, 100, 200);
		assertEquals(0, grid.getCurrentY());
		assertEquals(0, channels.getScrollY());
		// Away from "now" (later in the morning, earlier in the afternoon) the button shows.
		int dx = Calendar.getInstance().get(Calendar.HOUR_OF_DAY) < 12 ? -300 : 300;
		drag(grid, 200, 100, 200 + dx, 100);
		drag(grid, 200, 100, 200 + dx, 100);
		assertEquals(View.VISIBLE, goNow.getVisibility());

		// A channel tile plays to the end the render cache gives for the programme on air.
		((FrameLayout) guide.findViewById(R.id.channelContainer)).getChildAt(0).performClick();
		// onAir asks the server for the programme of channel id 1; its endTime must equal the
		// extra in the intent the first tile starts.
		Intent play = started(guide);
		assertEquals(onAir("1").get("endTime").getAsLong(), play.getLongExtra("endTime", 0));

		// Back in the guide, the day is read from its caches.
		String[] files = guide.fileList();
		EPGActivity again = drawer(guide, NavDrawerActivity.SECTION_GUIDE);
		showsColumn(again, "Canal Uno", "Noticias 24", "Deportes Plus", "Cine Clásico");
		assertArrayEquals(files, again.fileList());
	}

	@Test
	public void arrowsAndWheelChooseTheDayGoTodayReturns() {
		// This test runs logged out.
		EPGActivity guide = drawer(home(), NavDrawerActivity.SECTION_GUIDE);
		showsColumn(guide, "Canal Uno", "Noticias 24", "Deportes Plus", "Cine Clásico");
		View goNow = guide.findViewById(R.id.goToday);

		guide.findViewById(R.id.gotoDayAfter).performClick();
		assertTrue(label(guide).endsWith(day(1)));
		// Two files for a day means both of its caches have been written.
		waitFor("tomorrow's caches", () -> caches(guide, 1).size() == 2);
		assertEquals(View.VISIBLE, goNow.getVisibility());

		// The day label is also the button that opens the wheel dialog, whose view R.id.speed
		// holds the days.
		guide.findViewById(R.id.days_spinner).performClick();
		Dialog wheel = ShadowDialog.getLatestDialog();
		View days = wheel.findViewById(R.id.speed);
		// The wheel must be laid out first, so the drag's coordinates fall inside it.
		waitFor("the wheel", () -> days.getHeight() > 0);
		// Rolled up to its end: the fourteenth day.
		drag(days, days.getWidth() / 2f, days.getHeight() / 2f, days.getWidth() / 2f, -3000);
		// Today is day 0, so the fourteenth day is day(13).
		assertTrue(label(guide).endsWith(day(13)));
		assertTrue(!wheel.isShowing());
		waitFor("the caches of the fourteenth day", () -> caches(guide, 13).size() == 2);
		// The arrows follow the day picked on the wheel.
		assertFalse(guide.findViewById(R.id.gotoDayAfter).isEnabled());
		guide.findViewById(R.id.gotoDayBefore).performClick();
		assertTrue(label(guide).endsWith(day(12)));
		waitFor("the caches of the thirteenth day", () -> caches(guide, 12).size() == 2);

		goNow.performClick();
		assertTrue(label(guide).endsWith(day(0)));
		assertEquals(View.INVISIBLE, goNow.getVisibility());
		// On today the back arrow is disabled, so days before today cannot be reached.
		assertFalse(guide.findViewById(R.id.gotoDayBefore).isEnabled());

		// A programme of another day has not started yet.
		guide.findViewById(R.id.gotoDayAfter).performClick();
		// The wait covers both tomorrow's caches and all four channels, so the tap below lands on
		// a drawn programme.
		waitFor("tomorrow's grid", () -> caches(guide, 1).size() == 2 && column(guide).size() == 4);
		EPGView grid = (EPGView) guide.findViewById(R.id.epgView);
		tap(grid, 20, 60);
		// next sends the guide to the background and brings up the live screen the tap started.
		LiveActivity live = next(guide);
		waitFor("the programme's state", () -> texts(live.getWindow().getDecorView()).contains(string(R.string.msg_program_not_start)));
	}

	@Test
	public void filterShowsOnlineAllOrSubscribedChannels() {
		EPGActivity guide = drawer(home(), NavDrawerActivity.SECTION_GUIDE);
		showsColumn(guide, "Canal Uno", "Noticias 24", "Deportes Plus", "Cine Clásico");
		filter(guide, R.id.text_all_channels);
		// Canal Local appears only under the "all" option.
		showsColumn(guide, "Canal Uno", "Noticias 24", "Canal Local", "Deportes Plus", "Cine Clásico");
		filter(guide, R.id.text_online_channels);
		showsColumn(guide, "Canal Uno", "Noticias 24", "Deportes Plus", "Cine Clásico");

		// Logged out there is no "subscribed" option.
		guide.onOptionsItemSelected(shadowOf(guide).getOptionsMenu().findItem(R.id.action_filter));
		// Only the looper is idled here, not filter, because the option must be looked at, not
		// clicked.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals(View.GONE, ShadowDialog.getLatestDialog().findViewById(R.id.text_suscription_channels).getVisibility());
		// Dismissed, so the next filter call starts with no dialog open.
		ShadowDialog.getLatestDialog().dismiss();

		// After logging in on the guide, the subscription option becomes available; this user's
		// subscriptions cover three of the four online channels.
		login(guide, "pablo", "pablo1234");
		filter(guide, R.id.text_suscription_channels);
		showsColumn(guide, "Canal Uno", "Noticias 24", "Cine Clásico");
	}

	/** Whether the guide's loading dialog is up. */
	private static boolean loading() {
		// getShownDialogs also keeps dialogs that were dismissed, so only those still showing
		// count.
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			if (d instanceof CustomProgressDialog && d.isShowing()) {
				return true;
			}
		}
		return false;
	}

	/** Takes the server away once the channels have come, before the guide asks for their programmes. */
	public static class ServerGoneAfterChannels {
		/**
		 * Registered with priority 1, above EventBus's default of 0, so the server stops before
		 * default-priority subscribers handle the channels and request programmes.
		 */
		public void onEvent(Events.LiveChannelsEvent event) {
			Backend.stop();
		}
	}

	@Test
	public void withoutTheServerTheGuideStopsWaiting() {
		NavDrawerActivity home = home();
		// The server is down before the guide opens, so its request for channels fails.
		Backend.stop();
		EPGActivity guide = drawer(home, NavDrawerActivity.SECTION_GUIDE);
		waitFor("the end of the wait for the channels", () -> !loading());

		// The server is up again for the channel request of the next day; ServerGoneAfterChannels
		// then stops it before the programme request.
		Backend.start();
		EventBus.getDefault().register(new ServerGoneAfterChannels(), 1);
		guide.findViewById(R.id.gotoDayAfter).performClick();
		// The loading dialog is already up when the click returns, before any answer arrives.
		assertTrue(loading());
		waitFor("the end of the wait for the programmes", () -> !loading());
	}

	/** Counts the failed answers of the guide's service. */
	public static class EpgFailures {
		/**
		 * Read by the test only after the main looper is idled.
		 */
		int count;

		public void onEvent(TVEvents.EpgContentsEvent event) {
			if (!event.getSuccess()) {
				count++;
			}
		}
	}

	/** An error of the server's own, which the backend replacement never sends, is posted as a failure. */
	@Test
	public void aServerErrorIsPostedAsAFailure() throws Exception {
		EpgFailures failures = new EpgFailures();
		EventBus.getDefault().register(failures);
		ApplicationController app = ApplicationController.getInstance();
		// The answer holds only an errorDescription, and onResponse is called directly, with no
		// request made.
		new EPGService(app, handler(new EPGFacade(app))).onResponse(new JSONObject("{\"errorDescription\":\"x\"}"));
		// Idling the main looper lets anything posted through it reach EpgFailures before count is
		// read.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals(1, failures.count);
	}
}
