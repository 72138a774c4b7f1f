/*
 * Application subclass that lazily creates one analytics Tracker per TrackerName and caches it.
 * GridChannel casts getApplication() to this class, so the app must run with it as its
 * Application.
 */
package ru.selreren.livetv;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import java.util.HashMap;

public class GoogleAnalyticsApp extends Application {

    public static int GENERAL_TRACKER = 0;
    private static final String PROPERTY_ID = "UA-XXXXXXXX-X";

    public HashMap<TrackerName, Tracker> mTrackers = new HashMap<TrackerName, Tracker>();

    public enum TrackerName
    {
        APP_TRACKER,
        GLOBAL_TRACKER,
        ECOMMERCE_TRACKER,
    }

    /**
     * Synchronized so that two callers cannot both build a tracker for the same name. APP_TRACKER
     * is built from PROPERTY_ID, GLOBAL_TRACKER from its XML config and any other name from the
     * ecommerce XML; later calls return the cached instance.
     */
    public synchronized Tracker getTracker(TrackerName trackerName) {
        if (!mTrackers.containsKey(trackerName)) {
            GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
            Tracker t;
            if(trackerName == TrackerName.APP_TRACKER) {
                t = analytics.newTracker(PROPERTY_ID);

           }  else if (trackerName == TrackerName.GLOBAL_TRACKER) {
                t = analytics.newTracker(R.xml.global_tracker);

            }else{
                t = analytics.newTracker(R.xml.ecommerce_tracker);

            }
            mTrackers.put(trackerName, t);

        }
        return mTrackers.get(trackerName);
    }



}
