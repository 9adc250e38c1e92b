/*
 * Lets a view build reminder snackbars and fragments from the parent and activity it exposes, both
 * of which default to null.
 */
package com.telsalia.bigpay.ui.reminder

import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import st.ReminderFragment
import st.ReminderSnackBar
import mvp.ViewCallbacks

interface ReminderView : ViewCallbacks {
    val reminderParent: ViewGroup? get() = null
    val reminderActivity: FragmentActivity? get() = null

    fun createReminderSnackBar(data: ReminderSnackBar.Data): ReminderSnackBar = ReminderSnackBar.create(reminderParent, data)

    /**
     * Returns null without creating anything while reminderActivity is null, which is the default
     * unless an implementer overrides it.
     */
    fun createReminderFragment(data: ReminderFragment.Data): ReminderFragment? = reminderActivity?.let { ReminderFragment.create(it, data) }
}
