package com.zensavel.mobile;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.app.abhibus.R;
import com.clevertap.android.sdk.p;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.orm.SugarContext;
import com.zensavel.mobile.hireBus.datamodel.PlaceAutoCompleteModel;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The application: sets up the local database and the analytics clients, and holds the station
 * list loaded at start.
 */
public class AbhiBus extends Application {

    private static AbhiBus instance;
    private static Tracker tracker;
    /** The CleverTap client, set in onCreate. */
    public static p cleverTapApi;

    /** Stations known to the app, filled by the initial data task. */
    public List<PlaceAutoCompleteModel> stationList = new ArrayList<>();

    private final List<WeakReference<Activity>> registeredActivities = new ArrayList<>();

    public static AbhiBus getInstance() {
        return instance;
    }

    public static Context getAppContext() {
        return instance.getApplicationContext();
    }

    /** The Google Analytics tracker, made on first use. */
    public static synchronized Tracker getTracker() {
        if (tracker == null) {
            tracker = GoogleAnalytics.getInstance(getAppContext()).newTracker(R.xml.global_tracker);
        }
        return tracker;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        SugarContext.init(this);
        cleverTapApi = p.A(this);
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                finishRegistered(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    @Override
    public void onTerminate() {
        SugarContext.terminate();
        super.onTerminate();
    }

    /**
     * Keeps the activity until another screen of the same class opens; that one replaces it, and the
     * registered one is finished (e.g. the onward seat selection once the return leg's opens).
     */
    public void registerActivity(Activity activity) {
        synchronized (registeredActivities) {
            registeredActivities.add(new WeakReference<>(activity));
        }
    }

    private void finishRegistered(Activity created) {
        synchronized (registeredActivities) {
            Iterator<WeakReference<Activity>> iterator = registeredActivities.iterator();
            while (iterator.hasNext()) {
                Activity registered = iterator.next().get();
                if (registered == null || registered.isFinishing()) {
                    iterator.remove();
                } else if (registered != created && registered.getClass() == created.getClass()) {
                    registered.finish();
                    iterator.remove();
                }
            }
        }
    }
}
