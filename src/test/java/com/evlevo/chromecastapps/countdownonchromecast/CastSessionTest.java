/*
 * Tests the cast session's life. Connecting from the toolbar shows the TV presentation, the setup
 * screen and a notification naming the device. The notification's close, or a second click on the
 * cast item, ends the session. The notification's body reopens the phone on the screen that
 * matches the session, and back on the TV finishes the activity. Notifications are checked by
 * inflating their content views into a frame and clicking the views there.
 */
package com.evlevo.chromecastapps.countdownonchromecast;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.evlevo.chromecastapps.countdownonchromecast.cast.PresentationService;
import com.evlevo.chromecastapps.countdownonchromecast.fragments.IdleFragment;
import com.evlevo.chromecastapps.countdownonchromecast.fragments.SetupFragment;
import com.evlevo.chromecastapps.countdownonchromecast.fragments.TimerActiveFragment;
import com.evlevo.chromecastapps.countdownonchromecast.models.TimerConfig;
import com.google.android.gms.cast.CastRemoteDisplayLocalService;

import org.junit.Test;

import java.time.Duration;
import org.robolectric.shadows.ShadowNotificationManager;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CastSessionTest extends AppTest {

    private ShadowNotificationManager notifications() {
        return shadowOf((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE));
    }

    private View notificationView() {
        // Inflates the content views of the first posted notification so they can be found and
        // clicked; throws if none is posted.
        return notifications().getAllNotifications().get(0).contentView.apply(activity, new FrameLayout(activity));
    }

    /**
     * Clicks a view of the notification and hands the intent it starts to the running activity, as
     * the system does for a single-top activity.
     */
    private void clickNotification(int viewId) {
        notificationView().findViewById(viewId).performClick();
        // The click starts an activity through the application; that intent is delivered to the
        // existing activity with newIntent.
        Intent intent = shadowOf(activity.getApplication()).getNextStartedActivity();
        controller.newIntent(intent);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void castItemConnectsAndTheNotificationsCloseEndsTheSession() {
        Dialog presentation = connect();

        assertTrue(presentation.isShowing());
        assertTrue(presentation.findViewById(R.id.linlay_remote_idle).isShown());
        assertEquals(1280, presentation.getWindow().getDecorView().getWidth());
        assertSame(SetupFragment.getInstance(), shownFragment());
        assertEquals("Living Room TV", ((TextView) notificationView().findViewById(R.id.notification_device_name)).getText());
        assertEquals("TV Countdown", ((TextView) notificationView().findViewById(R.id.notification_title)).getText());

        clickNotification(R.id.iv_close);

        assertFalse(presentation.isShowing());
        assertNull(CastRemoteDisplayLocalService.getInstance());
        assertTrue(notifications().getAllNotifications().isEmpty());
        assertSame(IdleFragment.getInstance(), shownFragment());
        // Exactly two events are logged, one for the connect and one for the close.
        assertEquals(asList("cast_started", "cast_stopped"), events());
    }

    @Test
    public void castItemAgainEndsTheSession() {
        Dialog presentation = connect();

        // A second click on the cast item toggles the session off.
        shadowOf(activity).clickMenuItem(R.id.action_cast);

        assertFalse(presentation.isShowing());
        assertSame(IdleFragment.getInstance(), shownFragment());
    }

    @Test
    public void notificationsBodyReopensOnTheScreenOfTheSession() {
        connect();
        clickNotification(R.id.linlay_main);
        assertSame(SetupFragment.getInstance(), shownFragment());

        PresentationService service = (PresentationService) CastRemoteDisplayLocalService.getInstance();
        // The timer runs for ten seconds of looper time before the body is clicked, so the phone
        // must take its remaining time from the service and not restart the full two minutes.
        service.setTimerConfig(new TimerConfig("Launch", 120_000L));
        service.startTimer();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        clickNotification(R.id.linlay_main);

        assertSame(TimerActiveFragment.getInstance(), shownFragment());
        // The phone follows the TV's remaining time, about 1:50.
        assertTrue(screenTexts().contains("Launch"));
        assertTrue(((TextView) activity.findViewById(R.id.tv_timer)).getText().toString().startsWith("01m 4"));
    }

    @Test
    public void backOnTheTvGoesToTheActivity() {
        Dialog presentation = connect();

        // Back on the presentation finishes the phone's activity, not just the dialog.
        presentation.onBackPressed();

        assertTrue(activity.isFinishing());
    }
}
