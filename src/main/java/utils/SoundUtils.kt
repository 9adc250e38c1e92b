package utils

import android.content.Context
import android.media.RingtoneManager
import com.telsalia.bigpay.model.network.models.CurrentEvent
import javax.inject.Inject
import javax.inject.Singleton
import logging.Logger2

/**
 * The app's sounds: the device's notification sound, and the festive event the app is dressed
 * for (the last payment push of a campaign sets it).
 */
@Singleton
class SoundUtils @Inject constructor(private val context: Context) {

    private val prefs = context.getSharedPreferences("sound_utils", Context.MODE_PRIVATE)

    val currentEvent: CurrentEvent
        get() = CurrentEvent.fromString(prefs.getString(KEY_EVENT, null))

    fun setCurrentEvent(event: CurrentEvent) = prefs.edit().putString(KEY_EVENT, event.name).apply()

    /** Plays the device's notification sound; a device without one stays silent. */
    fun playNotificationSound() {
        val uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION) ?: return
        val ringtone = RingtoneManager.getRingtone(context, uri)
        if (ringtone == null) {
            Logger2.warn("No notification sound to play")
            return
        }
        ringtone.play()
    }

    private companion object {
        const val KEY_EVENT = "current_event"
    }
}
