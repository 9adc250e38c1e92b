package ui.branding.elements

import ui.branding.CheckmarkMode
import ui.branding.CheckmarkText

/**
 * Everything the branding elements need to draw and play one animation.
 */
data class SensoryConfig(
    val backdropColor: Int,
    val logoColor: Int,
    val soundEnabled: Boolean,
    val hapticEnabled: Boolean,
    val checkmarkMode: CheckmarkMode,
    val checkmarkText: CheckmarkText,
    val languageCode: String,
    val brandingConfig: BrandingConfig,
) {
    /** The checkmark's text in the configured language. */
    val checkmarkLabel: String
        get() = checkmarkText.property.get(brandingConfig.checkmarkStrings(languageCode))
}
