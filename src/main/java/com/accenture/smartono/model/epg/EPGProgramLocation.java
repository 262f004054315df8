/*
 * Plain holder pointing at one program in the grid: channel name and id, index in the row, start
 * time and on-air flag, all set by the constructor.
 */
package com.accenture.smartono.model.epg;

public class EPGProgramLocation {

    public String channelName;
    public String programID;
    public int programIndex;
    public boolean isOnAir;
    public String mchannelIdT;
    public int mstartTime;

    public EPGProgramLocation(String chanName, int index, String id, boolean onAir,String channelIdT,int startTime){
        channelName = chanName;
        programIndex = index;
        programID = id;
        isOnAir = onAir;
        mchannelIdT = channelIdT;
        mstartTime = startTime;
    }
}
