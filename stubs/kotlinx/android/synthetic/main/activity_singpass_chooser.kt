// Stands in for the Kotlin Android Extensions' synthetic view accessors of layout activity_singpass_chooser.
package kotlinx.android.synthetic.main.activity_singpass_chooser

import android.app.Activity
import android.widget.Button
import com.telsalia.bigpay.R

val Activity.btnSingpass: Button get() = findViewById(R.id.btnSingpass)
val Activity.btnManual: Button get() = findViewById(R.id.btnManual)
