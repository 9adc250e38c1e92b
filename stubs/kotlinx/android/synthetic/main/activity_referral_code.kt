// Stands in for the Kotlin Android Extensions' synthetic view accessors of layout activity_referral_code.
package kotlinx.android.synthetic.main.activity_referral_code

import android.app.Activity
import android.widget.Button
import android.widget.TextView
import com.telsalia.bigpay.R
import com.telsalia.bigpay.widgets.HighlightMaterialEditText

val Activity.referralCode: HighlightMaterialEditText get() = findViewById(R.id.referralCode)
val Activity.btnNext: Button get() = findViewById(R.id.btnNext)
val Activity.btnSkip: Button get() = findViewById(R.id.btnSkip)
