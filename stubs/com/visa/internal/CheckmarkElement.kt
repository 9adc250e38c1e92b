// Stands in for the Visa Sensory Branding SDK's checkmark view: a TextView with a check mark and,
// in CHECKMARK_WITH_TEXT mode, the configured text; hidden in NONE mode.
package com.visa.internal

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.TextView
import ui.branding.CheckmarkMode
import ui.branding.elements.SensoryConfig
import ui.branding.elements.SensoryElement

class CheckmarkElement(context: Context, attrs: AttributeSet?) : TextView(context, attrs), SensoryElement {
    init {
        gravity = Gravity.CENTER
    }

    override fun applyConfig(config: SensoryConfig) {
        setTextColor(config.logoColor)
        visibility = if (config.checkmarkMode == CheckmarkMode.NONE) View.GONE else View.VISIBLE
        text = when (config.checkmarkMode) {
            CheckmarkMode.CHECKMARK_WITH_TEXT -> "\u2713 " + config.checkmarkLabel
            CheckmarkMode.CHECKMARK -> "\u2713"
            CheckmarkMode.NONE -> ""
        }
    }

    override fun reset() {
        alpha = 1f
    }
}
