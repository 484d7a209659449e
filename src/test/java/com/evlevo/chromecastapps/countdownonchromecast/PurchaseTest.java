package com.evlevo.chromecastapps.countdownonchromecast;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;
import org.solovyev.android.checkout.Billing;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class PurchaseTest extends AppTest {

    @Override
    public void startApp() {
        // Each test starts the app itself, after setting up the billing stand-in.
    }

    @Override
    protected void startApp(boolean paid) {
        // Turns on Checkout's own logger by setting its private fields through reflection. This
        // runs before super.startApp, so the USER_CANCELED and Invalid key messages logged while
        // the app starts reach ShadowLog.
        ReflectionHelpers.setField(ReflectionHelpers.getStaticField(Billing.class, "sLogger"), "mEnabled", true);
        super.startApp(paid);
    }

    /**
     * Waits for Checkout or its key check to log the given text.
     */
    private static void waitForCheckoutLog(String text) {
        // The check passed to idleUntil is true once any captured log message contains text; null
        // messages are skipped.
        Launcher.idleUntil(() -> {
            for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
                if (item.msg != null && item.msg.contains(text)) {
                    return true;
                }
            }
            return false;
        });
    }

    @Test
    public void unpaidShowsTheBannerAndRemoveAdsWhosePurchaseEndsUnpaid() {
        startApp(false);
        assertTrue(activity.findViewById(R.id.banner_ad).isShown());

        clickDrawerItem("Remove ads");
        waitForCheckoutLog("USER_CANCELED");

        // The latest recorded event must be begin_checkout, so the purchase attempt was logged
        // after the drawer click's event.
        assertEquals("begin_checkout", events().get(events().size() - 1));
        assertTrue(events().contains("drawer_remove_ads"));
        assertTrue(activity.findViewById(R.id.banner_ad).isShown());
        assertTrue(Launcher.texts(openDrawer()).contains("Remove ads"));
    }

    @Test
    public void aPurchaseThatNoStoreKeyVerifiesLeavesTheAppUnpaid() {
        startApp(true);
        // This wait ensures the listed purchase has already been checked and rejected before the
        // unpaid state is asserted.
        waitForCheckoutLog("Invalid key");

        assertTrue(activity.findViewById(R.id.banner_ad).isShown());
        assertTrue(Launcher.texts(openDrawer()).contains("Remove ads"));
    }
}
