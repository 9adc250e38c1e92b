/*
 * Inflates the festival reveal layout and returns its root with its image, four texts and two
 * buttons looked up by id.
 */
package bn

import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.telsalia.bigpay.R

/** View binding of `activity_festival_revealed` (the festival money-gift reveal). */
class RemittanceTransfer private constructor(
    val root: View,
    val image: ImageView,
    val senderText: TextView,
    val currencyText: TextView,
    val amountText: TextView,
    val greetingText: TextView,
    val shareButton: Button,
    val doneButton: Button,
) {

    companion object {
        fun inflate(inflater: LayoutInflater): RemittanceTransfer {
            // The parent is null and nothing is attached; root is the caller's to place.
            val root = inflater.inflate(R.layout.activity_festival_revealed, null, false)
            // The arguments follow the constructor's order, so a new field has to go in at the
            // same position here.
            return RemittanceTransfer(
                root,
                root.findViewById(R.id.image),
                root.findViewById(R.id.senderText),
                root.findViewById(R.id.currencyText),
                root.findViewById(R.id.amountText),
                root.findViewById(R.id.greetingText),
                root.findViewById(R.id.shareButton),
                root.findViewById(R.id.doneButton),
            )
        }
    }
}
