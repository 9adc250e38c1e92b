// Stands in for the Kotlin Android Extensions' synthetic view accessors of layout activity_ekyc_reverification_intro.
package kotlinx.android.synthetic.main.activity_ekyc_reverification_intro

import android.app.Activity
import android.widget.Button
import com.telsalia.bigpay.R

val Activity.btnNext: Button get() = findViewById(R.id.btnNext)
val Activity.btnBack: Button get() = findViewById(R.id.btnBack)
