/*
 * Turns a count of seconds into countdown display strings by splitting it into hours, minutes and
 * seconds, with formatValue padding minutes and seconds to two digits, plus a separate day label.
 */
package com.evlevo.chromecastapps.countdownonchromecast.utils;

import java.text.NumberFormat;

public class TimerHelper {
    /**
     * @return time in format 1h 01m 01s
     */
    public static String getFormattedStringForTimer(int timeInSeconds) {
        int hours = timeInSeconds / (60 * 60);
        int minutes = (timeInSeconds % (60 * 60)) / 60;
        // Example: 3661 gives 1 h, 1 m, 1 s and "1h 01m 01s". Under an hour the hour part is
        // omitted, so 61 gives "01m 01s".
        int seconds = timeInSeconds % 60;

        String finalString = (hours > 0 ? hours + "h " : "");
        finalString += formatValue(minutes) + "m ";
        finalString += formatValue(seconds) + "s";
        return finalString;
    }

    /**
     * @return null for less than a day, otherwise "1 day" or "X days"
     */
    public static String getFormattedStringForDays(int timeInSeconds) {
        // Float division truncated by the cast. For example, 90000 s is 25 h, which is 1.04 days,
        // so "1 day". Anything under 86400 s gives 0 and returns null.
        int days = (int) (timeInSeconds / 3600f / 24f);
        if (days == 0) {
            return null;
        } else if (days == 1) {
            return "1 day";
        } else {
            return days + " days";
        }
    }

    /**
     * @return time in format 1:01:01
     */
    public static String getFormattedStringForTimerV1(int timeInSeconds) {
        int hours = timeInSeconds / (60 * 60);
        int minutes = (timeInSeconds % (60 * 60)) / 60;
        int seconds = timeInSeconds % 60;

        // Whole days are dropped. For example, 90061 s gives 25 h, which becomes 1, so "1:01:01".
        hours %= 24; // max 23
        return (hours > 0 ? hours + ":" : "") + formatValue(minutes) + ":" + formatValue(seconds);
    }

    private static String formatValue(int value) {
        // The formatter follows the default locale. A minimum of two integer digits turns 5 into
        // "05".
        NumberFormat nf = NumberFormat.getInstance();
        nf.setMinimumIntegerDigits(2);
        return nf.format(value);
    }
}
