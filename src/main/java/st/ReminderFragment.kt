/*
 * Shows a reminder as a fragment added over the activity's content view. `create` puts the `Data`
 * in the arguments and adds the fragment. `onCreateView` reads it back into a padded text view,
 * and a tap removes the fragment again.
 */
package st

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import java.io.Serializable

/**
 * A reminder shown as a panel over the top of an activity's content, closed by a tap.
 */
class ReminderFragment : Fragment() {

    data class Data(val primaryMessage: String, val secondaryMessage: String? = null) : Serializable

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Expects arguments set by `create`; a fragment made any other way fails this cast.
        val data = arguments?.getSerializable(ARG_DATA) as Data
        return TextView(inflater.context).apply {
            // Without a secondary message only the primary shows; with one, it goes on a second
            // line.
            text = listOfNotNull(data.primaryMessage, data.secondaryMessage).joinToString("\n")
            setPadding(32, 24, 32, 24)
            setOnClickListener { parentFragmentManager.beginTransaction().remove(this@ReminderFragment).commit() }
        }
    }

    companion object {
        private const val ARG_DATA = "reminder_data"
        private const val TAG = "reminder"

        /** Shows the reminder over [activity]'s content and returns it. */
        fun create(activity: FragmentActivity, data: Data): ReminderFragment {
            val fragment = ReminderFragment().apply { arguments = Bundle().apply { putSerializable(ARG_DATA, data) } }
            // `android.R.id.content` is the activity's root content view, so the panel is laid
            // over it.
            activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment, TAG).commit()
            return fragment
        }
    }
}
