/*
 * Posts a "resume booking" notification when a broadcast carries serialized booking data. The
 * title and text start as fixed defaults filled from the booking's fields. A serialized config
 * extra can override either one with its own template, using the same placeholder substitution.
 * Tapping the notification opens ABMainActivity with the order id passed through.
 */
package com.zensavel.mobile.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.zensavel.mobile.ABMainActivity;
import com.zensavel.mobile.datamodel.ABResumeBookingConfig;
import com.zensavel.mobile.datamodel.ABResumeBookingData;
import com.app.abhibus.R;

import java.util.Random;

public class ResumeBookingNotificationReceiver extends BroadcastReceiver {

    /**
     * Yields 0 to 9999; for example, draws of 7 and 42 give 7042. A fresh code per post keeps this
     * PendingIntent from matching an earlier one with stale extras, though collisions remain
     * possible.
     */
    private Integer randomRequestCode() {
        Random item = new Random();
        return (item.nextInt(10) * 1000) + item.nextInt(1000);
    }

    /**
     * Replaces each token with the booking's field, so "{source} -> {destination}" with Pune and
     * Goa gives "Pune -> Goa". Each getter must return non-null, since String.replace rejects a
     * null replacement.
     */
    private String fillPlaceholders(ABResumeBookingData resumeBookingData, String template) {
        return template
                .replace("{source}", resumeBookingData.getSourceName())
                .replace("{destination}", resumeBookingData.getDestinationName())
                .replace("{jdate}", resumeBookingData.getJDate())
                .replace("{jtime}", resumeBookingData.getJTime())
                .replace("{route}", resumeBookingData.getRoute());
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        String channelId = "resume_booking_notification_channel_id";
        String channelName = "Resume Booking Notification Channel";
        String channelDescription = "Resume Booking Notification Channel Description";
        int notificationId = 321;
        String notificationTag = "resume_booking_notification_tag";

        // Without the booking data extra, nothing is posted at all.
        if ( intent.getSerializableExtra("resumeBookingData") != null ) {
            ABResumeBookingData resumeBookingData = (ABResumeBookingData) intent.getSerializableExtra("resumeBookingData");
            String orderIdForRb = intent.getStringExtra("orderIdForRb");

            String defaultTitle = "Complete your booking in one click";
            String defaultSubtitle = fillPlaceholders(resumeBookingData, "{source} -> {destination} {jdate}, {jtime}");

            if ( intent.getSerializableExtra("resumeBookingConfig") != null ) {
                ABResumeBookingConfig resumeBookingConfig = (ABResumeBookingConfig) intent.getSerializableExtra("resumeBookingConfig");
                // A null or blank template keeps the default, so the config can override the title
                // and subtitle independently.
                if (resumeBookingConfig.getTitle() != null && !resumeBookingConfig.getTitle().isBlank()) {
                    defaultTitle = fillPlaceholders(resumeBookingData, resumeBookingConfig.getTitle());
                }
                if (resumeBookingConfig.getSubtitle() != null && !resumeBookingConfig.getSubtitle().isBlank()) {
                    defaultSubtitle = fillPlaceholders(resumeBookingData, resumeBookingConfig.getSubtitle());
                }
            }

            // Notification channels exist only from Android O on. The channel must be registered
            // before posting to channelId, and creating an existing channel again does not
            // duplicate it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel channel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_HIGH);
                channel.setDescription(channelDescription);
                NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
                notificationManager.createNotificationChannel(channel);
            }

            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, channelId)
                    .setContentTitle(defaultTitle)
                    .setContentText(defaultSubtitle)
                    .setAutoCancel(true)
                    .setPriority(NotificationCompat.PRIORITY_MAX)
                    .setSmallIcon(R.drawable.notification_small_icon);

            // Create an intent for the notification
            Intent notificationIntent = new Intent(context, ABMainActivity.class);
            notificationIntent.putExtra("orderIdForRb", orderIdForRb);
            // If ABMainActivity is already running, these flags reuse it instead of stacking a new
            // copy; when it is on top, it gets this intent through onNewIntent.
            notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            // Newer Android releases require an explicit mutability flag on every PendingIntent.
            PendingIntent pendingIntent = PendingIntent.getActivity(context, randomRequestCode(), notificationIntent, PendingIntent.FLAG_IMMUTABLE);
            notificationBuilder.setContentIntent(pendingIntent);

            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // The fixed tag and id 321 mean each new post replaces the resume notification already
            // shown.
            manager.notify(notificationTag, notificationId, notificationBuilder.build());
        }
    }
}
