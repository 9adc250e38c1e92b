// Stands in for the Kotlin Android Extensions' synthetic view accessors of layout activity_split_bill_placeholder.
package kotlinx.android.synthetic.main.activity_split_bill_placeholder

import android.app.Activity
import android.widget.FrameLayout
import com.telsalia.bigpay.R

val Activity.fragmentPlaceholder: FrameLayout get() = findViewById(R.id.fragmentPlaceholder)
