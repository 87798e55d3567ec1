/*
 * Foreground service that exposes its running instance through static accessors. onCreate
 * publishes the instance and promotes the service to the foreground with a notification that opens
 * HomeActivity when tapped; onDestroy clears it again. instance() throws until onCreate has run,
 * so callers that may run earlier should check isReady() first.
 */
package com.dalrerio.kinsfolk.util.zenrimex;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.dalrerio.kinsfolk.R;
import com.dalrerio.kinsfolk.activity.HomeActivity;

public class ZenrimexService extends Service {
    private static ZenrimexService instance;

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind; the service is meant to be started.
        return null;
    }

    public static boolean isReady() {
        return instance != null;
    }

    public static ZenrimexService instance() {
        if (isReady()) {
            return instance;
        }
        // Thrown before onCreate or after onDestroy.
        throw new RuntimeException("ZenrimexService not instantiated yet");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        Intent notificationIntent = new Intent(this, HomeActivity.class);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0,
                notificationIntent, 0);
        Notification notification = new Notification.Builder(this).setSmallIcon(R.drawable.app_logo)
                .setTicker("李秘书").setWhen(System.currentTimeMillis())
                .setContentTitle("titile").setContentText("content").setContentIntent(pendingIntent).build();
        // Calling startForeground keeps the service in the foreground; notification id 1 is the
        // one it posts.
        startForeground(1, notification);
    }

    @Override
    public void onDestroy() {
        // a stopped service is no longer ready
        instance = null;
        super.onDestroy();
    }

}
