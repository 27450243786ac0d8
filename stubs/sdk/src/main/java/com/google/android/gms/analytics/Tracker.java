// Stand-in for com.google.android.gms.analytics.Tracker (Google Analytics v4): each hit is logged with
// the current screen name, nothing is sent.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;

public class Tracker {
    private volatile String screenName;

    Tracker() {
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public void send(Map<String, String> hit) {
        Log.d("GoogleAnalytics", "hit screen=" + screenName + " " + hit);
    }
}
