// Stands in for the Kotlin Android Extensions' synthetic view accessors of layout activity_rating_popup.
package kotlinx.android.synthetic.main.activity_rating_popup

import android.app.Activity
import android.widget.ImageView
import android.widget.TextView
import com.telsalia.bigpay.R

val Activity.tvRateApp: TextView get() = findViewById(R.id.tvRateApp)
val Activity.tvRateLater: TextView get() = findViewById(R.id.tvRateLater)
val Activity.tvDontRate: TextView get() = findViewById(R.id.tvDontRate)
val Activity.btnClose: ImageView get() = findViewById(R.id.btnClose)
