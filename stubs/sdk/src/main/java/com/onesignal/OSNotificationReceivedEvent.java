// Stand-in for com.onesignal.OSNotificationReceivedEvent (OneSignal push): the notification handed to
// the app's handler, and the one it completes with (null: not shown).
package com.onesignal;

public class OSNotificationReceivedEvent {
    private final OSNotification notification;
    private OSNotification completed;

    public OSNotificationReceivedEvent(OSNotification notification) {
        this.notification = notification;
    }

    public OSNotification getNotification() {
        return notification;
    }

    public void complete(OSNotification notification) {
        completed = notification;
    }
}
