/*
 * Feeds JSON text to the two status parsers and checks the fields they return, and that they
 * return null on a missing key, a wrongly typed value or text that is not JSON.
 */
package com.evlevo.chromecastapps.countdownonchromecast.models;

import com.evlevo.chromecastapps.countdownonchromecast.model.RemoteStatus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class StatusParsingTest {

    @Test
    public void remoteStatusReadsAllFiveKeys() {
        // timerVal is given as the string "12" yet reads back as the int 12, so a numeric string
        // is accepted.
        RemoteStatus status = RemoteStatus.parseRemoteStatus(
                "{\"isInIdleState\":false,\"label\":\"Launch\",\"timerVal\":\"12\",\"bgColor\":\"#000000\",\"textColor\":\"#FFFFFF\"}");

        assertFalse(status.isInIdleState());
        assertEquals("Launch", status.getLabel());
        assertEquals(12, status.getTimerVal());
        assertEquals("#000000", status.getBgColor());
        assertEquals("#FFFFFF", status.getTextColor());
    }

    @Test
    public void remoteStatusIsNullWithoutAKey() {
        // textColor is the only one of the five keys left out, and that alone makes the result
        // null.
        assertNull(RemoteStatus.parseRemoteStatus("{\"isInIdleState\":false,\"label\":\"Launch\",\"timerVal\":12,\"bgColor\":\"#000000\"}"));
    }

    @Test
    public void countDownStatusReadsItsKeysAndIsNullOnBadInput() {
        // The extra key other is ignored, and an empty label stays an empty string rather than
        // becoming null.
        CountDownStatus status = CountDownStatus.parseFromJson("{\"isInIdleState\":true,\"label\":\"\",\"timerVal\":5000,\"other\":1}");
        assertEquals(true, status.isInIdleState());
        assertEquals("", status.getLabel());
        assertEquals(5000, status.getTimerVal());

        // A timerVal that is not a number gives null rather than a default value.
        assertNull(CountDownStatus.parseFromJson("{\"isInIdleState\":true,\"label\":\"\",\"timerVal\":\"soon\"}"));
        assertNull(CountDownStatus.parseFromJson("not json"));
    }
}
