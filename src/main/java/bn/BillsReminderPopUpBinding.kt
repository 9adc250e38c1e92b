/*
 * Inflates the bills reminder pop-up layout and returns its root with the title, the reminder
 * message, the close control and the pay-now button found by id.
 */
package bn

import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.telsalia.bigpay.R

/** View binding of `activity_bills_reminder_pop_up`. */
class BillsReminderPopUpBinding private constructor(
    val root: View,
    val tvTitle: TextView,
    val tvBillReminderMessage: TextView,
    val btnClose: View,
    val btnPayBillNow: Button,
) {

    companion object {
        fun inflate(inflater: LayoutInflater): BillsReminderPopUpBinding {
            // Inflated detached, with a null parent; the caller shows root.
            val root = inflater.inflate(R.layout.activity_bills_reminder_pop_up, null, false)
            // btnClose is a plain View, so the close control may be any view type in the layout.
            return BillsReminderPopUpBinding(
                root,
                root.findViewById(R.id.tvTitle),
                root.findViewById(R.id.tvBillReminderMessage),
                root.findViewById(R.id.btnClose),
                root.findViewById(R.id.btnPayBillNow),
            )
        }
    }
}
