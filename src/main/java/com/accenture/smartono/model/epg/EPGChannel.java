/*
 * Builds one row of an EPG grid: it stores the channel's identity, type and vertical position,
 * then turns each program into an EPGProgramItem placed left to right. With no program array, the
 * row gets a single placeholder item and the channel is marked unsubscribed. Any exception is only
 * logged, which can leave the row partly filled.
 */
package com.accenture.smartono.model.epg;

import android.util.Log;

import java.util.ArrayList;

public class EPGChannel {
    private static final String TAG = EPGChannel.class.getSimpleName();
    public String channelName,channelIdT;
    public int positionY;
    public String channelType;
    public boolean channelSubscribed = false;
    public ArrayList<EPGProgramItem> renderRow;

    public EPGChannel(long currentTime,int mPixelForSingleMinute,String channel,String chanName, int y,ProgramList[] programs, boolean isSuscribed,String type) {
        try {

            channelName = chanName;
            channelIdT = channel;
            positionY = y;
            channelType = type;
            int x = 0;
            renderRow = new ArrayList<>();
            channelSubscribed = isSuscribed;

            if(programs != null) {
                for (int i = 0; i < programs.length; i++) {
                    EPGProgramItem programItem = new EPGProgramItem(currentTime,mPixelForSingleMinute, x, programs[i], i);
                    renderRow.add(programItem);
                    // Each item starts where the previous one ends; widths 120 and 60 put the
                    // third item at x = 180.
                    x += programItem.delta;
                }
            }else{
                channelSubscribed = false;
                EPGProgramItem programItem = new EPGProgramItem(currentTime,mPixelForSingleMinute, x,null, 0);
                renderRow.add(programItem);
                x+=programItem.delta;
            }

        } catch (Exception e){
            Log.e(TAG,"EPGChannel Error "+e.getMessage());
        }
    }
}
