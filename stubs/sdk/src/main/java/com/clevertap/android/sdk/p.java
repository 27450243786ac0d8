// Stand-in for CleverTap (com.clevertap.android.sdk.CleverTapAPI, which the code calls by its
// obfuscated name p and members A, s0, P, y0, H, t, o, i0, b0): no CleverTap account here. Profiles and
// events are only logged; the app inbox is empty, and showing it shows a plain message saying so
// over the screen that last asked for the instance.
package com.clevertap.android.sdk;

import android.app.AlertDialog;
import android.content.Context;
import android.location.Location;
import android.util.Log;

import java.util.Map;

public class p {
    private static final String TAG = "CleverTap";
    private static p instance;
    private h_2 inboxListener;
    private Context context;

    private p() {
    }

    /** getDefaultInstance */
    public static synchronized p A(Context context) {
        if (instance == null) {
            instance = new p();
        }
        instance.context = context;
        return instance;
    }

    /** setCTNotificationInboxListener */
    public void s0(h_2 listener) {
        inboxListener = listener;
    }

    /** initializeInbox: the (empty) inbox is ready at once. */
    public void P() {
        if (inboxListener != null) {
            inboxListener.m();
        }
    }

    /** showAppInbox: the inbox, which has no messages here. */
    public void y0(CTInboxStyleConfig config) {
        new AlertDialog.Builder(context)
                .setTitle("Notifications")
                .setMessage("You have no messages.")
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    /** getInboxMessageUnreadCount */
    public int H() {
        return 0;
    }

    /** getCleverTapID: no CleverTap id without an account. */
    public String t() {
        return null;
    }

    public void setLocation(Location location) {
        Log.d(TAG, "setLocation " + location);
    }

    /** enableDeviceNetworkInfoReporting */
    public void o(boolean enabled) {
    }

    /** pushProfile */
    public void i0(Map<String, Object> profile) {
        Log.d(TAG, "pushProfile " + profile);
    }

    /** onUserLogin */
    public void b0(Map<String, Object> profile) {
        Log.d(TAG, "onUserLogin " + profile);
    }

    public void pushEvent(String eventName, Map<String, Object> eventActions) {
        Log.d(TAG, "pushEvent " + eventName + " " + eventActions);
    }
}
