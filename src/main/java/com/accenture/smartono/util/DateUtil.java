package com.accenture.smartono.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Time helpers that use the device's default time zone. Some methods take epoch seconds and some
 * take milliseconds; each comment says which.
 */
public class DateUtil {

	private static final String TAG = DateUtil.class.getSimpleName();
	
	/**
	 * Shared by the day-bound methods below. Parsing a dd/MM/yyyy string with it gives local
	 * midnight of that day.
	 */
	private static SimpleDateFormat simpleDateFormatDefault = new SimpleDateFormat(
			"dd/MM/yyyy", Locale.getDefault());

	/**
	 * This return a Strin with the hour in format: hh:mm
	 */
	public static String getHourMin(String time) {
		StringBuilder hourMin = new StringBuilder();
		
		// time is epoch seconds as a decimal string. A non-numeric or null string throws
		// NumberFormatException.
		long st = Long.valueOf(time);

		// Se obtiene la hora:minuto de la etiqueta
		Calendar cal = Calendar.getInstance(TimeZone.getDefault());
		cal.setTimeInMillis(st * 1000);

		// Se obtienen las horas y minutos
		int hora = cal.get(Calendar.HOUR_OF_DAY);
		int minutos = cal.get(Calendar.MINUTE);

		// Se debe de añadir el cero para minutos menores de 10
		hourMin.append(hora).append(":");
		if (minutos <= 9) {
			hourMin.append("0").append(minutos);
		} else {
			hourMin.append(minutos);
		}
		// Only the minutes are padded, so the result is 9:05 or 14:30, not 09:05.
		return hourMin.toString();
	}

	public static long getTimestampFromCalendarAsLong(Calendar c) {
		// Whole epoch seconds: the milliseconds are dropped, not rounded.
		return c.getTime().getTime() / 1000L;
	}

	/**
	 * This return the number of seconds since the timestamp (as parameter)
	 */
	public static long timeElapsedInSeconds(long time) {
		Calendar now = GregorianCalendar.getInstance(TimeZone.getDefault());
		// Android handles milliseconds, we need seconds
		long secondsSince1970 = now.getTimeInMillis() / 1000L;
		// time must be epoch seconds. A time in the future gives a negative result.
		long diff = secondsSince1970 - time;
		return diff;
	}

	public static int getDayForTime(String time) {
		long st = Long.valueOf(time);

		// Se obtiene la fecha de la etiqueta
		Calendar cal = Calendar.getInstance();
		// The input is seconds here too. The result is the day of month, 1 to 31.
		cal.setTimeInMillis(st * 1000);
		// Se obtiene el dia del mes
		int dia = cal.get(Calendar.DAY_OF_MONTH);
		return dia;
	}

	public static int getMinForTime(String time) {
		// The input is clamped into the day bounds first. The result is minutes since local
		// midnight, 0 to 1439.
		long st = clampToDay(time);

		// Se obtiene la hora:minuto de la etiqueta
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(st * 1000);

		// Se obtienen las horas y minutos
		int hora = cal.get(Calendar.HOUR_OF_DAY) * 60;
		int minutos = cal.get(Calendar.MINUTE);
		return hora + minutos;
	}

	/**
	 * Devuelve la fecha en formato dd/MM/yyyy.
	 * 
	 * @param time
	 * @return
	 */
	public static String getDayMonthYearStr(long time) {
		return simpleDateFormatDefault.format(new Date(time));
	}

	/**
	 * Devuelve el tiempo en el inicio del dia de la fecha pasada como parametro,
	 * recortado a sus 10 primeras cifras.
	 * 
	 * @param time
	 * @return
	 */
	public static long getDayStartSeconds(long time) {
		// Round-trips through the dd/MM/yyyy text to drop the time of day.
		return getDayStartSeconds(getDayMonthYearStr(time));
	}

	public static long getDayStartSeconds(String ddMMyyyy) {
		long longValue;
		// Todo poner log error
		try {
			Date dayStart = simpleDateFormatDefault.parse(ddMMyyyy);
			long time = dayStart.getTime();
			String app = String.valueOf(time);
			// Keeping the first 10 digits of a 13-digit millisecond value is the same as dividing
			// by 1000: 1400000000000 becomes 1400000000. Shorter values pass unchanged.
			if (app.length() > 10) {
				app = app.substring(0, 10);
			}
			longValue = Long.valueOf(app);

		} catch (ParseException e) {
			e.printStackTrace();
			// An unparseable string yields 0.
			longValue = 0L;
		}
		return longValue;
	}

	/**
	 * 
	 * Devuelve el tiempo en el final del dia de la fecha pasada como parametro,
	 * recortado a sus 10 primeras cifras.
	 * 
	 * @param time
	 * @return
	 */
	public static long getDayEndSeconds(long time) {
		return getDayEndSeconds(getDayMonthYearStr(time));
	}

	public static long getDayEndSeconds(String ddMMyyyy) {
		long longValue;
		// Todo poner log en error
		try {
			Date dayStart = simpleDateFormatDefault.parse(ddMMyyyy);
			// 86,399,999 ms after midnight is the last millisecond of the day, so after truncation
			// the result is the day's last second.
			Date dayEnd = new Date(dayStart.getTime() + 24 * 60 * 60 * 1000 - 1);
			long time = dayEnd.getTime();
			String app = String.valueOf(time);
			if (app.length() > 10) {
				app = app.substring(0, 10);
			}
			longValue = Long.valueOf(app);

		} catch (ParseException e) {
			e.printStackTrace();
			longValue = 0L;
		}
		return longValue;

	}

	public static long clampToDay(String time) {

		long st = Long.valueOf(time);

		long dayTodayStart = getDayStartSeconds(st);
		long dayTodayEnd = getDayEndSeconds(st);

		// Clamps st into [dayTodayStart, dayTodayEnd].
		if (st < dayTodayStart) {
			st = dayTodayStart;
		} else if (st > dayTodayEnd) {
			st = dayTodayEnd;
		}

		return st;
	}

	public static int getMinutesForTime(long time, long currentTime) {

		int mins = getMinsFromTimestamp(time);
		
		long dayTodayStartMS = getInitMillisecondsDay(currentTime);
		long dayTodayEndMS = getEndMillisecondsDay(currentTime);
		
		int dayTodayStart = getMinsFromTimestamp(dayTodayStartMS);
		int dayTodayEnd = getMinsFromTimestamp(dayTodayEndMS);
		
		// Times before currentTime's day give 0 and times after it give 1439, the minutes of
		// 00:00:00 and 23:59:59.
		if(time < dayTodayStartMS){
			mins = dayTodayStart;
		} else if (time > dayTodayEndMS){
			mins = dayTodayEnd;
		}
		
		return mins;
	}

	public static long getInitSecondsDay(long time) {
		
		// Returns milliseconds, the same as getInitMillisecondsDay.
		return DateUtil.getInitMillisecondsDay(time);
	}
	
	public static long getEndSecondsDay(long time){
		return DateUtil.getEndMillisecondsDay(time);
	}

	public static long getInitMillisecondsDay(long time) {

		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(time);
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		// The MILLISECOND field is not reset, so 10:15:30.250 becomes 00:00:00.250.
		c.set(Calendar.SECOND, 0);
		return c.getTimeInMillis();
	}
	
	public static long getEndMillisecondsDay(long time) {

		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(time);
		c.set(Calendar.HOUR_OF_DAY, 23);
		c.set(Calendar.MINUTE, 59);
		c.set(Calendar.SECOND, 59);
		return c.getTimeInMillis();
	}

	public static int getMinsFromTimestamp(long timestamp) {
		Calendar mCalendar;
		mCalendar = Calendar.getInstance(TimeZone.getDefault());
		mCalendar.setTimeInMillis(timestamp);
		return mCalendar.get(Calendar.HOUR_OF_DAY) * 60
				+ mCalendar.get(Calendar.MINUTE);
	}

	/**
	 * StartDayTime
	 * 
	 * @param day
	 * @return
	 */
	public static long startDayTime(int day) {
		Calendar mCalendar;
		mCalendar = Calendar.getInstance(TimeZone.getDefault());

		// Move the calendar by the given number of days
		mCalendar.add(Calendar.DATE, day);
		mCalendar.set(Calendar.HOUR_OF_DAY, 0);
		mCalendar.set(Calendar.MINUTE, 0);
		mCalendar.set(Calendar.SECOND, 0);

		// day may be negative; 0 is today. Dividing by 1000 drops the current
		// millisecond-of-second that the calendar still carries.
		return mCalendar.getTimeInMillis() / 1000L;
	}

	public static long getTimestampFromMinutes(int minutes) {
		long timestamp = startDayTime(0);
		Calendar mCalendar;
		mCalendar = Calendar.getInstance(TimeZone.getDefault());
		mCalendar.setTimeInMillis(minutes * 60 + timestamp);
		return mCalendar.getTimeInMillis();
	}

	public static int getFromRelativeDay(int day) {
		Calendar mCalendar;
		mCalendar = Calendar.getInstance(TimeZone.getDefault());
		mCalendar.add(Calendar.DATE, day);
		// Gives the day of month only: on the 31st, day 1 gives 1.
		return mCalendar.get(Calendar.DATE);
	}

	public static long endDayTime(int day) {
		Calendar mCalendar;
		mCalendar = Calendar.getInstance(TimeZone.getDefault());

		// Move the calendar by the given number of days
		mCalendar.add(Calendar.DATE, day);
		mCalendar.set(Calendar.HOUR_OF_DAY, 23);
		mCalendar.set(Calendar.MINUTE, 59);
		mCalendar.set(Calendar.SECOND, 59);

		// Epoch seconds of 23:59:59 local time on the shifted day.
		return mCalendar.getTimeInMillis() / 1000L;
	}

}
