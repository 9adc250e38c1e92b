// Stands in for the Kotlin Android Extensions' synthetic view accessors of layout activity_bills_only_receipt.
package kotlinx.android.synthetic.main.activity_bills_only_receipt

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.telsalia.bigpay.R
import com.telsalia.bigpay.ui.payment.bills.receipt.BillsReceiptView

/**
 * Each read searches anew; real synthetic properties cache views per activity.
 */
val Activity.toolbarContainer: LinearLayout get() = findViewById(R.id.toolbarContainer)
val Activity.toolbar: View get() = findViewById(R.id.toolbar)
val Activity.receiptOnlyView: BillsReceiptView get() = findViewById(R.id.receiptOnlyView)
val Activity.activityBillsStageContainer: FrameLayout get() = findViewById(R.id.activityBillsStageContainer)
