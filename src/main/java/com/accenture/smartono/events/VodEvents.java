/*
 * Defines the VOD playback and content-detail messages: play-button state, alert and notification
 * texts, each player step (content rights, PIN check, CDN, stop) and the final play request.
 * Several come in pairs, one plain and one Similar variant, which are separate types so a
 * subscriber to one is not notified of the other. Only StopContentEvent extends BaseEvent; the
 * others carry no success flag. Every type is a non-static inner class, so it is created through a
 * VodEvents instance.
 */
package com.accenture.smartono.events;

import com.accenture.smartono.model.ContentList;
import com.accenture.smartono.model.player.checkcontentrigths.CheckContentRights;
import com.accenture.smartono.model.player.checkpin.CheckPin;
import com.accenture.smartono.model.player.getcdn.GetCDN;
import com.accenture.smartono.model.player.stopcontent.StopContent;
import com.accenture.smartono.model.vod.contentdetails.ContentDetails;

public class VodEvents {
    /**
     * Paired markers with no data; enabling and disabling are told apart only by type.
     */
    public class DisablePlayButtonEvent {}
    public class EnablePlayButtonEvent {}

    public class ShowAlertDialogEvent {

        private String msg;

        public ShowAlertDialogEvent(String msg) {
            // Routes through setMsg, whereas ShowMsgNotificationAreaEvent assigns its field
            // directly.
            this.setMsg(msg);
        }

        public String getMsg() {
            return msg;
        }
        public void setMsg(String msg) {
            this.msg = msg;
        }
    }

    public class ShowMsgNotificationAreaEvent {

        private String msg;

        public ShowMsgNotificationAreaEvent(String msg) {
            this.msg = msg;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }
    }

    public class ShowNeedLoginDialogEvent {}

    public class ClickPlayButtonVodEvent {
        /**
         * The ContentList item tied to the click, held as the same object passed in.
         */
        private ContentList content;

        public ClickPlayButtonVodEvent(ContentList content){
            this.content=content;
        }
        public ContentList getContent() {
            return content;
        }

        public void setContent(ContentList content) {
            this.content = content;
        }
    }

    /**
     * Carries the rights model without a success flag; a subscriber learns the outcome only from
     * the model itself.
     */
    public class CheckContentRightsEvent {
        private CheckContentRights object;

        public CheckContentRightsEvent(CheckContentRights object) {
            this.object = object;
        }

        public CheckContentRights getObject() {return object;}
        public void setObject(CheckContentRights object) {this.object = object;}

    }

    public class CheckPinEvent {
        private CheckPin object;

        public CheckPinEvent(CheckPin object) {
            this.object = object;
        }

        public CheckPin getObject() {
            return object;
        }

        public void setObject(CheckPin object) {
            this.object = object;
        }
    }

    public class GetCDNEvent {
        private GetCDN object;

        public GetCDNEvent(GetCDN object) {
            this.object = object;
        }

        public GetCDN getObject() {
            return object;
        }

        public void setObject(GetCDN object) {
            this.object = object;
        }
    }

    /**
     * Empty marker, unlike NOCDNSimilarEvent, which also carries the content id.
     */
    public class NOCDNEvent {}

    public class NOCDNSimilarEvent {
        /**
         * Content id with no setter, so it stays as built.
         */
        private String contentId;

        public NOCDNSimilarEvent(String contentId){
            this.contentId=contentId;
        }

        public String getContentId(){
            return contentId;
        }

    }

    public class GEOCDNEvent {}

    public class DeleteCheckPinFragmentEvent{}

    public class NOTrailerEvent {}

    public class NOTrailerSimilarEvent {}

    /**
     * Argument order is model, flag, then the content-type int, so the flag sits in the middle.
     */
    public class StopContentEvent extends BaseEvent {
        private StopContent object;
        private int typeOfContent;

        public StopContentEvent(StopContent object, boolean success, int typeOfContent) {
            super(success);
            this.object = object;
            this.typeOfContent=typeOfContent;
        }

        public StopContent getObject() {return object;}
        public void setObject(StopContent object) {this.object = object;}
        public int getTypeOfContent() {return typeOfContent;}
        public void setTypeOfContent(int typeOfContent) {this.typeOfContent = typeOfContent;}

    }

    public class ContentDetailsShowPinDialogSimilarEvent {
        /**
         * A string level passed through as given; nothing here parses or checks it.
         */
        private String pcLevelVod;

        public ContentDetailsShowPinDialogSimilarEvent(String pcLevelVod){
            this.pcLevelVod=pcLevelVod;
        }

        public String getPcLevelVod() {
            return pcLevelVod;
        }

        public void setPcLevelVod(String pcLevelVod) {
            this.pcLevelVod = pcLevelVod;
        }
    }
    public class ContentDetailsShowPinDialogEvent {}

    public class ContentDetailsGetCDNEvent {}

    /**
     * Same as ContentDetailsPlayVideo plus a content id, which has no setter while url, type and
     * bookmark do.
     */
    public class ContentDetailsPlayVideoSimilar {
        private String contentId;
        private String url;
        /**
         * A String here, whereas StopContentEvent and VodPinInsertedEvent hold the content type as
         * an int; nothing here converts between the two.
         */
        private String typeOfContent;
        /**
         * Bookmark kept as a String exactly as given; nothing here parses it.
         */
        private String bookmark;

        public ContentDetailsPlayVideoSimilar(String contentId,String url, String typeOfContent, String bookmark) {
            this.contentId=contentId;
            this.url = url;
            this.typeOfContent = typeOfContent;
            this.bookmark = bookmark;
        }

        public String getContentId() {
            return contentId;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getTypeOfContent() {
            return typeOfContent;
        }

        public void setTypeOfContent(String typeOfContent) {
            this.typeOfContent = typeOfContent;
        }

        public String getBookmark() {
            return bookmark;
        }

        public void setBookmark(String bookmark) {
            this.bookmark = bookmark;
        }
    }

    public class ContentDetailsPlayVideo {
        private String url;
        private String typeOfContent;
        private String bookmark;

        /**
         * Argument order is url, content type, bookmark, matching the Similar variant after its
         * leading content id.
         */
        public ContentDetailsPlayVideo(String url, String typeOfContent, String bookmark) {
            this.url = url;
            this.typeOfContent = typeOfContent;
            this.bookmark = bookmark;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getTypeOfContent() {
            return typeOfContent;
        }

        public void setTypeOfContent(String typeOfContent) {
            this.typeOfContent = typeOfContent;
        }

        public String getBookmark() {
            return bookmark;
        }

        public void setBookmark(String bookmark) {
            this.bookmark = bookmark;
        }
    }

    /**
     * Empty marker paired with PlayTrailerNoVODSimilar; only the type tells them apart.
     */
    public class PlayTrailerNoVOD {
    }

    public class PlayTrailerNoVODSimilar {
    }

    public class VodPinInsertedEvent {
        private String parentalPin;
        private int typeOfContent;

        public VodPinInsertedEvent(String parentalPin,int typeOfContent){
            this.parentalPin = parentalPin;
            // As in TVEvents.LivePinInsertedEvent, the content type goes through its setter while
            // the PIN is assigned directly.
            this.setTypeOfContent(typeOfContent);
        }

        public String getParentalPin() {
            return parentalPin;
        }

        public void setParentalPin(String parentalPin) {
            this.parentalPin = parentalPin;
        }

        public int getTypeOfContent() { return typeOfContent;}

        public void setTypeOfContent(int typeOfContent) { this.typeOfContent = typeOfContent;}
    }

    public class RefreshPlayButtonEvent {

        /**
         * An int passed through as given; nothing here checks what it refers to.
         */
        private int resource;

        public RefreshPlayButtonEvent(int resource){
            this.resource  = resource;
        }

        public int getResource() {
            return resource;
        }

        public void setResource(int resource) {
            this.resource = resource;
        }
    }
    /**
     * Text-only, like ShowAlertDialogEvent and ShowMsgNotificationAreaEvent, but a separate type
     * so each reaches its own subscriber.
     */
    public class ShowMsgCheckPinEvent {
        private String msg;

        public ShowMsgCheckPinEvent(String msg){
            this.msg=msg;
        }

        public String getMsg(){
            return msg;
        }

        public void setMsg(String msg){
            this.msg=msg;
        }




    }

    /**
     * Holds the same ContentDetails model as Events.ContentDetailsEvent but has no success flag,
     * and as a separate type it reaches different subscribers.
     */
    public class FillContentDetail {
        private ContentDetails object;
        public FillContentDetail(ContentDetails object) {
            this.object = object;
        }
        public ContentDetails getObject() {
            return object;
        }
        public void setObject(ContentDetails object) {
            this.object = object;
        }

    }
}
