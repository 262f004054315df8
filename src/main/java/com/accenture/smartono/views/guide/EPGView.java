/*
 * Grid rows come from two paths. setData builds EPGChannel rows from the live channels and guide
 * answers and writes them to the render cache. setCachedData takes rows already read back. Both
 * paths end in showRows, which orders the rows by the channel column and places the grid. The
 * offsets currentX/currentY are the shared state: gestures and flings change them through
 * scrollGrid, the channel column sets them from outside, and onDraw reads them to draw only the
 * visible part. setActivity must come before data or touches, because several paths use the
 * activity without a null check.
 */
package com.accenture.smartono.views.guide;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.OverScroller;

import com.accenture.smartono.model.epg.EPG;
import com.accenture.smartono.model.epg.EPGChannel;
import com.accenture.smartono.model.epg.EPGProgramItem;
import com.accenture.smartono.model.epg.EPGProgramLocation;
import com.accenture.smartono.model.epg.ProgramList;
import com.accenture.smartono.model.livechannel.ChannelList;
import com.accenture.smartono.session.SessionManager;
import com.accenture.smartono.util.Constants;
import com.accenture.smartono.util.DateUtil;
import com.accenture.smartono.util.Utils;

import es.dradavel.smarttve.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The guide grid: a timeline fixed on top and, under it, one row per channel of the channel column
 * (rows epgItemHeight high) with its programmes laid end to end over the day, at the x and width of
 * each EPGProgramItem. It scrolls both ways with the finger; a vertical move is passed to
 * EPGActivity.scrollFrom so the channel column follows, and the column moves the grid back through
 * setScrollFromChannels. Today it draws the "now" line, refreshed every minute, and has the activity
 * show the "go now" button while that line is out of view. A tap on a programme opens its detail
 * through EPGActivity.diplayEPGProgramItem.
 */
public class EPGView extends View {

	/** Width of one minute of the day, in dp. */
	private static final float MINUTE_WIDTH_DP = 4f;

	/** Minutes shown before "now" when the grid is placed at the current time. */
	private static final int MINUTES_BEFORE_NOW = 30;

	/**
	 * 1440 minutes; with pixelsPerMinute this gives the full day width, for example 1440 * 8 =
	 * 11520 px at density 2.
	 */
	private static final int MINUTES_PER_DAY = 24 * 60;

	/** Period of the "now" refresh, in ms. */
	private static final long UPDATE_TIME_PERIOD = 60000;

	/**
	 * Read by setData, computeScroll, scrollGrid and openProgram without a null check; only
	 * updateGoNow tolerates null.
	 */
	private EPGActivity activity;

	/** Rows on screen, in the order of the channel column. */
	private ArrayList<EPGChannel> rows = new ArrayList<EPGChannel>();

	/** Day shown, 0 for today. */
	private int day;

	/** Scroll offsets of the grid, in pixels. */
	private int currentX;
	/**
	 * 0 puts the first row directly under the timeline; scrollGrid keeps it within 0..maxY.
	 */
	private int currentY;

	/** Whether the "go now" button was last shown; null when not set yet for these rows. */
	private Boolean goNowShown;

	/**
	 * At least 1 px, so the day never collapses to width 0; density 1.5 gives round(6.0) = 6, and
	 * density 0.75 gives 3.
	 */
	private final int pixelsPerMinute;
	/**
	 * Row height in pixels; onDraw and openProgram divide offsets by it to find a row index.
	 */
	private final int itemHeight;
	private final int timelineHeight;
	private final int padding;
	private final int pcLevelWidth;
	private final int pcLevelHeight;
	private final int pcLevelMargin;
	private final int onAirWidth;
	private final int onAirHeight;

	private final Paint titlePaint;
	private final Paint timePaint;
	private final Paint timelinePaint;
	private final Paint nowPaint;

	/**
	 * Mutated because drawRow changes its alpha and bounds for every cell; the mutated copy's
	 * state is not shared with other users of the resource.
	 */
	private final Drawable cellBackground;
	private final Drawable timelineBackground;
	/**
	 * Two backgrounds alternated by hour parity in drawTimeline.
	 */
	private final Drawable[] hourBackgrounds;
	private final Drawable onAir;
	private final Drawable nowPoint;

	/** Parental control icons by pcLevel; null for a level without icon. */
	private final SparseArray<Drawable> pcLevelIcons = new SparseArray<Drawable>();

	/**
	 * Drives flings; computeScroll reads its position on each animation frame.
	 */
	private final OverScroller scroller;
	private final GestureDetector gestureDetector;
	private final Handler handler = new Handler(Looper.getMainLooper());

	/**
	 * Minute loop started by showRows and stopped by stopUpdateTime or onDetachedFromWindow; each
	 * run marks on-air programmes, toggles the "go now" button and redraws.
	 */
	private final Runnable updateTime = new Runnable() {
		@Override
		public void run() {
			updateOnAir();
			updateGoNow();
			invalidate();
			// Reposting from inside run keeps the loop alive; showRows removes pending runs first,
			// so only one loop runs.
			handler.postDelayed(this, UPDATE_TIME_PERIOD);
		}
	};

	/**
	 * Constructor used when the view is inflated from a layout.
	 */
	public EPGView(Context context, AttributeSet attrs) {
		super(context, attrs);
		Resources res = getResources();
		float density = res.getDisplayMetrics().density;
		pixelsPerMinute = Math.max(1, Math.round(MINUTE_WIDTH_DP * density));
		// Same rounding as the channel column, so the rows stay level with it.
		itemHeight = (int) res.getDimension(R.dimen.epgItemHeight);
		timelineHeight = res.getDimensionPixelSize(R.dimen.epgTimelineHeight);
		// 4 dp of inner spacing for cell text, icons and hour labels.
		padding = Math.round(4 * density);
		pcLevelWidth = res.getDimensionPixelSize(R.dimen.widthPCLevelEpg);
		pcLevelHeight = res.getDimensionPixelSize(R.dimen.heightPCLevelEpg);
		pcLevelMargin = res.getDimensionPixelSize(R.dimen.heightPCLevelEpgMargin);
		onAirWidth = res.getDimensionPixelSize(R.dimen.widthOnAirEpg);
		onAirHeight = res.getDimensionPixelSize(R.dimen.heightOnAirEpg);

		titlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		titlePaint.setColor(Color.WHITE);
		titlePaint.setTypeface(Typeface.DEFAULT_BOLD);
		titlePaint.setTextSize(res.getDimension(R.dimen.textSizeEpg));
		timePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		timePaint.setColor(res.getColor(R.color.light_gray_letter));
		// Time line text is 85% of the title size, so two lines fit in one row.
		timePaint.setTextSize(res.getDimension(R.dimen.textSizeEpg) * 0.85f);
		timelinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		timelinePaint.setColor(Color.WHITE);
		timelinePaint.setTextSize(res.getDimension(R.dimen.timeLineTextSize));
		nowPaint = new Paint();
		nowPaint.setColor(res.getColor(R.color.timeline));
		nowPaint.setStrokeWidth(2 * density);

		cellBackground = res.getDrawable(R.drawable.channel_strip_bg_separator).mutate();
		timelineBackground = res.getDrawable(R.drawable.generic_timeline_background);
		hourBackgrounds = new Drawable[] { res.getDrawable(R.drawable.timelinebg1), res.getDrawable(R.drawable.timelinebg2) };
		// Mutated for the same reason as cellBackground: its alpha changes per cell.
		onAir = res.getDrawable(R.drawable.on_air).mutate();
		nowPoint = res.getDrawable(R.drawable.line_point);

		scroller = new OverScroller(context);
		gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				// Stops a running fling on touch; returning true is what lets the detector keep
				// receiving the rest of the gesture.
				scroller.forceFinished(true);
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				// distanceX/Y is the previous finger position minus the current one, so adding it
				// moves the content with the finger.
				scrollGrid(currentX + (int) distanceX, currentY + (int) distanceY);
				return true;
			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				// Velocities are negated because the offset grows opposite to finger motion; maxX
				// and maxY are fixed when the fling starts.
				scroller.fling(currentX, currentY, (int) -velocityX, (int) -velocityY, 0, maxX(), 0, maxY());
				postInvalidateOnAnimation();
				return true;
			}

			@Override
			public boolean onSingleTapUp(MotionEvent e) {
				openProgram(e.getX(), e.getY());
				return true;
			}
		});
	}

	/**
	 * @param activity the guide screen this grid belongs to
	 */
	public void setActivity(EPGActivity activity) {
		this.activity = activity;
	}

	/**
	 * Builds the rows of the day from the live channels and their guide, saves them in the render
	 * cache of the day (EPGRenderData) and shows them.
	 * 
	 * @param channels live channels, in the order of the channel column
	 * @param epg guide answers, one per batch of channels
	 * @param dayIndex day shown, 0 for today
	 * @param extended whether the cache is the extended one
	 */
	public void setData(ArrayList<ChannelList> channels, List<EPG> epg, int dayIndex, boolean extended) {
		// Used for the subscription flag: a channel counts as subscribed only for a logged-in
		// user.
		SessionManager session = SessionManager.getInstance(getContext());
		// startDayTime is used as seconds here and turned into milliseconds for EPGChannel.
		long dayStart = DateUtil.startDayTime(dayIndex) * 1000L;
		ArrayList<EPGChannel> data = new ArrayList<EPGChannel>();
		for (int i = 0; i < channels.size(); i++) {
			ChannelList channel = channels.get(i);
			// Each row's y is its position in the unfiltered channel list, itemHeight * i.
			data.add(new EPGChannel(dayStart, pixelsPerMinute, channel.getChannelId(), channel.getChannelName(), itemHeight * i,
					findPrograms(epg, channel.getChannelId()),
					session.isLoggedIn() && Utils.isSuscribed(channel.getPackageList(), session.getProfile()),
					channel.getChannelType()));
		}
		// The cache is written before any filtering, so it holds a row for every channel of the
		// day.
		new EPGRenderData(getContext()).saveTempData(data, DateUtil.getFromRelativeDay(dayIndex), extended);
		// The activity narrows its channel list for filter 2 only after this call, so the grid does
		// the same here.
		showRows(channels, data, dayIndex, activity.getCurrentChannelFilter() == Constants.SPINNER_SUBSCRIBED_CHANNELS);
	}

	/**
	 * Shows rows already built (read from the render cache).
	 * 
	 * @param channels channels of the column, already filtered
	 * @param data rows of the day, or null
	 * @param dayFilter day shown, 0 for today
	 */
	public void setCachedData(ArrayList<ChannelList> channels, ArrayList<EPGChannel> data, int dayFilter) {
		// The column is already filtered here, so showRows does not filter again.
		showRows(channels, data, dayFilter, false);
	}

	/**
	 * @return the x that puts the current time near the left edge of today's grid
	 */
	public int computeTodayXfromTime() {
		// 10:00 is 600 minutes; (600 - 30) * 8 px = 4560. Before 00:30 the result is negative and
		// clamps to 0.
		return Math.max(0, (nowMinutes() - MINUTES_BEFORE_NOW) * pixelsPerMinute);
	}

	/**
	 * Stops the minute refresh of the "now" line.
	 */
	public void stopUpdateTime() {
		// Only removes pending runs; showRows starts the loop again.
		handler.removeCallbacks(updateTime);
	}

	public int getCurrentX() {
		return currentX;
	}

	public int getCurrentY() {
		return currentY;
	}

	/**
	 * Unlike setScrollFromChannels(x, y), neither setter clamps its value or updates the "go now"
	 * button.
	 */
	public void setCurrentX(int currentX) {
		this.currentX = currentX;
		invalidate();
	}

	public void setCurrentY(int currentY) {
		this.currentY = currentY;
		invalidate();
	}

	/**
	 * Follows the vertical scroll of the channel column.
	 */
	public void setScrollFromChannels(int y) {
		// An unchanged y skips the redraw; y is taken as given, without clamping to maxY.
		if (y != currentY) {
			currentY = y;
			invalidate();
		}
	}

	/**
	 * Moves the grid to the given offsets, from the channel column.
	 */
	public void setScrollFromChannels(int x, int y) {
		// Only x is clamped; y is trusted to be within range.
		currentX = Math.max(0, Math.min(x, maxX()));
		currentY = y;
		updateGoNow();
		invalidate();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The detector gets first claim; super only sees events the detector did not consume.
		return gestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
	}

	@Override
	public void computeScroll() {
		// A touch on the channel column stops the grid's fling, so the two do not pull apart.
		if (((ObservableScrollView) activity.findViewById(R.id.channelListScrollV)).getIsMoving()) {
			scroller.forceFinished(true);
		}
		// Returns true while the fling runs; postInvalidateOnAnimation schedules the next frame,
		// which calls computeScroll again until the fling ends.
		if (scroller.computeScrollOffset()) {
			scrollGrid(scroller.getCurrX(), scroller.getCurrY());
			postInvalidateOnAnimation();
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// A wider view lowers maxX, so the offset is pulled back and the right edge stays at
		// 24:00.
		currentX = Math.min(currentX, maxX());
		updateGoNow();
	}

	@Override
	protected void onDetachedFromWindow() {
		// Ends the minute loop so no run stays pending for a detached view.
		stopUpdateTime();
		super.onDetachedFromWindow();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int width = getWidth();
		int height = getHeight();
		// Read once per frame, so all rows and the "now" line use the same minute.
		int now = nowMinutes();
		boolean loggedIn = SessionManager.getInstance(getContext()).isLoggedIn();

		canvas.save();
		// Clips rows to below the timeline, so a partly scrolled row never paints over the hour
		// strip.
		canvas.clipRect(0, timelineHeight, width, height);
		// The first row is currentY / itemHeight; with itemHeight 100 and currentY 250, drawing
		// starts at row 2, whose top is timelineHeight - 50 and half hidden by the clip. The loop
		// stops once a row's top reaches the view's bottom.
		for (int i = Math.max(0, currentY / itemHeight); i < rows.size() && timelineHeight + i * itemHeight - currentY < height; i++) {
			drawRow(canvas, rows.get(i), timelineHeight + i * itemHeight - currentY, width, now, loggedIn);
		}
		// Restored before the timeline so the strip itself is not clipped away.
		canvas.restore();

		drawTimeline(canvas, width);

		// Only today has a "now" line; it is drawn last so it lies over the rows and the point
		// sits on the strip's lower edge.
		if (day == 0) {
			int x = now * pixelsPerMinute - currentX;
			canvas.drawLine(x, timelineHeight, x, height, nowPaint);
			// The point is a square a quarter of the timeline height, centred on x, with its
			// bottom on the strip's lower edge.
			int point = timelineHeight / 4;
			nowPoint.setBounds(x - point / 2, timelineHeight - point, x + point / 2, timelineHeight);
			nowPoint.draw(canvas);
		}
	}

	/**
	 * Keeps the rows of the given channels, in their order, and places the grid for the day.
	 * 
	 * @param onlySubscribed keep only subscribed "Extended" channels with programmes (filter 2)
	 */
	private void showRows(ArrayList<ChannelList> channels, ArrayList<EPGChannel> data, int dayIndex, boolean onlySubscribed) {
		// A new list each time, in the channel column's order; the order of data plays no part.
		rows = new ArrayList<EPGChannel>();
		if (data != null) {
			for (ChannelList channel : channels) {
				for (EPGChannel row : data) {
					// The break after the first match gives a channel at most one row; channels
					// with no row are skipped.
					if (row.channelIdT.equals(channel.getChannelId())) {
						// Filter 2 keeps a row only if it is subscribed, of the extended type, and
						// not a lone INVALID_PROGRAM placeholder.
						if (!onlySubscribed || (row.channelSubscribed && Constants.EXTENDED_LIVE_CHANNEL_STRING.equals(row.channelType)
								&& !(row.renderRow.size() == 1 && Constants.INVALID_PROGRAM.equals(row.renderRow.get(0).id)))) {
							rows.add(row);
						}
						break;
					}
				}
			}
		}
		day = dayIndex;
		// Today opens at the current time and other days at their start; the activity may then
		// restore the saved x of another day.
		currentX = Math.min(dayIndex == 0 ? computeTodayXfromTime() : 0, maxX());
		// Cleared so updateGoNow always tells the activity once for the new rows, even when the
		// state matches the previous one.
		goNowShown = null;
		updateOnAir();
		updateGoNow();
		// Removing before posting keeps a single minute loop across repeated calls.
		handler.removeCallbacks(updateTime);
		handler.postDelayed(updateTime, UPDATE_TIME_PERIOD);
		invalidate();
	}

	/**
	 * @return the programmes of the channel in the guide answers, or null when it has none
	 */
	private static ProgramList[] findPrograms(List<EPG> epg, String channelId) {
		// The first channel with that id in any batch wins; the null result goes into EPGChannel
		// unchanged.
		for (EPG answer : epg) {
			for (com.accenture.smartono.model.epg.ChannelList channel : answer.getResultObj().getChannelList()) {
				if (channel.getChannelId().equals(channelId)) {
					return channel.getProgramList();
				}
			}
		}
		return null;
	}

	/**
	 * Scrolls the grid by the user, keeping the channel column in step.
	 */
	private void scrollGrid(int x, int y) {
		// The old y is kept so the column is told only when the vertical offset really changed.
		int oldY = currentY;
		currentX = Math.max(0, Math.min(x, maxX()));
		currentY = Math.max(0, Math.min(y, maxY()));
		if (currentY != oldY) {
			activity.scrollFrom(currentY);
		}
		updateGoNow();
		invalidate();
	}

	private int maxX() {
		// At 8 px per minute and a 1080 px view: 11520 - 1080 = 10440; a view wider than the day
		// gives 0.
		return Math.max(0, MINUTES_PER_DAY * pixelsPerMinute - getWidth());
	}

	private int maxY() {
		// The visible height excludes the timeline; with 20 rows of 100 px and a 1000 px view with
		// a 100 px strip: 2000 - 900 = 1100.
		return Math.max(0, rows.size() * itemHeight - (getHeight() - timelineHeight));
	}

	/**
	 * Opens the detail of the programme under the tap; the placeholder of a channel without guide
	 * opens nothing.
	 */
	private void openProgram(float x, float y) {
		// With y = 350, timelineHeight 100, currentY 250 and itemHeight 100: (350 - 100 + 250) /
		// 100 = row 5.
		int index = (int) (y - timelineHeight + currentY) / itemHeight;
		if (y < timelineHeight || index >= rows.size()) {
			return;
		}
		EPGChannel row = rows.get(index);
		// Moves the tap from screen to grid coordinates, the space item.x uses.
		int gridX = (int) x + currentX;
		for (int i = 0; i < row.renderRow.size(); i++) {
			EPGProgramItem item = row.renderRow.get(i);
			// Cells are half-open, so a tap on a shared border opens the later programme; the
			// first match ends the search.
			if (gridX >= item.x && gridX < item.x + item.delta) {
				if (!Constants.INVALID_PROGRAM.equals(item.id)) {
					// Passes i, the cell's index in renderRow, together with the programme's own
					// fields.
					activity.diplayEPGProgramItem(new EPGProgramLocation(row.channelName, i, item.id, item.isOnAir, row.channelIdT,
							item.startTime));
				}
				return;
			}
		}
	}

	/**
	 * Marks the programmes on air now; only today has any.
	 */
	private void updateOnAir() {
		int now = nowMinutes();
		for (EPGChannel row : rows) {
			for (EPGProgramItem item : row.renderRow) {
				// The start is inclusive and the end exclusive, compared in minutes of the day; on
				// other days no programme is marked.
				item.isOnAir = day == 0 && !Constants.INVALID_PROGRAM.equals(item.id) && item.startTime <= now && now < item.endTime;
			}
		}
	}

	/**
	 * Today, shows the "go now" button while the "now" line is out of view and hides it otherwise.
	 * Other days leave the button to the activity.
	 */
	private void updateGoNow() {
		// Width is 0 before layout; onSizeChanged calls this again once the size is known.
		if (day != 0 || getWidth() == 0 || activity == null) {
			return;
		}
		int x = nowMinutes() * pixelsPerMinute;
		// At 600 minutes, 600 * 8 = 4800 lies within currentX 4560 to 5640 for a 1080 px view, so
		// the button is hidden.
		boolean show = x < currentX || x > currentX + getWidth();
		// The activity is called only when the state changes, not on every scroll step.
		if (goNowShown == null || goNowShown.booleanValue() != show) {
			goNowShown = show;
			if (show) {
				activity.showGoNow();
			} else {
				activity.hideGowNow();
			}
		}
	}

	private void drawRow(Canvas canvas, EPGChannel row, int top, int width, int now, boolean loggedIn) {
		// Channels the user cannot play are dimmed as in the channel column, programmes already over
		// are faded.
		boolean dimmed = loggedIn && !(row.channelSubscribed && Constants.EXTENDED_LIVE_CHANNEL_STRING.equals(row.channelType));
		int bottom = top + itemHeight;
		for (EPGProgramItem item : row.renderRow) {
			int left = item.x - currentX;
			int right = left + item.delta;
			// Zero-width cells and cells fully outside the screen are skipped.
			if (item.delta <= 0 || right <= 0 || left >= width) {
				continue;
			}
			// Dimmed rows use Alpha_channel, today's programmes already over use Alpha_program,
			// and everything else is drawn opaque at 255.
			int alpha = (int) (255 * (dimmed ? Constants.Alpha_channel : day == 0 && item.endTime <= now ? Constants.Alpha_program : 1f));
			cellBackground.setBounds(left, top, right, bottom);
			cellBackground.setAlpha(alpha);
			cellBackground.draw(canvas);

			canvas.save();
			// The clip inside the padding cuts long titles at the cell edge instead of running
			// into the next cell.
			canvas.clipRect(left + padding, top, right - padding, bottom);
			// The text stays at the left edge of the screen while the programme starts off screen.
			int textLeft = Math.max(left, 0) + padding;
			titlePaint.setAlpha(alpha);
			// ascent is negative, so this baseline places the text top padding pixels below the
			// row top.
			canvas.drawText(item.title, textLeft, top + padding - titlePaint.ascent(), titlePaint);
			if (!Constants.INVALID_PROGRAM.equals(item.id)) {
				timePaint.setAlpha(alpha);
				// The time line is anchored to the bottom, its descent kept inside the bottom
				// padding.
				canvas.drawText(item.beginTimeTitle + " - " + item.endTimeTitle, textLeft, bottom - padding - timePaint.descent(), timePaint);
				// Icons are placed right to left: the parental icon at the right edge, then the
				// on-air badge to its left.
				int iconsRight = right - padding;
				Drawable pcLevel = pcLevelIcon(item.pcLevel);
				if (pcLevel != null) {
					pcLevel.setBounds(iconsRight - pcLevelWidth, bottom - pcLevelMargin - pcLevelHeight, iconsRight, bottom - pcLevelMargin);
					pcLevel.setAlpha(alpha);
					pcLevel.draw(canvas);
					iconsRight -= pcLevelWidth + padding;
				}
				if (item.isOnAir) {
					onAir.setBounds(iconsRight - onAirWidth, bottom - pcLevelMargin - onAirHeight, iconsRight, bottom - pcLevelMargin);
					onAir.setAlpha(alpha);
					onAir.draw(canvas);
				}
			}
			canvas.restore();
		}
	}

	/**
	 * Draws the hours of the day, each on its own background, over the timeline strip.
	 */
	private void drawTimeline(Canvas canvas, int width) {
		timelineBackground.setBounds(0, 0, width, timelineHeight);
		timelineBackground.draw(canvas);
		int hourWidth = 60 * pixelsPerMinute;
		// Centres the text vertically: the baseline is (height - ascent - descent) / 2.
		float baseline = (timelineHeight - timelinePaint.ascent() - timelinePaint.descent()) / 2;
		// Starts at the hour under the left edge; with currentX 4560 and 480 px per hour, hour 9
		// begins at 4320 - 4560 = -240.
		for (int hour = currentX / hourWidth; hour < 24 && hour * hourWidth - currentX < width; hour++) {
			int left = hour * hourWidth - currentX;
			Drawable background = hourBackgrounds[hour % 2];
			background.setBounds(left, 0, left + hourWidth, timelineHeight);
			background.draw(canvas);
			// The half-hour label sits at the middle of the hour's background.
			canvas.drawText(String.format(Locale.getDefault(), "%02d:00", hour), left + padding, baseline, timelinePaint);
			canvas.drawText(String.format(Locale.getDefault(), "%02d:30", hour), left + hourWidth / 2 + padding, baseline, timelinePaint);
		}
	}

	/**
	 * @return the parental control icon of the level ("parental_control_icon_" + level), or null
	 */
	private Drawable pcLevelIcon(int pcLevel) {
		// Misses are cached too, stored as null, so each level is looked up among the resources
		// only once.
		if (pcLevelIcons.indexOfKey(pcLevel) < 0) {
			int id = Utils.getResId("parental_control_icon_" + pcLevel, R.drawable.class);
			pcLevelIcons.put(pcLevel, id == -1 ? null : getResources().getDrawable(id).mutate());
		}
		return pcLevelIcons.get(pcLevel);
	}

	/**
	 * @return minutes since local midnight now
	 */
	private static int nowMinutes() {
		// Used as the minute of the day by updateOnAir, updateGoNow, onDraw and
		// computeTodayXfromTime.
		return DateUtil.getMinsFromTimestamp(System.currentTimeMillis());
	}
}
