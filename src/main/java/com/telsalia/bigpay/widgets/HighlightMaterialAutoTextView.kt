/*
 * A text field that drops down completion suggestions and reports two kinds of events to the app's
 * analytics for the form field it is tagged with: when it gains focus, and when an error message
 * is set on it. Nothing is reported until a form name is assigned.
 */
package com.telsalia.bigpay.widgets

import analytics.AnalyticsManager
import analytics.FormFieldName
import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import com.rengwuxian.materialedittext.MaterialAutoCompleteTextView
import com.telsalia.bigpay.MainApplication
import util.LazyUtils

class HighlightMaterialAutoTextView(context: Context?, attrs: AttributeSet?) : MaterialAutoCompleteTextView(context, attrs) {

    var formName: FormFieldName? = null

    /**
     * Taken from the application object, so the app's application class must be MainApplication or
     * this cast throws.
     */
    private val analyticsManager: AnalyticsManager by LazyUtils.create {
        (this.context.applicationContext as MainApplication).analyticsManager
    }

    init {
        setupFocus()
    }

    private fun setupFocus() {
        // Uses a focus fraction of 1 (the full value) for the focused highlight from the start.
        setFocusFraction(1F)
    }

    override fun onFocusChanged(focused: Boolean, direction: Int, previouslyFocusedRect: Rect?) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect)
        if (focused) {
            val name = formName
            // Untagged fields report nothing, so focus tracking only starts once setFormName or
            // formName has run.
            if (name != null) {
                analyticsManager.trackFocus(name)
            }
        }
    }

    override fun setError(error: CharSequence?) {
        super.setError(error)
        // Passing null clears the error, so only errors that are being shown are reported, once
        // for each call.
        if (error != null) {
            val name = formName
            if (name != null) {
                analyticsManager.trackError(name)
            }
        }
    }

    companion object

    /** Names the field for the form analytics, as setting [formName]. */
    @JvmName("applyFormName")
    fun setFormName(name: FormFieldName?) {
        formName = name
    }
}
