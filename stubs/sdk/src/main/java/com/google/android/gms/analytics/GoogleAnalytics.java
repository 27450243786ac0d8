// Stand-in for Google Analytics v4 (com.google.android.gms.analytics, play-services-analytics-impl is
// not served): hits are only logged.
package com.google.android.gms.analytics;

import android.content.Context;

public final class GoogleAnalytics {
    private static GoogleAnalytics instance;

    private GoogleAnalytics() {
    }

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics();
        }
        return instance;
    }

    /** configResId: the tracker's XML configuration resource. */
    public Tracker newTracker(int configResId) {
        return new Tracker();
    }
}
