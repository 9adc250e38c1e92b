// Stands in for the Kotlin Android Extensions' synthetic view accessors of layout activity_signup_server.
package kotlinx.android.synthetic.main.activity_signup_server

import android.app.Activity
import android.widget.Button
import com.telsalia.bigpay.R

val Activity.btSelectMalaysia: Button get() = findViewById(R.id.btSelectMalaysia)
val Activity.btSelectSingapore: Button get() = findViewById(R.id.btSelectSingapore)
val Activity.btSelectOther: Button get() = findViewById(R.id.btSelectOther)
