// Stand-in for com.onesignal.OSNotification (OneSignal push); g() = getLaunchURL.
package com.onesignal;

import java.util.ArrayList;
import java.util.List;

public class OSNotification {
    private final List<ActionButton> actionButtons;
    private final String launchUrl;

    public OSNotification(List<ActionButton> actionButtons, String launchUrl) {
        this.actionButtons = actionButtons;
        this.launchUrl = launchUrl;
    }

    public List<ActionButton> getActionButtons() {
        return actionButtons;
    }

    public OSMutableNotification mutableCopy() {
        return new OSMutableNotification(actionButtons == null ? null : new ArrayList<>(actionButtons), launchUrl);
    }

    public String g() {
        return launchUrl;
    }

    public static class ActionButton {
        private final String id;
        private final String text;

        public ActionButton(String id, String text) {
            this.id = id;
            this.text = text;
        }

        @Override
        public String toString() {
            return "ActionButton{id=" + id + ", text=" + text + "}";
        }
    }
}
