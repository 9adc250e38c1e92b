package st

import android.view.ViewGroup
import com.google.android.material.snackbar.Snackbar
import java.io.Serializable

/**
 * A reminder shown at the bottom of a screen: its primary message, with the secondary one after it.
 */
class ReminderSnackBar private constructor(private val snackbar: Snackbar?, val data: Data) {

    data class Data(val primaryMessage: String, val secondaryMessage: String? = null) : Serializable {
        val text: String get() = listOfNotNull(primaryMessage, secondaryMessage).joinToString("\n")
    }

    fun show() {
        snackbar?.show()
    }

    companion object {
        /** A reminder on [parent]; without a parent the reminder cannot show. */
        fun create(parent: ViewGroup?, data: Data): ReminderSnackBar =
            ReminderSnackBar(parent?.let { Snackbar.make(it, data.text, Snackbar.LENGTH_LONG) }, data)
    }
}
