/*
 * Defines live-TV and EPG messages. The EPG results and LiveInfoEvent extend BaseEvent and carry a
 * success flag; the player-step wrappers for content rights, CDN and PIN checks carry only their
 * model, while the rest hold plain strings, ints or nothing and signal by type. Every type is a
 * non-static inner class, so it is created through a TVEvents instance, and every payload field
 * has a setter.
 */
package com.accenture.smartono.events;

import com.accenture.smartono.model.epg.EPG;
import com.accenture.smartono.model.live.LiveInfo;
import com.accenture.smartono.model.player.checkcontentrigths.CheckContentRights;
import com.accenture.smartono.model.player.checkpin.CheckPin;
import com.accenture.smartono.model.player.getcdn.GetCDN;

import java.util.List;

public class TVEvents {

    public class EpgContentsEvent extends BaseEvent {
        private EPG object;
        public EpgContentsEvent(EPG object, boolean success) {
            super(success);
            this.object = object;
        }
        public EPG getObject() {
            return object;
        }

        public void setObject(EPG object) {
            this.object = object;
        }
    }

    public class EpgContentsListEvent extends BaseEvent {
        /**
         * List form of EpgContentsEvent, a separate type so single and list results reach
         * different subscribers.
         */
        private List<EPG> object;
        public EpgContentsListEvent(List<EPG> object, boolean success) {
            super(success);
            this.object = object;
        }
        public List<EPG> getObject() {
            return object;
        }

        public void setObject(List<EPG> object) {
            this.object = object;
        }
    }


    /* LIVE TV */
    public class LiveshowDialogMethod {
        private String msg;

        public LiveshowDialogMethod(String msg){
            this.msg=msg;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }
    }

    /**
     * Same shape as VodEvents.CheckContentRightsEvent and
     * AdultEvents.CheckContentRightsAdultEvent, but its own type, which keeps the live flow's
     * subscribers apart from the others.
     */
    public class LiveCheckContentRightsEvent {
        private CheckContentRights object;

        public LiveCheckContentRightsEvent(CheckContentRights object) {
            this.object = object;
        }

        public CheckContentRights getObject() {return object;}
        public void setObject(CheckContentRights object) {this.object = object;}

    }

    public class LiveGetCDNEvent {
        private GetCDN object;

        public LiveGetCDNEvent(GetCDN object) {
            this.object = object;
        }

        public GetCDN getObject() {
            return object;
        }

        public void setObject(GetCDN object) {
            this.object = object;
        }
    }

    public class LiveCheckPinEvent {
        private CheckPin object;

        public LiveCheckPinEvent(CheckPin object) {
            this.object = object;
        }

        public CheckPin getObject() {
            return object;
        }

        public void setObject(CheckPin object) {
            this.object = object;
        }
    }

    /**
     * Bundles the CDN model with a channel id and an end time in one message.
     */
    public class PlayLiveChannelEvent {
        private GetCDN object;
        private String idChannel;
        /**
         * A long stored exactly as passed; nothing here fixes its unit or checks its range.
         */
        private long endTime;

        /**
         * Argument order: CDN model, channel id, end time.
         */
        public PlayLiveChannelEvent(GetCDN object, String idChannel,long endTime) {
            this.object = object;
            this.idChannel = idChannel;
            this.endTime = endTime;
        }
        public GetCDN getObject() {return object;}

        public void setObject(GetCDN object) {this.object = object;}
        public String getIdChannel() {return idChannel;}

        public void setIdChannel(String idChannel) {this.idChannel = idChannel;}

        public long getEndTime() {
            return endTime;
        }

        public void setEndTime(long endTime) {
            this.endTime = endTime;
        }
    }

    /**
     * Empty markers like this one and LiveShowLogInDialogMethod carry no data; subscribers react
     * to the type alone.
     */
    public class LiveDetailsShowPinDialogEvent {
    }

    public class LiveShowLogInDialogMethod {
    }

    public class LivePinInsertedEvent {
        private String parentalPin;
        /**
         * An int code passed through untouched; its values are defined by the code that posts and
         * reads it.
         */
        private int typeOfContent;

        public LivePinInsertedEvent(String parentalPin, int typeOfContent){
            this.parentalPin = parentalPin;
            // Uses the setter here while the PIN is assigned directly, so logic put in
            // setTypeOfContent runs at construction but none applies to the PIN.
            this.setTypeOfContent(typeOfContent);
        }

        public String getParentalPin() {
            return parentalPin;
        }

        public void setParentalPin(String parentalPin) {
            this.parentalPin = parentalPin;
        }

        public int getTypeOfContent() {
            return typeOfContent;
        }

        public void setTypeOfContent(int typeOfContent) {
            this.typeOfContent = typeOfContent;
        }

    }

    public class ChannelFilterEvent {
        /**
         * An int passed through as given; no range is checked here.
         */
        private int mChannelFilter;

        public ChannelFilterEvent(int channelFilter) {
            mChannelFilter = channelFilter;
        }

        public int getChannelFilter() {
            return mChannelFilter;
        }

        public void setChannelFilter(int channelFilter) {
            this.mChannelFilter = channelFilter;
        }
    }


    /**
     * LiveInfo plus a success flag.
     */
    public class LiveInfoEvent extends BaseEvent{
        /**
         * Replaceable through setLiveInfo, while the inherited success flag stays fixed.
         */
        private LiveInfo liveInfo;

        public LiveInfoEvent(LiveInfo liveInfo, boolean success) {
            super(success);
            this.liveInfo = liveInfo;
        }

        public LiveInfo getLiveInfo() {
            return liveInfo;
        }

        public void setLiveInfo(LiveInfo liveInfo) {
            this.liveInfo= liveInfo;
        }
    }

    /**
     * Empty marker with no BaseEvent parent, so it has no success flag.
     */
    public class PlayerOkContentEvent {
    }
}
