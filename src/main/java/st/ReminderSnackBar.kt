package st

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.telsalia.bigpay.ui.reminder.ReminderSnackBarView

/**
 * A reminder shown at the bottom of a screen: a primary and an optional secondary line, a tap on
 * the body runs [Data.onClick], the close button dismisses it. Without a parent it shows nothing.
 */
class ReminderSnackBar private constructor(private val parent: ViewGroup?, val data: Data) {

    data class Data(
        val primaryMessage: CharSequence,
        val secondaryMessage: CharSequence? = null,
        val onClick: (() -> Unit)? = null,
        val onClose: (() -> Unit)? = null,
    )

    private var content: ReminderSnackBarView? = null

    val isShown: Boolean get() = content?.parent != null

    fun show() {
        if (parent == null || isShown) return
        val view = ReminderSnackBarView(parent.context)
        view.tvPrimaryMessage.text = data.primaryMessage
        view.tvSecondaryMessage.text = data.secondaryMessage
        view.tvSecondaryMessage.visibility = if (data.secondaryMessage.isNullOrEmpty()) View.GONE else View.VISIBLE
        view.reminderBody.setOnClickListener {
            dismiss()
            data.onClick?.invoke()
        }
        view.closeReminder.setOnClickListener {
            dismiss()
            data.onClose?.invoke()
        }
        val params = if (parent is FrameLayout) {
            FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM)
        } else {
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        parent.addView(view, params)
        view.animateContentIn(0, ANIMATION_MS)
        content = view
    }

    fun dismiss() {
        val view = content ?: return
        view.animateContentOut(0, ANIMATION_MS)
        (view.parent as? ViewGroup)?.removeView(view)
        content = null
    }

    companion object {
        private const val ANIMATION_MS = 250

        fun create(parent: ViewGroup?, data: Data): ReminderSnackBar = ReminderSnackBar(parent, data)
    }
}
