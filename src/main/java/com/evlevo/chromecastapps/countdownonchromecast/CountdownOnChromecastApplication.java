package com.evlevo.chromecastapps.countdownonchromecast;

import android.app.Application;

import org.solovyev.android.checkout.Billing;

/**
 * Holds the one Billing of the process, which every activity's Checkout shares.
 */
public class CountdownOnChromecastApplication extends Application {

    private static CountdownOnChromecastApplication instance;

    private Billing mBilling;

    public static CountdownOnChromecastApplication get() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        mBilling = new Billing(this, new Billing.DefaultConfiguration() {
            @Override
            public String getPublicKey() {
                // The store's public key is not part of this code, so no purchase verifies.
                return "none";
            }
        });
    }

    public Billing getBilling() {
        return mBilling;
    }
}
