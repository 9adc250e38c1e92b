/*
 * Builds and posts the app's notifications: each call makes sure the general channel exists, picks
 * the tap action and posts an auto-cancelling notification whose body expands into big text. Every
 * notification gets a new id from a process-wide counter starting at 1, so a later one is added
 * beside earlier ones instead of replacing them.
 */
package notifications

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import com.telsalia.bigpay.R
import java.util.concurrent.atomic.AtomicInteger

/**
 * Shows the app's notifications on the "general" channel. A tap opens [pendingIntent]; without
 * one it opens the notification launcher screen, which returns the user to the app.
 */
object NotificationHelper {

    const val CHANNEL_ID = "general"
    const val LAUNCHER = "com.telsalia.bigpay.app.pushnotifications.NotificationLauncherActivity"

    private val nextId = AtomicInteger(1)

    fun show(context: Context, title: CharSequence, body: CharSequence, pendingIntent: PendingIntent? = null) {
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // The channel is created only when it is absent, so an existing channel's settings are
        // left as they are.
        if (manager.getNotificationChannel(CHANNEL_ID) == null) {
            manager.createNotificationChannel(
                NotificationChannel(CHANNEL_ID, context.getString(R.string.notification_group_general), NotificationManager.IMPORTANCE_DEFAULT)
            )
        }
        // With request code 0 and FLAG_UPDATE_CURRENT, every default tap action shares one
        // PendingIntent, updated on each call.
        val tap = pendingIntent ?: PendingIntent.getActivity(
            context, 0,
            Intent().setClassName(context.packageName, LAUNCHER).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK),
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE,
        )
        val notification = Notification.Builder(context, CHANNEL_ID)
            .setSmallIcon(android.R.drawable.stat_notify_chat)
            .setContentTitle(title)
            .setContentText(body)
            .setStyle(Notification.BigTextStyle().bigText(body))
            .setContentIntent(tap)
            .setAutoCancel(true)
            .build()
        manager.notify(nextId.getAndIncrement(), notification)
    }
}
