// Stand-in for Leanplum's LeanplumPushFirebaseMessagingService: a Leanplum push payload (its
// "lp_message" text) is shown as a notification on Leanplum's channel, and a new push token is
// registered with Leanplum.
package com.leanplum;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class LeanplumPushFirebaseMessagingService extends FirebaseMessagingService {
    static final String CHANNEL = "leanplum";
    private static int nextId = 1000;

    @Override
    public void onMessageReceived(RemoteMessage message) {
        String text = message.getData().get("lp_message");
        if (text == null || text.isEmpty()) return;
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        manager.createNotificationChannel(new NotificationChannel(CHANNEL, "Leanplum", NotificationManager.IMPORTANCE_DEFAULT));
        Notification notification = new Notification.Builder(this, CHANNEL)
                .setSmallIcon(android.R.drawable.stat_notify_chat)
                .setContentTitle(getApplicationInfo().loadLabel(getPackageManager()))
                .setContentText(text)
                .setAutoCancel(true)
                .build();
        synchronized (LeanplumPushFirebaseMessagingService.class) {
            manager.notify(nextId++, notification);
        }
    }

    @Override
    public void onNewToken(String token) {
        // The token is only kept in memory here, whereas the SDK registers it with Leanplum's
        // server.
        Leanplum.setPushToken(token);
    }
}
