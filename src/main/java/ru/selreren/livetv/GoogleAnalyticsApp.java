package ru.selreren.livetv;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import java.util.HashMap;

public class GoogleAnalyticsApp extends Application {

    public static int GENERAL_TRACKER = 0;
    private static final String PROPERTY_ID = "UA-XXXXXXXX-X";

    public HashMap mTrackers = new HashMap();

    public enum TrackerName
    {
        APP_TRACKER,
        GLOBAL_TRACKER,
        ECOMMERCE_TRACKER,
    }

    public synchronized Tracker getTracker(TrackerName appTracker) {
        if (!mTrackers.containsKey(appTracker)) {
            GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
            Tracker t;
            if(appTracker == TrackerName.APP_TRACKER) {
                t = analytics.newTracker(PROPERTY_ID);

           }  else if (appTracker == TrackerName.GLOBAL_TRACKER) {
                t = analytics.newTracker(R.xml.global_tracker);

            }else{
                t = analytics.newTracker(R.xml.ecommerce_tracker);

            }
            mTrackers.put(appTracker, t);

        }
        return (Tracker) mTrackers.get(appTracker);
    }



}
