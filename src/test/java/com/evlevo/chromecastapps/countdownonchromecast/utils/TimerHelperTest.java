/*
 * Checks the phone and TV text formats of a timer given in seconds, and the separate day label.
 */
package com.evlevo.chromecastapps.countdownonchromecast.utils;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class TimerHelperTest {

    @Test
    public void phoneFormatShowsHoursOnlyWhenThereAreAny() {
        assertEquals("1h 01m 01s", TimerHelper.getFormattedStringForTimer(3661));
        // 90061 s is 25 h 1 m 1 s; the phone format keeps all 25 hours rather than splitting off a
        // day.
        assertEquals("25h 01m 01s", TimerHelper.getFormattedStringForTimer(90061));
        assertEquals("01m 05s", TimerHelper.getFormattedStringForTimer(65));
        assertEquals("00m 00s", TimerHelper.getFormattedStringForTimer(0));
    }

    @Test
    public void tvFormatDropsWholeDaysThatTheDayCountShows() {
        assertEquals("1:01:01", TimerHelper.getFormattedStringForTimerV1(3661));
        // The TV format shows 90061 as 1:01:01, the hours taken mod 24, because
        // getFormattedStringForDays gives the whole day separately.
        assertEquals("1:01:01", TimerHelper.getFormattedStringForTimerV1(90061));
        assertEquals("01:05", TimerHelper.getFormattedStringForTimerV1(65));

        // 86399 s, one second short of a day, gives null rather than a zero-day label; two days
        // uses the plural.
        assertNull(TimerHelper.getFormattedStringForDays(86399));
        assertEquals("1 day", TimerHelper.getFormattedStringForDays(90061));
        assertEquals("2 days", TimerHelper.getFormattedStringForDays(2 * 86400));
    }
}
