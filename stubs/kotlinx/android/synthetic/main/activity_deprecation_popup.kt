// Stands in for the Kotlin Android Extensions' synthetic view accessors of layout activity_deprecation_popup.
package kotlinx.android.synthetic.main.activity_deprecation_popup

import android.app.Activity
import android.widget.Button
import android.widget.ImageButton
import android.widget.TextView
import com.telsalia.bigpay.R

val Activity.btnClose: ImageButton get() = findViewById(R.id.btnClose)
val Activity.btnLearnMore: Button get() = findViewById(R.id.btnLearnMore)
val Activity.tvOSDeprecationTitle: TextView get() = findViewById(R.id.tvOSDeprecationTitle)
val Activity.tvOSDeprecationMessage: TextView get() = findViewById(R.id.tvOSDeprecationMessage)
