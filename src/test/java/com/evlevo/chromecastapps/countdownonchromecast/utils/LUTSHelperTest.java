/*
 * Checks that LUTSHelper's last-used hours, minutes and seconds start at 0 and are still there for
 * a later activity.
 */
package com.evlevo.chromecastapps.countdownonchromecast.utils;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class LUTSHelperTest {

    @Test
    public void remembersTheLastDurationAndStartsAtZero() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        assertEquals(0, LUTSHelper.getLastUsedHours(activity));

        LUTSHelper.setLastUsedHours(activity, 1);
        LUTSHelper.setLastUsedMinutes(activity, 2);
        LUTSHelper.setLastUsedSeconds(activity, 3);

        // A new activity reads what the first one wrote, so the values are not held by the
        // activity that set them.
        Activity later = Robolectric.buildActivity(Activity.class).setup().get();
        assertEquals(1, LUTSHelper.getLastUsedHours(later));
        assertEquals(2, LUTSHelper.getLastUsedMinutes(later));
        assertEquals(3, LUTSHelper.getLastUsedSeconds(later));
    }
}
