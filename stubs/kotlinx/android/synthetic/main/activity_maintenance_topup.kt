// Stands in for the Kotlin Android Extensions' synthetic view accessors of layout activity_maintenance_topup.
package kotlinx.android.synthetic.main.activity_maintenance_topup

import android.app.Activity
import android.widget.Button
import com.telsalia.bigpay.R

val Activity.buttonOkay: Button get() = findViewById(R.id.buttonOkay)
