package ui.branding.elements

import android.content.Context
import android.media.AudioManager

/**
 * The sound played with the logo, when sound is enabled in the configuration.
 */
class SoundElement : SensoryElement {
    private var enabled = true

    /** Whether the last play made a sound. */
    var played: Boolean = false
        private set

    override fun applyConfig(config: SensoryConfig) {
        enabled = config.soundEnabled
    }

    override fun reset() {
        played = false
    }

    fun play(context: Context, completion: ((Error?) -> Unit)?) {
        if (enabled) {
            val audio = context.getSystemService(AudioManager::class.java)
            audio?.playSoundEffect(AudioManager.FX_KEY_CLICK, 1f)
            played = audio != null
        }
        completion?.invoke(null)
    }
}
