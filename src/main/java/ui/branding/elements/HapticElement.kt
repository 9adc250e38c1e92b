/*
 * Plays a short vibration when enabled. applyConfig sets enabled, reset clears played before an
 * animation, and play reports through the optional completion.
 */
package ui.branding.elements

import android.content.Context
import android.os.VibrationEffect
import android.os.Vibrator

/**
 * The short vibration played with the logo, when vibration is enabled in the configuration.
 */
class HapticElement : SensoryElement {
    private var enabled = true

    /** Whether the last play vibrated. */
    var played: Boolean = false
        private set

    override fun applyConfig(config: SensoryConfig) {
        enabled = config.hapticEnabled
    }

    override fun reset() {
        played = false
    }

    fun play(context: Context, completion: ((Error?) -> Unit)?) {
        if (!enabled) {
            completion?.invoke(null)
            return
        }
        val vibrator = context.getSystemService(Vibrator::class.java)
        // No vibrator service or no vibrator hardware: completion gets an Error and played is left
        // unchanged.
        if (vibrator == null || !vibrator.hasVibrator()) {
            completion?.invoke(Error("This device cannot vibrate"))
            return
        }
        // Off/on timings in ms give two 20 ms pulses 60 ms apart; -1 means no repeat.
        vibrator.vibrate(VibrationEffect.createWaveform(longArrayOf(0, 20, 60, 20), -1))
        played = true
        completion?.invoke(null)
    }
}
