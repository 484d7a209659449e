/*
 * Builds the navigation drawer shared by the main activities on top of the cast-handling base, and
 * routes each item click by its numeric id to analytics logging and a matching action. onCreate
 * calls initDrawer only after super.onCreate returns, because the builder reads mToolbar and the
 * drawer_layout root view from the activity. The remove-ads item is built up front but left out of
 * the first item list. showPurchaseOption and hidePurchaseOption insert or remove it later, and
 * clicking it calls the abstract startPurchase that a subclass supplies.
 */
package com.evlevo.chromecastapps.countdownonchromecast.activities;

import android.os.Bundle;
import android.view.View;

import com.mikepenz.google_material_typeface_library.GoogleMaterial;
import com.mikepenz.iconics.typeface.IIcon;
import com.mikepenz.material_design_iconic_typeface_library.MaterialDesignIconic;
import com.mikepenz.materialdrawer.Drawer;
import com.mikepenz.materialdrawer.DrawerBuilder;
import com.mikepenz.materialdrawer.model.DividerDrawerItem;
import com.mikepenz.materialdrawer.model.PrimaryDrawerItem;
import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem;
import com.evlevo.chromecastapps.countdownonchromecast.R;
import com.evlevo.chromecastapps.countdownonchromecast.utils.DrawerItemHelper;
import com.evlevo.chromecastapps.countdownonchromecast.utils.FAHelper;

/**
 * Parent of all main Activities. All drawer items are handled centrally in this class if possible
 *
 */
public abstract class DrawerHandlingActivity extends AbstractChromeCastHandlerActivity {

    /**
     * These values become each item's long identifier and come back as an int in the click
     * handler, so they must stay unique; lookup and removal of the remove-ads item go by
     * ID_REMOVE_ADS. No item here carries ID_SETTINGS, though the switch has a case for it.
     */
    class DrawerItemID {
        static final int ID_COUNTDOWN = 1;
        static final int ID_SETTINGS = 2;
        static final int ID_REMOVE_ADS = 3;
        static final int ID_OTHER_APPS = 4;
        static final int ID_RATE_US = 5;
        static final int ID_CONTACT_US = 6;
        static final int ID_SHARE = 7;
        static final int ID_ABOUT = 8;
    }

    /**
     * Kept in a field because it is built once in initDrawer but added to the drawer only when
     * showPurchaseOption runs, possibly more than once.
     */
    PrimaryDrawerItem di_purchase_pro;
    private Drawer drawer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initDrawer();
    }

    private void initDrawer() {
        PrimaryDrawerItem di_countdown = createDrawerItem(DrawerItemID.ID_COUNTDOWN, getString(R.string.draweritem_countdown), MaterialDesignIconic.Icon.gmi_hourglass_alt);
        di_purchase_pro = createDrawerItem(DrawerItemID.ID_REMOVE_ADS, getString(R.string.draweritem_remove_ads), MaterialDesignIconic.Icon.gmi_thumb_up);

        PrimaryDrawerItem di_other_apps = createDrawerItem(DrawerItemID.ID_OTHER_APPS, getString(R.string.draweritem_other_apps), MaterialDesignIconic.Icon.gmi_google_play);

        PrimaryDrawerItem di_contact = createDrawerItem(DrawerItemID.ID_CONTACT_US, getString(R.string.draweritem_contact_us), GoogleMaterial.Icon.gmd_mail);
        PrimaryDrawerItem di_rate_us = createDrawerItem(DrawerItemID.ID_RATE_US, getString(R.string.draweritem_rate_us), GoogleMaterial.Icon.gmd_star);
        PrimaryDrawerItem di_share = createDrawerItem(DrawerItemID.ID_SHARE, getString(R.string.draweritem_share), GoogleMaterial.Icon.gmd_share);
        PrimaryDrawerItem di_about = createDrawerItem(DrawerItemID.ID_ABOUT, getString(R.string.draweritem_about), GoogleMaterial.Icon.gmd_info);

        // withSelectedItem(-1L) starts with no row selected; together with the non-selectable
        // items, taps run actions without leaving a highlighted row.
        drawer = new DrawerBuilder()
                .withActivity(this)
                .withToolbar(mToolbar)
                .withActionBarDrawerToggle(true)
                .withActionBarDrawerToggleAnimated(true)
                .withRootView(R.id.drawer_layout)
                .withSelectedItem(-1L)
                .withHeader(R.layout.drawer_header)
                .addDrawerItems(
                        di_countdown,
                        di_other_apps,
                        new DividerDrawerItem(),
                        di_contact,
                        di_rate_us,
                        di_share,
                        di_about
                )
                .withOnDrawerItemClickListener(new Drawer.OnDrawerItemClickListener() {
                    @Override
                    public boolean onItemClick(View view, int i, IDrawerItem iDrawerItem) {
                        // Returning true marks the click as handled by this listener, which is why
                        // onDrawerItemSelected closes the drawer itself.
                        onDrawerItemSelected((int) iDrawerItem.getIdentifier());
                        return true;
                    }
                }).build();
    }

    /**
     * Inserts the remove-ads item at position 2 of the drawer; before initDrawer has built the
     * drawer the call does nothing.
     */
    void showPurchaseOption() {
        // The null check stops the item from being inserted twice.
        if (drawer != null && drawer.getDrawerItem(DrawerItemID.ID_REMOVE_ADS) == null) {
            drawer.addItemAtPosition(di_purchase_pro, 2);
        }
    }

    /**
     * Removal goes by id, and the checks make calls harmless when the item is absent or the drawer
     * not built yet.
     */
    void hidePurchaseOption() {
        if (drawer != null && drawer.getDrawerItem(DrawerItemID.ID_REMOVE_ADS) != null) {
            drawer.removeItem(DrawerItemID.ID_REMOVE_ADS);
        }
    }

    /**
     * Each item is made non-selectable so a tap triggers its action without marking that row as
     * the current one.
     */
    private PrimaryDrawerItem createDrawerItem(long id, String description, IIcon icon) {
        return new PrimaryDrawerItem().withIdentifier(id).withIcon(icon).withSelectable(false).withName(description);
    }

    /**
     * Closes the drawer first, then logs and acts on the clicked id. ID_COUNTDOWN only logs, while
     * ID_SETTINGS and any id not listed do nothing beyond closing the drawer.
     */
    private void onDrawerItemSelected(final int id) {
        if (drawer != null && drawer.isDrawerOpen()) {
            drawer.closeDrawer();
        }

        switch (id) {
            case DrawerItemID.ID_COUNTDOWN:
                FAHelper.getInstance().logDrawerItemClicked(FAHelper.EventKeys.DRAWER_CLICKED_COUNTDOWN);
                break;
            case DrawerItemID.ID_SETTINGS:
                break;
            case DrawerItemID.ID_REMOVE_ADS:
                FAHelper.getInstance().logDrawerItemClicked(FAHelper.EventKeys.DRAWER_CLICKED_REMOVE_ADS);
                startPurchase();
                break;
            case DrawerItemID.ID_CONTACT_US:
                FAHelper.getInstance().logDrawerItemClicked(FAHelper.EventKeys.DRAWER_CLICKED_CONTACT_US);
                DrawerItemHelper.onContactUsItemClicked(this);
                break;
            case DrawerItemID.ID_RATE_US:
                FAHelper.getInstance().logDrawerItemClicked(FAHelper.EventKeys.DRAWER_CLICKED_RATE_US);
                DrawerItemHelper.onRateUsItemClicked(this);
                break;
            case DrawerItemID.ID_SHARE:
                FAHelper.getInstance().logDrawerItemClicked(FAHelper.EventKeys.DRAWER_CLICKED_SHARE);
                DrawerItemHelper.onShareItemClicked(this);
                break;
            case DrawerItemID.ID_ABOUT:
                FAHelper.getInstance().logDrawerItemClicked(FAHelper.EventKeys.DRAWER_CLICKED_ABOUT);
                DrawerItemHelper.onAboutItemClicked(this);
                break;
            case DrawerItemID.ID_OTHER_APPS:
                FAHelper.getInstance().logDrawerItemClicked(FAHelper.EventKeys.DRAWER_CLICKED_OTHERAPPS);
                DrawerItemHelper.onOtherAppsClicked(this);
                break;
        }
    }

    /**
     * Called when the remove-ads item is clicked; the subclass starts its purchase flow here.
     */
    abstract void startPurchase();
}
