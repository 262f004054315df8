/*
 * Data holder for an EPG response that carries the array of channels through a getter and setter.
 */
package com.accenture.smartono.model.epg;

/**
 * Clase Data de los Programas
 * **/
public class ResultObj {
    private ChannelList[] channelList;

    public ChannelList[] getChannelList() {
        return channelList;
    }

    public void setChannelList(ChannelList[] channelList) {
        this.channelList = channelList;
    }
}
