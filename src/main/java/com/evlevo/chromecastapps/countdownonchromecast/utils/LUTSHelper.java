/*
 * Stores and reads back the last hours, minutes and seconds the user chose for a timer, each under
 * its own key in the activity's private preferences. Setters write one value with apply(), which
 * updates memory at once and saves to disk in the background. Getters return 0 for a key that was
 * never written. getPreferences belongs to the activity class, so values stored from one activity
 * are not seen from another.
 */
package com.evlevo.chromecastapps.countdownonchromecast.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

public class LUTSHelper {

    private static final String SHAREDPREF_LAST_USED_TIMER_SECONDS = "SHAREDPREF_LAST_USED_TIMER_SECONDS";
    private static final String SHAREDPREF_LAST_USED_TIMER_MINUTES = "SHAREDPREF_LAST_USED_TIMER_MINUTES";
    private static final String SHAREDPREF_LAST_USED_TIMER_HOURS = "SHAREDPREF_LAST_USED_TIMER_HOURS";

    /**
     * Each setter writes only its own field, so saving a full time takes three calls.
     */
    public static void setLastUsedSeconds(Activity activity, int seconds) {
        SharedPreferences sharedPref = activity.getPreferences(Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();

        editor.putInt(SHAREDPREF_LAST_USED_TIMER_SECONDS, seconds);
        editor.apply();
    }

    public static void setLastUsedMinutes(Activity activity, int minutes) {
        SharedPreferences sharedPref = activity.getPreferences(Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();

        editor.putInt(SHAREDPREF_LAST_USED_TIMER_MINUTES, minutes);
        editor.apply();
    }

    public static void setLastUsedHours(Activity activity, int hours) {
        SharedPreferences sharedPref = activity.getPreferences(Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();

        editor.putInt(SHAREDPREF_LAST_USED_TIMER_HOURS, hours);
        editor.apply();
    }

    /**
     * Before any setter has run, all three getters return 0, which gives a 0:00:00 timer.
     */
    public static int getLastUsedSeconds(Activity activity) {
        SharedPreferences sharedPref = activity.getPreferences(Context.MODE_PRIVATE);
        return sharedPref.getInt(SHAREDPREF_LAST_USED_TIMER_SECONDS, 0);
    }

    public static int getLastUsedMinutes(Activity activity) {
        SharedPreferences sharedPref = activity.getPreferences(Context.MODE_PRIVATE);
        return sharedPref.getInt(SHAREDPREF_LAST_USED_TIMER_MINUTES, 0);
    }

    public static int getLastUsedHours(Activity activity) {
        SharedPreferences sharedPref = activity.getPreferences(Context.MODE_PRIVATE);
        return sharedPref.getInt(SHAREDPREF_LAST_USED_TIMER_HOURS, 0);
    }
}
