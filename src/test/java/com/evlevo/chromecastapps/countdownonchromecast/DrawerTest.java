/*
 * Tests the drawer's items. Each item is clicked through the real drawer, and the test checks the
 * intent it started or the dialog it showed, along with the analytics event it logged. Where an
 * item needs another app, an activity is registered with the package manager to take that intent.
 * With checkActivities on, starting an intent that nothing takes fails, which drives the items
 * into their fallback paths.
 */
package com.evlevo.chromecastapps.countdownonchromecast;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.evlevo.fsdialog.ui.FSDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DrawerTest extends AppTest {

    /**
     * The store's web page for this app, which Rate us falls back to and Share appends to its
     * message.
     */
    private static final String STORE_PAGE = "https://play.google.com/store/apps/details?id=com.evlevo.chromecastapps.countdownonchromecast";

    private Intent clickAndGetStarted(String item) {
        clickDrawerItem(item);
        // The intent the activity last asked to start, or null if it started none.
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Installs an app that takes intents like the given one.
     */
    private void installAppFor(Intent intent) {
        // An activity entry that the package manager will list for intents matching the given one,
        // so that resolving them succeeds.
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "some.app";
        info.activityInfo.name = "some.app.Activity";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(intent, info);
    }

    @Test
    public void otherAppsOpensTheDevelopersPageOrSaysThatNothingCan() {
        Intent intent = clickAndGetStarted("Other apps");
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://play.google.com/store/apps/dev?id=DEVELOPER_ID", intent.getDataString());
        assertTrue(events().contains("drawer_other_apps"));

        // From here on, starting an intent that no activity takes fails instead of being recorded,
        // so the item must show its toast.
        shadowOf(activity.getApplication()).checkActivities(true);
        clickDrawerItem("Other apps");
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("No application can handle this request."));
    }

    @Test
    public void rateUsOpensTheMarketOrElseTheStoresWebPage() {
        assertEquals("market://details?id=com.evlevo.chromecastapps.countdownonchromecast",
                clickAndGetStarted("Rate us").getDataString());
        assertTrue(events().contains("drawer_rate_us"));

        shadowOf(activity.getApplication()).checkActivities(true);
        // Only the web page resolves, so the market link fails and the item starts the page
        // instead.
        installAppFor(new Intent(Intent.ACTION_VIEW, Uri.parse(STORE_PAGE)));
        assertEquals(STORE_PAGE, clickAndGetStarted("Rate us").getDataString());
    }

    @Test
    public void shareSendsTheMessageWithTheStoreLink() {
        // A plain-text sender is registered so that the share intent resolves.
        installAppFor(new Intent(Intent.ACTION_SEND).setType("text/plain"));

        Intent share = clickAndGetStarted("Share");

        // The shared text is the message, a blank line, then the store page.
        assertEquals(activity.getString(R.string.contact_us_message) + "\n \n" + STORE_PAGE, share.getStringExtra(Intent.EXTRA_TEXT));
        assertTrue(events().contains("drawer_share"));
    }

    @Test
    public void contactUsMailsTheDeveloperWithTheVersion() {
        installAppFor(new Intent(Intent.ACTION_SEND).setType("message/rfc822"));

        Intent email = clickAndGetStarted("Contact us");

        assertArrayEquals(new String[]{"developer@mail.example"}, email.getStringArrayExtra(Intent.EXTRA_EMAIL));
        // The subject joins the app's name and its version name.
        assertEquals("TV Countdown v1.1.7", email.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(events().contains("drawer_contact_us"));
    }

    @Test
    public void aboutShowsTheVersionFullScreen() {
        clickDrawerItem("About");

        FSDialog about = (FSDialog) ShadowDialog.getLatestDialog();
        assertTrue(about.isShowing());
        assertTrue(Launcher.texts(about.getWindow().getDecorView()).containsAll(asList("Version 1.1.7",
                activity.getString(R.string.about_msg_1), activity.getString(R.string.about_msg_3))));
        assertTrue(events().contains("drawer_about"));
    }

    @Test
    public void countdownClosesTheDrawer() {
        clickDrawerItem("Countdown");

        // The drawer is still open after the click, so the test draws until it has slid shut.
        drawUntilDrawerIs(false);
        assertTrue(events().contains("drawer_countdown"));
    }
}
