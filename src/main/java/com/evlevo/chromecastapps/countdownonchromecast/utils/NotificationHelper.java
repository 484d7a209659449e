/*
 * Builds the notification that a CastRemoteDisplayLocalService shows while casting, and keeps one
 * shared instance that newInstance creates and getInstance reads back. getInstance returns null
 * until newInstance has run. createNotificationSettings wraps the notification from
 * createChromecastConnectedNotification. That method first registers a low-importance channel on
 * Android O and later, then fills a custom layout with the app name and the stored device name.
 * Tapping the layout body or the close icon opens MainActivity with a reopen or a close extra.
 */
package com.evlevo.chromecastapps.countdownonchromecast.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import com.google.android.gms.cast.CastRemoteDisplayLocalService;
import com.evlevo.chromecastapps.countdownonchromecast.MainActivity;
import com.evlevo.chromecastapps.countdownonchromecast.R;

import java.util.Objects;

public class NotificationHelper {
    private static final String CAST_CHANNEL_ID = "com.evlevo.chromecastapps.countdownonchromecast.CAST_CHANNEL";
    /**
     * Replaced on every newInstance call, so the context and device name from the latest call are
     * the ones used.
     */
    private static NotificationHelper instance;
    private final Context mContext;
    private final String deviceName;

    private NotificationHelper(Context context, String deviceName) {
        mContext = context;
        this.deviceName = deviceName;
    }

    public static NotificationHelper newInstance(Context context, String deviceName) {
        instance = new NotificationHelper(context, deviceName);
        return instance;
    }

    public static NotificationHelper getInstance() {
        return instance;
    }

    public CastRemoteDisplayLocalService.NotificationSettings createNotificationSettings() {
        return new CastRemoteDisplayLocalService.NotificationSettings.Builder()
                .setNotification(createChromecastConnectedNotification())
                .build();
    }

    private Notification createChromecastConnectedNotification() {
        // On O and later a notification only shows if its channel exists, so the channel is
        // created before the builder references CAST_CHANNEL_ID.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannel();
        }

        Intent contentIntent = new Intent(mContext, MainActivity.class);
        // With SINGLE_TOP, a MainActivity already at the top receives this intent through
        // onNewIntent instead of a second copy being stacked.
        contentIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        contentIntent.putExtra(IntentConstants.INTENT_KEY_ACTION_REOPEN_APP, true);
        PendingIntent contentPendingIntent =
                PendingIntent.getActivity(mContext, 0, contentIntent, 0);

        RemoteViews remoteViews = new RemoteViews("com.evlevo.chromecastapps.countdownonchromecast",
                R.layout.cast_notification_layout);
        remoteViews.setTextViewText(R.id.notification_title, mContext.getString(R.string.app_name));
        remoteViews.setTextViewText(R.id.notification_device_name, deviceName);

        Intent closeIntent = new Intent(mContext, MainActivity.class);
        closeIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        closeIntent.putExtra(IntentConstants.INTENT_KEY_ACTION_CLOSE, true);
        // Request code 2 differs from the content intent's 0. The system ignores extras when
        // matching PendingIntents, so equal codes would make both taps deliver the same intent.
        PendingIntent closePendingIntent = PendingIntent.getActivity(mContext, 2,
                closeIntent, 0);

        remoteViews.setOnClickPendingIntent(R.id.linlay_main, contentPendingIntent);
        remoteViews.setOnClickPendingIntent(R.id.iv_close, closePendingIntent);

        return new NotificationCompat.Builder(mContext, CAST_CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_notification_icon)
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .setCustomContentView(remoteViews)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setAutoCancel(true)
                .build();
    }

    private void createNotificationChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence name =
                    mContext.getString(R.string.notification_channel_name);
            String description =
                    mContext.getString(R.string.notification_channel_description);

            // IMPORTANCE_LOW keeps the notification silent. Creating a channel whose id already
            // exists adds no duplicate, so this may run on every build.
            NotificationChannel notificationChannel = new NotificationChannel(
                    CAST_CHANNEL_ID, name, NotificationManager.IMPORTANCE_LOW);
            notificationChannel.setDescription(description);

            NotificationManager notificationManager =
                    Objects.requireNonNull(mContext.getSystemService(NotificationManager.class));
            notificationManager.createNotificationChannel(notificationChannel);
        }
    }
}
