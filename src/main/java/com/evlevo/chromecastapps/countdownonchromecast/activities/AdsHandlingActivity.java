package com.evlevo.chromecastapps.countdownonchromecast.activities;

import android.view.View;

import com.evlevo.chromecastapps.countdownonchromecast.R;

/**
 * Shows or hides the banner, and the drawer's remove-ads item with it. The code names no ad SDK,
 * so the banner is a placeholder view in the activity's layout.
 */
public abstract class AdsHandlingActivity extends DrawerHandlingActivity {

    protected void showBannerAd() {
        findViewById(R.id.banner_ad).setVisibility(View.VISIBLE);
        showPurchaseOption();
    }

    protected void hideBannerAd() {
        findViewById(R.id.banner_ad).setVisibility(View.GONE);
        hidePurchaseOption();
    }
}
