// Stands in for the Kotlin Android Extensions' synthetic view accessors of layout activity_generic_about_you.
package kotlinx.android.synthetic.main.activity_generic_about_you

import android.app.Activity
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.telsalia.bigpay.R

val Activity.fieldsContainer: LinearLayout get() = findViewById(R.id.fieldsContainer)
val Activity.continueButton: Button get() = findViewById(R.id.continueButton)
