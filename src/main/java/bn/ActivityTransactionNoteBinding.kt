/*
 * Inflates the transaction note layout and returns its root with the content layout, the note
 * field, the save button and the progress bar found once by id.
 */
package bn

import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.EditText
import com.telsalia.bigpay.R

/** View binding of `activity_transaction_note`. */
class ActivityTransactionNoteBinding private constructor(
    val root: View,
    val contentLayout: View,
    val edtNote: EditText,
    val btnSave: Button,
    val progressBar: View,
) {

    companion object {
        fun inflate(inflater: LayoutInflater): ActivityTransactionNoteBinding {
            val root = inflater.inflate(R.layout.activity_transaction_note, null, false)
            // contentLayout and progressBar are typed as plain View, so callers reach only View
            // members on them, such as visibility.
            return ActivityTransactionNoteBinding(
                root,
                root.findViewById(R.id.contentLayout),
                root.findViewById(R.id.edtNote),
                root.findViewById(R.id.btnSave),
                root.findViewById(R.id.progressBar),
            )
        }
    }
}
