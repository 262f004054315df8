/*
 * Turns one ProgramList entry into a positioned cell of an EPG row. It clamps the program's start
 * and end to the day of currentTime, turns that span into a pixel width with the pixels-per-minute
 * factor, and formats HH:mm labels. The given x is kept as the cell's left edge, and delta is what
 * the owning row adds to reach the next cell. A null program or any failure while reading it gives
 * a placeholder cell from the start of that day to now.
 */
package com.accenture.smartono.model.epg;

import android.util.Log;

import com.accenture.smartono.util.Constants;
import com.accenture.smartono.util.DateUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

public class EPGProgramItem {
    private static final String TAG = EPGProgramItem.class.getSimpleName();

    public int startTime,endTime;
    public String duration, title, beginTimeTitle, endTimeTitle, id;
    public int pcLevel;
    public int delta;
    public int x;

    public boolean isOnAir;
    public int currentProgramIndex;

    public EPGProgramItem(long currentTime,int mPixelForSingleMinute,int currentX,ProgramList program, int currentIndex) {
        currentProgramIndex = currentIndex;
        x = currentX;
        if (program != null){
            try {
                id = program.getContentId();
                title = program.getTitle();

                // These unclamped minutes feed only the labels, so labels keep the program's own
                // times even when the bar is clamped.
                int start_minutes = DateUtil.getMinsFromTimestamp(program.getStartTime() * 1000L);
                int end_minutes   = DateUtil.getMinsFromTimestamp(program.getEndTime() * 1000L);

                // Times arrive in seconds and are scaled to milliseconds; the clamped minutes
                // drive the width.
                startTime = getMinutesForTime(program.getStartTime() * 1000L, currentTime);
                endTime  = getMinutesForTime(program.getEndTime() * 1000L,currentTime);

                duration  = String.valueOf(program.getDuration() / 60L);

                // Integer.parseInt throws on null or non-numeric text, which sends the item to the
                // placeholder path.
                pcLevel = Integer.parseInt(program.getPcLevelEpg());

                // Example: clamped minutes 600 to 660 at 4 pixels per minute give a width of 240.
                delta = (endTime - startTime) * mPixelForSingleMinute;


                SimpleDateFormat df = new SimpleDateFormat("HH:mm");
                df.setTimeZone(TimeZone.getDefault());

                // The Date constructor rolls overflowing minutes into hours, so 630 minutes
                // formats as 10:30.
                beginTimeTitle = df.format(new Date(0, 0, 0, 0,start_minutes));
                endTimeTitle = df.format(new Date(0, 0, 0, 0,end_minutes));
            }catch (Exception e){
                Log.e(TAG,"EPGProgramItem Error "+e.getMessage());
                createInvalidProgram(currentTime,mPixelForSingleMinute);
            }

        }else{
            Log.e(TAG,"EPGProgramItem Error ");
            createInvalidProgram(currentTime,mPixelForSingleMinute);
        }
    }

    private void createInvalidProgram(long currentTime,int mPixelForSingleMinute){
        id = Constants.INVALID_PROGRAM;
        title = "TODO sin informacion";

        Calendar now = GregorianCalendar.getInstance(TimeZone.getDefault());
        long nowMillis = now.getTimeInMillis();

        startTime = 0;
        endTime = getMinutesForTime(nowMillis,currentTime);//Hasta el momento ahora mismo
        duration  = ""+nowMillis;
        pcLevel = Constants.INVALID_PROGRAM_PCLEVEL;
        // startTime 0 is read as epoch milliseconds, which lies before the day start and so clamps
        // to the day's first minute.
        int minutesForTimeStart = getMinutesForTime(startTime,currentTime);
        int minutesForTimeEnd = getMinutesForTime(nowMillis,currentTime);
        int duration = (minutesForTimeEnd - minutesForTimeStart);
        delta = duration * mPixelForSingleMinute;

        SimpleDateFormat df = new SimpleDateFormat("HH:mm");
        df.setTimeZone(TimeZone.getDefault());

        beginTimeTitle  = df.format(new Date(0, 0, 0, 0,minutesForTimeStart));
        endTimeTitle = df.format(new Date(0, 0, 0, 0,minutesForTimeEnd));
    }

    /*
     *  Devuelve los minutos del timestamp, limitados al inicio y al fin
     *  del dia de currentTime
     * **/
    public int getMinutesForTime(long time,long currentTime){

        int mins = DateUtil.getMinsFromTimestamp(time);

        long dayTodayStartMS =  DateUtil.getInitMillisecondsDay(currentTime);
        long dayTodayEndMS =  DateUtil.getEndMillisecondsDay(currentTime);

        int dayTodayStart = DateUtil.getMinsFromTimestamp(dayTodayStartMS);
        int dayTodayEnd = DateUtil.getMinsFromTimestamp(dayTodayEndMS);

        // Both bounds are inclusive: a time equal to a boundary keeps its own minutes.
        if(time < dayTodayStartMS){
            mins = dayTodayStart;
        }else if(time > dayTodayEndMS){
            mins = dayTodayEnd;

        }

        return mins;
    }
}
