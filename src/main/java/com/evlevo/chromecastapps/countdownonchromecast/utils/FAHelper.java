/*
 * Sends app events to Firebase Analytics through one shared instance. getInstance builds that
 * instance lazily from MainActivity.getLastInstance(), while newInstance replaces it with one
 * bound to the given activity, so an early newInstance decides which activity backs later calls.
 * Each log method sends one event. Only the timer start carries parameters, the label and the
 * length, and EventKeys holds the event names.
 */
package com.evlevo.chromecastapps.countdownonchromecast.utils;

import android.app.Activity;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.evlevo.chromecastapps.countdownonchromecast.MainActivity;

public class FAHelper {

    private static FAHelper ourInstance;
    private final FirebaseAnalytics mFirebaseAnalytics;

    /**
     * Reuses whatever instance already exists, including one made by newInstance.
     */
    public static FAHelper getInstance() {
        if(ourInstance == null) {
            ourInstance = new FAHelper(MainActivity.getLastInstance());
        }
        return ourInstance;
    }

    public static FAHelper newInstance(Activity context) {
        ourInstance = new FAHelper(context);
        return ourInstance;
    }

    private FAHelper(Activity context) {
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
    }

    /**
     * The caller's string becomes the event name itself, for example one of the public
     * DRAWER_CLICKED keys.
     */
    public void logDrawerItemClicked(final String itemName) {
        mFirebaseAnalytics.logEvent(itemName, null);
    }

    public void logCheckoutDialogOpened() {
        // Uses the library's predefined checkout event name rather than a custom key.
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.BEGIN_CHECKOUT, null);
    }

    public void logCastStarted() {
        mFirebaseAnalytics.logEvent(EventKeys.CAST_STARTED, null);
    }

    public void logCastStopped() {
        mFirebaseAnalytics.logEvent(EventKeys.CAST_STOPPED, null);
    }

    /**
     * Example: a 5-minute timer labelled Tea sends timer_start with label=Tea and timer_ms=300000.
     */
    public void logTimerStarted(String timerLabel, long millis) {
        Bundle params = new Bundle();
        params.putString("label", timerLabel);
        params.putLong("timer_ms", millis);
        mFirebaseAnalytics.logEvent(EventKeys.TIMER_START, params);
    }

    public void logTimerCanceled() {
        mFirebaseAnalytics.logEvent(EventKeys.TIMER_CANCEL, null);
    }

    public void logTimerFinished() {
        mFirebaseAnalytics.logEvent(EventKeys.TIMER_FINISHED, null);
    }

    public void logTimerIncrementedOneMinute() {
        mFirebaseAnalytics.logEvent(EventKeys.TIMER_INCR_ONE_MIN, null);
    }

    public void logTimerDecrementedOneMinute() {
        mFirebaseAnalytics.logEvent(EventKeys.TIMER_DECR_ONE_MIN, null);
    }

    /**
     * The drawer keys are public because callers pass them into logDrawerItemClicked; the others
     * are package-private and used by the log methods in this class.
     */
    public static class EventKeys {

        public static final String DRAWER_CLICKED_REMOVE_ADS = "drawer_remove_ads";
        public static final String DRAWER_CLICKED_COUNTDOWN = "drawer_countdown";

        public static final String DRAWER_CLICKED_OTHERAPPS = "drawer_other_apps";
        public static final String DRAWER_CLICKED_RATE_US = "drawer_rate_us";
        public static final String DRAWER_CLICKED_SHARE = "drawer_share";
        public static final String DRAWER_CLICKED_CONTACT_US = "drawer_contact_us";
        public static final String DRAWER_CLICKED_ABOUT = "drawer_about";

        static final String CAST_STARTED = "cast_started";
        static final String CAST_STOPPED = "cast_stopped";
        static final String TIMER_START = "timer_start";
        static final String TIMER_CANCEL = "timer_cancel";
        static final String TIMER_FINISHED = "timer_finished";
        static final String TIMER_INCR_ONE_MIN = "timer_incr_1_min";
        static final String TIMER_DECR_ONE_MIN = "timer_decr_1_min";
    }
}
