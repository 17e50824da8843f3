/*
 * Foreground service that keeps the radio app alive during playback. On creation it broadcasts
 * CONNECTING. It also starts a timer that re-downloads the cached XML and images whenever the
 * device has connectivity, and RadioDAO reads those files. Each start command stores the Radio
 * from the intent. The first one also builds an ongoing notification and promotes the service to
 * the foreground. Binding returns a LocalBinder that gives callers the service instance directly.
 * Destruction cancels the timer and removes the notification.
 */
package com.uc.App108;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.graphics.drawable.BitmapDrawable;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import java.util.Timer;
import java.util.TimerTask;

public class RadioService extends Service {

    public final IBinder rIBinder = new LocalBinder();
    private Radio radio;
    private NotificationManagerCompat notificationManager;
    /**
     * The channel id links the notification to the channel created on Android 8 and later. The
     * same notificationId is used for notify, startForeground and cancel.
     */
    private String channelId = "RadioPlayer";
    private int notificationId = 12221;
    /**
     * Created in onCreate and cancelled in onDestroy.
     */
    private Timer timer;

    public class LocalBinder extends Binder {
        /**
         * Package-private, so only classes in this package can reach the service through the
         * binder.
         */
        RadioService getService() {
            return RadioService.this;
        }
    }

    @Override
    public void onCreate() {
        sendBroadcast(new Intent(RadioUpdateReceiver.CONNECTING));
        xmlTimer();
        super.onCreate();
    }

    // Refreshes the cached XML files and images every 90 seconds while online.
    private void xmlTimer() {
        // java.util.Timer runs its task on its own background thread. The delay of 0 makes the
        // first refresh start immediately, then it repeats every 90000 ms.
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                NetManager netManager = new NetManager(RadioService.this);
                // When offline, the tick does nothing and the next attempt comes 90 seconds later.
                if (netManager.hasConnectivity()) {
                    HttpConnection httpConnection = new HttpConnection(RadioService.this);
                    httpConnection.baixarXmls();
                    httpConnection.baixarImagens();
                }
            }
        }, 0, 90000);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Overwrites any Radio stored by onStartCommand with the one carried by the bind intent.
        this.radio = (Radio) intent.getSerializableExtra("Radio");
        return rIBinder;
    }

    @Override
    public void onDestroy() {
        // Stops future runs; a refresh that is already running still finishes.
        timer.cancel();
        if (notificationManager != null) {
            notificationManager.cancel(notificationId);
        }
        stopForeground(true);

        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        radio = (Radio) intent.getSerializableExtra("Radio");
        // notificationManager stays null until createNotification runs. As a result, only the
        // first start builds the notification, using that start's message text.
        if (notificationManager == null) {
            createNotification();
        }
        // START_NOT_STICKY means the system does not recreate the service after killing it.
        return START_NOT_STICKY;
    }

    private void createNotification() {
        // The cast requires R.mipmap.logo to resolve to a bitmap drawable.
        BitmapDrawable logo = (BitmapDrawable) getResources().getDrawable(R.mipmap.logo);

        Intent intent = new Intent(this, PlayerActivity.class);

        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        // CLEAR_TOP together with SINGLE_TOP brings an existing PlayerActivity to the front
        // instead of stacking a new one.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                Intent.FLAG_ACTIVITY_SINGLE_TOP);

        PendingIntent pi;

        // FLAG_IMMUTABLE exists only from API 23, so older releases fall back to
        // FLAG_UPDATE_CURRENT alone.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            pi = PendingIntent.getActivity(getApplicationContext(), 0,
                    intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        } else {
            pi = PendingIntent.getActivity(getApplicationContext(), 0,
                    intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }

        // The content text reads radio.getMsgRolando(), so a Radio must have arrived in the start
        // intent.
        Notification notification = new NotificationCompat.Builder(this, channelId)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle(this.getString(R.string.app_name))
                .setContentText(radio.getMsgRolando())
                .setLargeIcon(logo.getBitmap())
                .setStyle(new NotificationCompat.BigPictureStyle().bigPicture(logo.getBitmap()))
                .setContentIntent(pi)
                .setOngoing(true)
                .build();

        notificationManager = NotificationManagerCompat.from(this);

        // Notifications on Android 8 and later appear only if their channel exists. Creating a
        // channel with an existing id does not create a second channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ApiHelper.init();
            NotificationChannel channel = ApiHelper.createChannel(channelId,
                    getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(channel);
        }

        notificationManager.notify(notificationId, notification);

        // From TIRAMISU on, the service declares the media playback type through ApiHelper;
        // earlier releases use the two-argument overload.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            startForeground(notificationId, notification);
        } else {
            ApiHelper.startForeground(this, notificationId, notification,
                    ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK);
        }
    }
}
