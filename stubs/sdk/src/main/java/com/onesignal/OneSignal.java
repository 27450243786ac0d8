// Stand-in for OneSignal push (com.onesignal, v4 API; the code calls obfuscated U = getDeviceState,
// D1 = a boolean setting, x1 = sendTag): there is no push service here, so the device has no push
// user id; tags and log lines go to the log.
package com.onesignal;

import android.content.Context;
import android.util.Log;

public final class OneSignal {
    private static final String TAG = "OneSignal";

    private OneSignal() {
    }

    public enum LOG_LEVEL {
        VERBOSE
    }

    public interface OSRemoteNotificationReceivedHandler {
        void remoteNotificationReceived(Context context, OSNotificationReceivedEvent event);
    }

    public static void onesignalLog(LOG_LEVEL level, String message) {
        Log.v(TAG, message);
    }

    /** getDeviceState */
    public static OSDeviceState U() {
        return new OSDeviceState();
    }

    public static void D1(boolean value) {
    }

    /** sendTag */
    public static void x1(String key, String value) {
        Log.d(TAG, "sendTag " + key + "=" + value);
    }
}
