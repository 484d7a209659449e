/*
 * Checks the first screen after AppTest starts the app: the idle fragment is shown with the title,
 * Cast and the idle message, and the drawer lists exactly these eight items in this order.
 */
package com.evlevo.chromecastapps.countdownonchromecast;

import com.evlevo.chromecastapps.countdownonchromecast.fragments.IdleFragment;

import org.junit.Test;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

public class StartTest extends AppTest {

    @Test
    public void opensOnTheIdleScreenWithTheDrawersItems() {
        assertSame(IdleFragment.getInstance(), shownFragment());
        assertTrue(screenTexts().containsAll(asList("TV Countdown", "Cast", activity.getString(R.string.idle_message))));

        assertEquals(asList("TV Countdown", "Countdown", "Remove ads", "Other apps", "Contact us", "Rate us", "Share", "About"),
                Launcher.texts(openDrawer()));
    }
}
