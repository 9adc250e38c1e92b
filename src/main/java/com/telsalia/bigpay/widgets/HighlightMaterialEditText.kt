/*
 * An open text field that keeps its own list of the text watchers added through it, so that
 * clearWatchers can detach all of them at once. It also reports focus gains and shown errors to
 * analytics under its form name. The list and the view's own listeners are updated together in the
 * add and remove overrides.
 */
package com.telsalia.bigpay.widgets

import analytics.AnalyticsManager
import analytics.FormFieldName
import android.content.Context
import android.graphics.Rect
import android.text.TextWatcher
import android.util.AttributeSet
import com.rengwuxian.materialedittext.MaterialEditText
import com.telsalia.bigpay.MainApplication
import util.LazyUtils

open class HighlightMaterialEditText : MaterialEditText {

    /**
     * Stays null until the first watcher is added.
     */
    private var watchers: ArrayList<TextWatcher>? = null

    var formName: FormFieldName? = null

    private val analyticsManager: AnalyticsManager by LazyUtils.create {
        (this.context.applicationContext as MainApplication).analyticsManager
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        setupFocus()
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        setupFocus()
    }

    private fun setupFocus() {
        setFocusFraction(1F)
    }

    /**
     * To clear all the watchers that are added previously
     */
    fun clearWatchers() {
        watchers?.let {
            for (textWatcher in it) {
                // Calls the superclass version, not this class's override, because the override
                // would remove from the list being iterated and throw
                // ConcurrentModificationException.
                super.removeTextChangedListener(textWatcher)
            }
            // Empties the list only after every watcher is detached, so the list matches the view
            // again.
            it.clear()
        }
    }

    override fun addTextChangedListener(watcher: TextWatcher) {
        if (this.watchers == null) {
            this.watchers = ArrayList()
        }

        this.watchers!!.add(watcher)
        super.addTextChangedListener(watcher)
    }

    override fun removeTextChangedListener(watcher: TextWatcher) {
        watchers?.let {
            // The match uses equals and only the first match is removed, so a watcher added twice
            // stays in the list once after one removal.
            val indexOfWatcher = it.indexOf(watcher)
            if (indexOfWatcher >= 0) {
                it.removeAt(indexOfWatcher)
            }
        }
        // Runs even when the watcher is not in the list, so listeners added another way are still
        // removed from the view.
        super.removeTextChangedListener(watcher)
    }

    override fun onFocusChanged(focused: Boolean, direction: Int, previouslyFocusedRect: Rect?) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect)
        if (focused) {
            // Reported only when the field gains focus and has a form name.
            formName?.let { analyticsManager.trackFocus(it) }
        }
    }

    override fun setError(error: CharSequence?) {
        super.setError(error)
        // Null clears the error, so only a non-null message counts as a reported error.
        if (error != null) {
            formName?.let { analyticsManager.trackError(it) }
        }
    }

    companion object


    /** Names the field for the form analytics, as setting [formName]. */
    @JvmName("applyFormName")
    fun setFormName(name: FormFieldName?) {
        formName = name
    }
}
