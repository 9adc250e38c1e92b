/*
 * Custom content view for the reminder snackbar. It inflates its own layout and exposes the body,
 * two message texts and the close control so the caller can fill them in and wire them up.
 */
package com.telsalia.bigpay.ui.reminder

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.google.android.material.snackbar.ContentViewCallback
import com.telsalia.bigpay.R

class ReminderSnackBarView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0): FrameLayout(context, attrs, defStyleAttr), ContentViewCallback {

    init {
        inflate(context, R.layout.view_reminder_snackbar_internal, this)
        setClipToPadding(false)
    }

    /**
     * These initializers run after the init block above, in source order, so the layout is already
     * inflated when findViewById looks up each child.
     */
    var reminderBody: View = findViewById(R.id.reminderBody)
    var tvPrimaryMessage: TextView = findViewById(R.id.tvPrimaryMessage)
    var tvSecondaryMessage: TextView = findViewById(R.id.tvSecondaryMessage)
    var closeReminder: View = findViewById(R.id.closeReminder)

    /**
     * Left empty, so the content runs no animation of its own when the snackbar shows or hides.
     */
    override fun animateContentIn(delay: Int, duration: Int) {

    }

    override fun animateContentOut(delay: Int, duration: Int) {

    }
}
