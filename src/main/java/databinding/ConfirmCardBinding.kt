/*
 * Inflates the card confirmation layout and binds its four views by id through a private
 * constructor, so instances come only from inflate.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView
import com.telsalia.bigpay.R

/** View binding of `confirm_card`: the security code field, its error line, progress and the continue button. */
class ConfirmCardBinding private constructor(
    val root: View,
    val cvcInput: EditText,
    val errorContainer: TextView,
    val progressBar: ProgressBar,
    val confirmCardContinue: Button,
) {

    companion object {
        fun inflate(inflater: LayoutInflater): ConfirmCardBinding {
            val root = inflater.inflate(R.layout.confirm_card, null, false)
            // The ids follow constructor order; each lookup's inferred type comes from its
            // parameter, so reordering them would break the casts.
            return ConfirmCardBinding(
                root,
                root.findViewById(R.id.cvcInput),
                root.findViewById(R.id.errorContainer),
                root.findViewById(R.id.progressBar),
                root.findViewById(R.id.confirmCardContinue),
            )
        }
    }
}
