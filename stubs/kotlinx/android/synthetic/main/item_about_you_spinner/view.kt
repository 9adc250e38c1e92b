// Stands in for the Kotlin Android Extensions' synthetic view accessors of layout item_about_you_spinner, on a view.
package kotlinx.android.synthetic.main.item_about_you_spinner.view

import android.view.View
import android.widget.TextView
import com.telsalia.bigpay.R
import com.telsalia.bigpay.widgets.BaseSpinner

val View.label: TextView get() = findViewById(R.id.label)
val View.spinner: BaseSpinner get() = findViewById(R.id.spinner)
