// Stands in for the Visa Sensory Branding SDK's animated logo view: a TextView showing the brand
// mark in the logo colour, faded in by show().
package com.visa.internal

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.TextView
import ui.branding.elements.SensoryConfig
import ui.branding.elements.SensoryElement

class LogoElement(context: Context, attrs: AttributeSet?) : TextView(context, attrs), SensoryElement {
    init {
        text = "VISA"
        gravity = Gravity.CENTER
        textSize = 32f
    }

    override fun applyConfig(config: SensoryConfig) {
        setTextColor(config.logoColor)
    }

    override fun reset() {
        alpha = 0f
    }

    fun show(context: Context, completion: (Error?) -> Unit) {
        ObjectAnimator.ofFloat(this, "alpha", 0f, 1f).apply {
            duration = 600
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) = completion(null)
            })
            start()
        }
    }
}
