/*
 * Ties the phone's screen to a remote-display cast session. The toolbar's cast item starts or
 * stops PresentationService, and the session callbacks and each incoming intent choose an app
 * state. setAppState swaps the matching shared fragment into the container and forwards the state
 * to the service when one runs. The service is looked up each time through
 * CastRemoteDisplayLocalService.getInstance(), so null means no session. Timer actions go to both
 * the local fragment and the service; after the service changes its timer, the local countdown
 * restarts from the service's config so that both screens show the same time.
 */
package com.evlevo.chromecastapps.countdownonchromecast.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import com.evlevo.chromecastapps.countdownonchromecast.R;
import com.evlevo.chromecastapps.countdownonchromecast.cast.PresentationService;
import com.evlevo.chromecastapps.countdownonchromecast.fragments.IdleFragment;
import com.evlevo.chromecastapps.countdownonchromecast.fragments.SetupFragment;
import com.evlevo.chromecastapps.countdownonchromecast.fragments.TimerActiveFragment;
import com.evlevo.chromecastapps.countdownonchromecast.models.TimerConfig;
import com.evlevo.chromecastapps.countdownonchromecast.utils.FAHelper;
import com.evlevo.chromecastapps.countdownonchromecast.utils.IntentConstants;
import com.evlevo.chromecastapps.countdownonchromecast.utils.NotificationHelper;
import com.google.android.gms.cast.CastDevice;
import com.google.android.gms.cast.CastRemoteDisplayLocalService;

/**
 * Runs the cast session through PresentationService and shows the fragment of each state: idle
 * without a session, setup while connected, the countdown while a timer runs.
 */
public abstract class AbstractChromeCastHandlerActivity extends AppCompatActivity {

    /**
     * Picks the fragment that setAppState shows; the same value is handed to the presentation
     * service.
     */
    public enum APPSTATE {
        IDLE, TIMER_SETUP, TIMER_ACTIVE
    }

    protected Toolbar mToolbar;

    /**
     * Passed to startService. A started session moves to setup. An ended one also stops the
     * phone's countdown, so that it does not go on ticking once the TV is gone.
     */
    private final CastRemoteDisplayLocalService.Callbacks castCallbacks = new CastRemoteDisplayLocalService.Callbacks() {
        @Override
        public void onRemoteDisplaySessionStarted(CastRemoteDisplayLocalService service) {
            FAHelper.getInstance().logCastStarted();
            setAppState(APPSTATE.TIMER_SETUP);
        }

        @Override
        public void onRemoteDisplaySessionEnded(CastRemoteDisplayLocalService service) {
            FAHelper.getInstance().logCastStopped();
            TimerActiveFragment.getInstance().cancelTimer();
            setAppState(APPSTATE.IDLE);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        mToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        handleIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    /**
     * The notification's close ends the session; any other start, its body's included, shows the
     * screen that matches the session.
     */
    private void handleIntent(Intent intent) {
        // The close extra comes from the notification; the session is stopped before the screen is
        // chosen below.
        if (intent.getBooleanExtra(IntentConstants.INTENT_KEY_ACTION_CLOSE, false)) {
            CastRemoteDisplayLocalService.stopService();
        }
        PresentationService service = getPresentationService();
        if (service == null) {
            setAppState(APPSTATE.IDLE);
        } else if (service.isTimerActive()) {
            // A running timer is resumed locally from the service's config, so a reopened phone
            // shows the TV's remaining time rather than the full duration.
            startLocalTimer(service.getActualTimerConfig());
        } else {
            setAppState(APPSTATE.TIMER_SETUP);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() != R.id.action_cast) {
            return super.onOptionsItemSelected(item);
        }
        // The cast item toggles. With no running service, one is started on the available device
        // with a notification naming that device; with a running service, it is stopped.
        if (getPresentationService() == null) {
            CastDevice device = CastDevice.getAvailableDevice();
            CastRemoteDisplayLocalService.startService(this, PresentationService.class, device,
                    NotificationHelper.newInstance(this, device.getFriendlyName()).createNotificationSettings(),
                    castCallbacks);
        } else {
            CastRemoteDisplayLocalService.stopService();
        }
        return true;
    }

    private PresentationService getPresentationService() {
        // Null while no remote display session runs; the cast holds because the only service class
        // started here is PresentationService.
        return (PresentationService) CastRemoteDisplayLocalService.getInstance();
    }

    private void setAppState(APPSTATE state) {
        Fragment fragment;
        switch (state) {
            case TIMER_SETUP:
                fragment = SetupFragment.getInstance();
                break;
            case TIMER_ACTIVE:
                fragment = TimerActiveFragment.getInstance();
                break;
            default:
                fragment = IdleFragment.getInstance();
                break;
        }
        // replace drops whatever fragment the container held, so calling again with the same state
        // swaps in the same shared instance.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment).commit();

        // Without a session only the phone's screen changes.
        PresentationService service = getPresentationService();
        if (service != null) {
            service.updateAppState(state);
        }
    }

    public void startLocalTimer(TimerConfig config) {
        // The fragment is shown first, so that its view is there for the first tick.
        setAppState(APPSTATE.TIMER_ACTIVE);
        TimerActiveFragment.getInstance().setTimerConfig(config);
        TimerActiveFragment.getInstance().startTimer();
    }

    /**
     * Only the service's timer starts here; the phone's countdown is started on its own through
     * startLocalTimer. Without a session nothing happens.
     */
    public void startRemoteTimer(TimerConfig config) {
        PresentationService service = getPresentationService();
        if (service != null) {
            service.setTimerConfig(config);
            service.startTimer();
        }
    }

    /**
     * Stops the phone's countdown and the TV's, then returns to setup.
     */
    public void cancelTimer() {
        TimerActiveFragment.getInstance().cancelTimer();
        PresentationService service = getPresentationService();
        if (service != null) {
            service.cancelTimer();
        }
        setAppState(APPSTATE.TIMER_SETUP);
    }

    public void incrementTimer() {
        PresentationService service = getPresentationService();
        if (service != null) {
            service.incrementTimer();
            // The service's config after the change decides the time: the local timer restarts
            // from it and does not adjust itself. For example, with 1:00:50 left, plus one minute
            // leaves the service at 1:01:50, and the phone restarts at that.
            startLocalTimer(service.getActualTimerConfig());
        }
    }

    public void decrementTimer() {
        PresentationService service = getPresentationService();
        if (service != null) {
            service.decrementTimer();
            startLocalTimer(service.getActualTimerConfig());
        }
    }
}
