package errors

import com.telsalia.bigpay.R

/** An error the app explains in a dialog: its [title] and [message] (string resources). */
enum class ErrorMessage(val title: Int, val message: Int) {
    /** A split bill asks its friends for more than one bill may. */
    MAXIMUM_AMOUNT_SPLIT_BILL(R.string.split_bill_maximum_amount_title, R.string.split_bill_maximum_amount_message),
}
