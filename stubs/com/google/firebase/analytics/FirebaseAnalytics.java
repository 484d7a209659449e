package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

/**
 * Stand-in for Firebase Analytics (not served here): each event is written to the log under the
 * tag FirebaseAnalytics instead of being sent.
 */
public final class FirebaseAnalytics {

    private static final String LOGTAG = "FirebaseAnalytics";

    public static FirebaseAnalytics getInstance(Context context) {
        return new FirebaseAnalytics();
    }

    public void logEvent(String name, Bundle params) {
        Log.i(LOGTAG, params == null ? name : name + " " + params);
    }

    public static class Event {
        public static final String BEGIN_CHECKOUT = "begin_checkout";
    }
}
