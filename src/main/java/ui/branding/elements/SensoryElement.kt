package ui.branding.elements

/**
 * A part of the sensory branding (logo, checkmark, sound, vibration) that follows the branding
 * configuration and returns to its start state before each animation.
 */
interface SensoryElement {
    fun applyConfig(config: SensoryConfig)

    fun reset()
}
