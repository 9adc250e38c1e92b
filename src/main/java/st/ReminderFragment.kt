package st

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

/**
 * A full reminder laid over the screen: a title, a message and a button that runs
 * [Data.onAction] and closes the reminder.
 */
class ReminderFragment : Fragment() {

    data class Data(
        val title: CharSequence,
        val message: CharSequence,
        val actionText: CharSequence,
        val onAction: (() -> Unit)? = null,
    )

    var data: Data? = null
        private set

    private var host: FragmentActivity? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val shown = data ?: throw IllegalStateException("ReminderFragment shown without data")
        val context = inflater.context
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER
            isClickable = true
            setBackgroundColor(0xFFFFFFFF.toInt())
            addView(TextView(context).apply { text = shown.title; textSize = 20f })
            addView(TextView(context).apply { text = shown.message })
            addView(Button(context).apply {
                text = shown.actionText
                setOnClickListener {
                    dismiss()
                    shown.onAction?.invoke()
                }
            })
        }
    }

    /** Shows the reminder over the activity's content. */
    fun show() {
        val activity = host ?: return
        activity.fragmentManager.beginTransaction().add(android.R.id.content, this, TAG).commitAllowingStateLoss()
    }

    fun dismiss() {
        val activity = host ?: return
        if (isAdded) activity.fragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
    }

    companion object {
        const val TAG = "reminder"

        fun create(activity: FragmentActivity, data: Data): ReminderFragment =
            ReminderFragment().also {
                it.data = data
                it.host = activity
            }
    }
}
