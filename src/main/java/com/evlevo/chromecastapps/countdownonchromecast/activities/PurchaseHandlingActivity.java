/*
 * Adds in-app billing for a single remove-ads product, using the Checkout library bound to the
 * application's billing object. onCreate starts the checkout, registers a purchase flow handled by
 * PurchaseListener, and loads the inventory so that InventoryCallback can show or hide the banner
 * ad from the stored purchase state. onActivityResult passes billing results on to the checkout,
 * and onDestroy stops it. Both callbacks write isPremiumAccessGranted and call
 * invalidateOptionsMenu so the options menu can be rebuilt for the new state.
 */
package com.evlevo.chromecastapps.countdownonchromecast.activities;

import android.content.Intent;
import android.os.Bundle;

import com.evlevo.chromecastapps.countdownonchromecast.CountdownOnChromecastApplication;
import com.evlevo.chromecastapps.countdownonchromecast.utils.FAHelper;
import com.evlevo.fsdialog.ui.FSDialog;

import org.solovyev.android.checkout.ActivityCheckout;
import org.solovyev.android.checkout.BillingRequests;
import org.solovyev.android.checkout.Checkout;
import org.solovyev.android.checkout.EmptyRequestListener;
import org.solovyev.android.checkout.Inventory;
import org.solovyev.android.checkout.ProductTypes;
import org.solovyev.android.checkout.Purchase;

public abstract class PurchaseHandlingActivity extends AdsHandlingActivity {
    private static final String remove_ads_sku = "remove_ads";

    private final ActivityCheckout mCheckout;

    private boolean isPremiumAccessGranted = false;
    private FSDialog purchaseDialog;

    {
        // Set in an instance initializer so the field can be final and exist before onCreate uses
        // it.
        mCheckout = Checkout.forActivity(this, CountdownOnChromecastApplication.get().getBilling());
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mCheckout.start();

        // The flow must be created here because startPurchasingProVersion hands
        // mCheckout.getPurchaseFlow() to the purchase request.
        mCheckout.createPurchaseFlow(new PurchaseListener());

        mCheckout.makeInventory().load(Inventory.Request.create()
                .loadAllPurchases()
                .loadSkus(ProductTypes.IN_APP, remove_ads_sku), new InventoryCallback());
    }

    @Override
    public void onDestroy() {
        mCheckout.stop();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarding lets the checkout's purchase flow receive the result of the billing screen
        // and reach PurchaseListener.
        mCheckout.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void startPurchase() {
        startPurchasingProVersion();
    }

    private void startPurchasingProVersion() {
        // whenReady holds the request until billing is ready; the null argument sends no developer
        // payload with the purchase.
        mCheckout.whenReady(new Checkout.EmptyListener() {
                                @Override
                                public void onReady(BillingRequests requests) {
                                    FAHelper.getInstance().logCheckoutDialogOpened();
                                    requests.purchase(ProductTypes.IN_APP, remove_ads_sku, null, mCheckout.getPurchaseFlow());
                                }
                            }
        );
    }

    private class PurchaseListener extends EmptyRequestListener<Purchase> {
        @Override
        public void onSuccess(Purchase purchase) {
            // Only the remove-ads SKU grants access; it then hides the banner and closes the
            // purchase dialog if one is held.
            if (purchase.sku.equals(remove_ads_sku)) {
                isPremiumAccessGranted = true;
                invalidateOptionsMenu();
                hideBannerAd();

                if (purchaseDialog != null)
                    purchaseDialog.dismiss();
            }
        }

        @Override
        public void onError(int response, Exception e) {
            // A failed or cancelled purchase clears the flag but leaves the banner as it was.
            isPremiumAccessGranted = false;
            if (purchaseDialog != null)
                purchaseDialog.dismiss();
        }
    }

    private class InventoryCallback implements Inventory.Callback {
        @Override
        public void onLoaded(Inventory.Products products) {
            final Inventory.Product product = products.get(ProductTypes.IN_APP);
            // If in-app billing is unsupported, the flag, menu and banner are all left unchanged.
            if (!product.supported) {
                // billing is not supported, user can't purchase anything
                return;
            }

            isPremiumAccessGranted = product.isPurchased(remove_ads_sku);
            invalidateOptionsMenu();


            // Not purchased shows the banner and purchased hides it, so the ad state always
            // follows the loaded inventory.
            if (Boolean.FALSE.equals(isPremiumAccessGranted)) {
                showBannerAd();
            } else {
                hideBannerAd();
            }
        }
    }
}
