/*
 * Base for the Robolectric tests. Before each test the app is started through Launcher, with the
 * billing service listing no purchase by default; after each test the cast session is stopped and
 * the activity is paused, stopped and destroyed. The helpers drive the UI as a user would, by
 * clicking the cast item, opening the drawer and clicking its items. They idle the main looper
 * before reading state, because clicks and fragment commits post their work to it. Views are found
 * by a depth-first search by type and optional text.
 */
package com.evlevo.chromecastapps.countdownonchromecast;

import android.support.v4.app.Fragment;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.android.vending.billing.PlayStoreBillingService;
import com.google.android.gms.cast.CastRemoteDisplayLocalService;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as Launcher does before each test and ends the cast session and the activity
 * after it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public abstract class AppTest {

    protected ActivityController<MainActivity> controller;
    protected MainActivity activity;

    @Before
    public void startApp() {
        // JUnit runs this superclass @Before before any subclass @Before, so every subclass test
        // starts with the app already open.
        startApp(false);
    }

    /**
     * Starts the app as Launcher does, with the billing stand-in listing a purchase or none.
     */
    protected void startApp(boolean paid) {
        // The billing service is registered before launch, because launch waits for the inventory
        // to load through it.
        PlayStoreBillingService billingService = Launcher.registerBillingService();
        billingService.setPaid(paid);
        controller = Launcher.launch();
        activity = controller.get();
    }

    @After
    public void stopApp() {
        // Runs for every test, connected or not; the session is ended before the activity is torn
        // down.
        CastRemoteDisplayLocalService.stopService();
        controller.pause().stop().destroy();
    }

    /**
     * Connects to the Chromecast with the toolbar's cast item; returns the TV's presentation.
     */
    protected Dialog connect() {
        shadowOf(activity).clickMenuItem(R.id.action_cast);
        // The service start posts its work to the main looper; idling runs that work, so the
        // presentation dialog exists before it is returned.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    protected Fragment shownFragment() {
        shadowOf(Looper.getMainLooper()).idle();
        // Fragment commits are asynchronous, so the looper is idled before the container is read.
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    protected List<String> screenTexts() {
        shadowOf(Looper.getMainLooper()).idle();
        return Launcher.texts(activity.getWindow().getDecorView());
    }

    /**
     * The analytics events logged so far, with their parameters.
     */
    protected static List<String> events() {
        List<String> events = new ArrayList<>();
        // Events are read from the log under this tag; each message holds the event name followed
        // by its parameters.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FirebaseAnalytics")) {
            events.add(item.msg);
        }
        return events;
    }

    /**
     * Opens the drawer with the toolbar's navigation button, as a user would.
     */
    protected RecyclerView openDrawer() {
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        // The first ImageButton under the toolbar is taken as its navigation button.
        find(toolbar, ImageButton.class).performClick();
        drawUntilDrawerIs(true);
        return drawerList();
    }

    /**
     * Draws the window, which moves the drawer, until its slide has ended.
     */
    protected void drawUntilDrawerIs(boolean open) {
        View window = activity.getWindow().getDecorView();
        DrawerLayout drawerLayout = find(window, DrawerLayout.class);
        // A bitmap the size of the window; each draw into it moves the drawer's slide one step
        // further.
        Canvas canvas = new Canvas(Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888));
        Launcher.idleUntil(() -> {
            window.draw(canvas);
            return drawerLayout.isDrawerOpen(Gravity.START) == open;
        });
    }

    protected RecyclerView drawerList() {
        return find(activity.getWindow().getDecorView(), RecyclerView.class);
    }

    /**
     * Clicks the drawer's item with the given name.
     */
    protected void clickDrawerItem(String name) {
        View view = find(openDrawer(), TextView.class, name);
        // Climbs from the matching TextView to the list's direct child, which is the row that is
        // clicked.
        while (view.getParent() != drawerList()) {
            view = (View) view.getParent();
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static <T extends View> T find(View view, Class<T> type) {
        return find(view, type, null);
    }

    @SuppressWarnings("unchecked")
    private static <T extends View> T find(View view, Class<T> type, String text) {
        // When a text is given the view is cast to TextView, so a text only goes with a TextView
        // type. find(toolbar, ImageButton.class) passes null, so any ImageButton matches.
        if (type.isInstance(view) && (text == null || text.equals(((TextView) view).getText().toString()))) {
            return (T) view;
        }
        // Searches children in order, depth-first; the first match wins, and null means the
        // subtree has none.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
