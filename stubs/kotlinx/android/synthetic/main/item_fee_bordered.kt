// Stands in for the Kotlin Android Extensions' synthetic view accessors of layout item_fee_bordered (View form).
package kotlinx.android.synthetic.main.item_fee_bordered.view

import android.view.View
import android.widget.TextView
import com.telsalia.bigpay.R

val View.feeTitle: TextView get() = findViewById(R.id.feeTitle)
val View.feeValue: TextView get() = findViewById(R.id.feeValue)
