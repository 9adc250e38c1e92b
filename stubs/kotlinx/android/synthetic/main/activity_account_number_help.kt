// Stands in for the Kotlin Android Extensions' synthetic view accessors of layout activity_account_number_help.
package kotlinx.android.synthetic.main.activity_account_number_help

import android.app.Activity
import android.view.View
import android.widget.Button
import android.widget.ImageView
import com.telsalia.bigpay.R

val Activity.toolbar: View get() = findViewById(R.id.toolbar)
val Activity.btnOkay: Button get() = findViewById(R.id.btnOkay)
val Activity.ivSampleImage: ImageView get() = findViewById(R.id.ivSampleImage)
