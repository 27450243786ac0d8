// Stand-in for com.onesignal.OSMutableNotification (OneSignal push): a copy of a notification that the
// app can extend before it is shown.
package com.onesignal;

import androidx.core.app.NotificationCompat;

import java.util.List;

public class OSMutableNotification extends OSNotification {
    private NotificationCompat.Extender extender;

    OSMutableNotification(List<ActionButton> actionButtons, String launchUrl) {
        super(actionButtons, launchUrl);
    }

    public void setExtender(NotificationCompat.Extender extender) {
        this.extender = extender;
    }
}
