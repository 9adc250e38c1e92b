/*
 * Inflates the receipt management layout and returns its root with the error layout, the receipt
 * image, the progress bar and the delete and replace buttons looked up by id.
 */
package bn

import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import com.telsalia.bigpay.R

/** View binding of `activity_transaction_receipt_management`. */
class ActivityTransactionReceiptManagementBinding private constructor(
    val root: View,
    val errorLayout: View,
    val receiptImage: ImageView,
    val progressBar: View,
    val deleteButton: Button,
    val replaceButton: Button,
) {
    companion object {
        fun inflate(inflater: LayoutInflater): ActivityTransactionReceiptManagementBinding {
            // Inflated with no parent and not attached; root becomes the caller's content.
            val root = inflater.inflate(R.layout.activity_transaction_receipt_management, null, false)
            // errorLayout and progressBar are plain Views, so callers reach only View members on
            // them.
            return ActivityTransactionReceiptManagementBinding(
                root,
                root.findViewById(R.id.errorLayout),
                root.findViewById(R.id.receiptImage),
                root.findViewById(R.id.progressBar),
                root.findViewById(R.id.deleteButton),
                root.findViewById(R.id.replaceButton),
            )
        }
    }
}
