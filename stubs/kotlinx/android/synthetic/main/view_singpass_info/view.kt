// Stands in for the Kotlin Android Extensions' synthetic view accessors of layout view_singpass_info, on a view.
package kotlinx.android.synthetic.main.view_singpass_info.view

import android.view.View
import android.widget.TextView
import com.telsalia.bigpay.R

val View.name: TextView get() = findViewById(R.id.name)
val View.value: TextView get() = findViewById(R.id.value)
