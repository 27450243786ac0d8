/*
 * Handles each remote push from OneSignal before it is shown. It logs the event and any action
 * buttons, sets the brand color on a mutable copy, and passes that copy to complete. After that,
 * it reads an activity query parameter from the string that g() returns. When the parameter is
 * present, it records a "Personalized Push Received" screen event carrying that value.
 */
package com.zensavel.mobile.service;

import android.content.Context;
import android.net.Uri;

import androidx.core.app.NotificationCompat;

import com.zensavel.mobile.utils.AppPreferences;
import com.app.abhibus.R;
import com.onesignal.OSMutableNotification;
import com.onesignal.OSNotification;
import com.onesignal.OSNotificationReceivedEvent;
import com.onesignal.OneSignal;

import java.util.HashMap;

public class ABNotificationExtender implements OneSignal.OSRemoteNotificationReceivedHandler {

    @Override
    public void remoteNotificationReceived(Context context, OSNotificationReceivedEvent  remoteNotificationReceivedEventArg) {
        OneSignal.onesignalLog(OneSignal.LOG_LEVEL.VERBOSE, "OSRemoteNotificationReceivedHandler fired! with OSNotificationReceived: " + remoteNotificationReceivedEventArg.toString());
        OSNotification notification = remoteNotificationReceivedEventArg.getNotification();
        // Action buttons can be absent, so the null check guards a loop that only logs.
        if(notification.getActionButtons() != null) {
            for (OSNotification.ActionButton actionButton : notification.getActionButtons()) {
                OneSignal.onesignalLog(OneSignal.LOG_LEVEL.VERBOSE, "ActionButton: " + actionButton.toString());
            }
        }
        // Apply the brand color to every notification
        OSMutableNotification builder = notification.mutableCopy();
        // The extender runs later, when the notification is built, so the context is captured now
        // and the color is resolved then.
        builder.setExtender(extendedBuilder -> applyBrandColor(context, extendedBuilder));
        // Passing the copy to complete, not the original, is what makes the tinted version the one
        // displayed.
        remoteNotificationReceivedEventArg.complete(builder);

        if (notification.g() != null) {
            Uri uri = Uri.parse(notification.g());
            if (uri != null) {
                String utmActivity = uri.getQueryParameter("activity");
                // Only pushes whose parsed string carries an activity parameter are counted; a
                // value "x" gives event properties {activity=x}.
                if (utmActivity != null) {

                    HashMap<String, String> notifProperty = new HashMap<>();
                    notifProperty.put("activity", utmActivity);
                    AppPreferences.getInstance().logScreenEvent("Personalized Push Received", notifProperty);
                }
            }
        }
    }


    /**
     * Tints any incoming notification with the brand color.
     */
    private static NotificationCompat.Builder applyBrandColor(
            Context context,
            NotificationCompat.Builder builder) {
        return builder.setColor(
                context.getResources().getColor(R.color.colorPrimary));
    }


}
