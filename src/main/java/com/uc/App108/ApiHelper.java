/*
 * Wraps framework calls whose overloads exist only on newer Android releases, so callers can keep
 * them behind their own version checks. It covers notification channel creation, receiver
 * registration with flags, and foreground start with a service type. The class carries
 * @RequiresApi(O), and RadioService calls into it only after checking SDK_INT.
 */
package com.uc.App108;

import android.app.Notification;
import android.app.NotificationChannel;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import androidx.annotation.RequiresApi;
import androidx.fragment.app.FragmentActivity;

@RequiresApi(Build.VERSION_CODES.O)
public final class ApiHelper {
    /**
     * Has no body. RadioService calls it just before createChannel, so it has no effect on the
     * channel that gets created.
     */
    public static void init() {
    }

    public static NotificationChannel createChannel(String channelId,
                                                    CharSequence name, int importance) {
        return new NotificationChannel(channelId, name, importance);
    }

    /**
     * Forwards to the three-argument Context.registerReceiver, which takes export flags and is not
     * available on older releases.
     */
    public static Intent registerReceiver(FragmentActivity activity,
                                          BroadcastReceiver broadcastReceiver, IntentFilter intentFilter, int flags) {
        return activity.registerReceiver(broadcastReceiver,
                intentFilter, flags);
    }

    public static Intent registerReceiver(PlayerActivity parent,
                                          BroadcastReceiver radioUpdateReceiver, IntentFilter intentFilter, int flags) {
        return parent.registerReceiver(radioUpdateReceiver,
                intentFilter, flags);
    }

    /**
     * Uses the startForeground overload that takes a foreground service type. RadioService takes
     * this path on TIRAMISU and later and passes the media playback type.
     */
    public static void startForeground(RadioService service,
                                       int notificationId, Notification notification, int foregroundServiceType) {
        service.startForeground(notificationId, notification, foregroundServiceType);
    }
}
