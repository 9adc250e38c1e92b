// Stands in for the Kotlin Android Extensions' synthetic view accessors of layout activity_amend_amount.
package kotlinx.android.synthetic.main.activity_amend_amount

import android.app.Activity
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.recyclerview.widget.RecyclerView
import com.telsalia.bigpay.R

/**
 * Every read runs findViewById; real synthetic accessors cache views per activity.
 */
val Activity.amendAmountRoot: LinearLayout get() = findViewById(R.id.amendAmountRoot)
val Activity.amendAmountRecycler: RecyclerView get() = findViewById(R.id.amendAmountRecycler)
val Activity.splitBillProgress: ProgressBar get() = findViewById(R.id.splitBillProgress)
val Activity.amendAmountRequestButton: Button get() = findViewById(R.id.amendAmountRequestButton)
