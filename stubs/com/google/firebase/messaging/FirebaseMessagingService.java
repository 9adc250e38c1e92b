// Stand-in for Firebase Cloud Messaging's FirebaseMessagingService: the service the push service
// hands messages and new registration tokens to. Here a test (or any sender) starts the service and
// calls onMessageReceived / onNewToken, as the push service would.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    /** A data message arrived for this app. */
    public void onMessageReceived(RemoteMessage message) {
        android.util.Log.d("FirebaseMessaging", "message from " + message.getFrom() + " not handled");
    }

    /** The push service gave this installation a new registration token. */
    public void onNewToken(String token) {
        android.util.Log.d("FirebaseMessaging", "new token");
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
