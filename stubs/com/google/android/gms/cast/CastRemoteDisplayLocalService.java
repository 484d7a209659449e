package com.google.android.gms.cast;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.os.IBinder;
import android.view.Display;

/**
 * Stand-in for the Cast SDK's CastRemoteDisplayLocalService and the Chromecast behind it (neither
 * is served here). startService runs the service in this process, gives it a virtual display on
 * this machine as the TV's screen, posts the settings' notification and tells the callbacks when
 * the session starts; stopService ends it. Only the members this app calls are here.
 */
public abstract class CastRemoteDisplayLocalService extends Service {

    private static final int NOTIFICATION_ID = 1;
    private static CastRemoteDisplayLocalService instance;

    private Callbacks callbacks;
    private VirtualDisplay virtualDisplay;

    public interface Callbacks {
        void onRemoteDisplaySessionStarted(CastRemoteDisplayLocalService service);

        void onRemoteDisplaySessionEnded(CastRemoteDisplayLocalService service);
    }

    public static class NotificationSettings {
        private Notification notification;

        public static final class Builder {
            private final NotificationSettings settings = new NotificationSettings();

            public Builder setNotification(Notification notification) {
                settings.notification = notification;
                return this;
            }

            public NotificationSettings build() {
                return settings;
            }
        }
    }

    /**
     * The Cast SDK has the system start the service and connects to the device before calling
     * back. This one builds the service by reflection, calls onCreate itself and reports the
     * session started before returning. A service class without a public no-argument constructor
     * gives IllegalArgumentException.
     */
    public static void startService(Context context, Class<? extends CastRemoteDisplayLocalService> serviceClass,
                                    CastDevice device, NotificationSettings settings, Callbacks callbacks) {
        stopService();
        CastRemoteDisplayLocalService service;
        try {
            service = serviceClass.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(e);
        }
        service.attachBaseContext(context.getApplicationContext());
        service.callbacks = callbacks;
        service.onCreate();
        instance = service;

        DisplayManager displayManager = (DisplayManager) context.getSystemService(Context.DISPLAY_SERVICE);
        service.virtualDisplay = displayManager.createVirtualDisplay(device.getFriendlyName(), 1280, 720, 320, null,
                DisplayManager.VIRTUAL_DISPLAY_FLAG_PRESENTATION);
        service.onCreatePresentation(service.virtualDisplay.getDisplay());
        service.getNotificationManager().notify(NOTIFICATION_ID, settings.notification);
        callbacks.onRemoteDisplaySessionStarted(service);
    }

    /**
     * The running service, or null while no session is on.
     */
    public static CastRemoteDisplayLocalService getInstance() {
        return instance;
    }

    public static void stopService() {
        CastRemoteDisplayLocalService service = instance;
        if (service == null) {
            return;
        }
        instance = null;
        service.onDismissPresentation();
        service.virtualDisplay.release();
        service.getNotificationManager().cancel(NOTIFICATION_ID);
        service.onDestroy();
        service.callbacks.onRemoteDisplaySessionEnded(service);
    }

    private NotificationManager getNotificationManager() {
        return (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public abstract void onCreatePresentation(Display display);

    public abstract void onDismissPresentation();

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
