/*
 * Message types for the adult-content flow: some wrap a pin-check or content-rights result, a PIN
 * string or a text to show, and the empty ones signal by type alone. Each is a non-static inner
 * class, so it must be created through an AdultEvents instance, as in new AdultEvents().new
 * HideMenuEvent().
 */
package com.accenture.smartono.events;

import com.accenture.smartono.model.player.checkcontentrigths.CheckContentRights;
import com.accenture.smartono.model.player.checkpin.CheckPin;

public class AdultEvents {
    public class OpenCheckPinAdultEvent {}
    public class CheckPinAdultEvent {
        private CheckPin object;
        /**
         * Kept exactly as passed, alongside the pin-check result; nothing here validates it.
         */
        private String userPin;

        public CheckPinAdultEvent(CheckPin object, String userPin) {
            this.object = object;
            this.userPin = userPin;
        }

        public CheckPin getObject() {
            return object;
        }

        public void setObject(CheckPin object) {
            this.object = object;
        }

        public String getUserPin() {
            return userPin;
        }

        public void setUserPin(String userPin) {
            this.userPin = userPin;
        }
    }
    public class CheckContentRightsAdultEvent {
        private CheckContentRights object;

        public CheckContentRightsAdultEvent(CheckContentRights object) {
            this.object = object;
        }

        public CheckContentRights getObject() {
            return object;
        }

        public void setObject(CheckContentRights object) {
            this.object = object;
        }
    }

    public class UserCanAccessAdultCategoryEvent {}

    public class ShowFragmentMsgEvent {
        private String msg;

        public ShowFragmentMsgEvent(String msg) {
            // Routes through setMsg, so any logic put in setMsg also runs at construction.
            this.setMsg(msg);
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }
    }

    public class DeleteShowMsgFragmentEvent {}

    public class ShowAdultNotLoginEvent {}

    public class HideMenuEvent {}
}
