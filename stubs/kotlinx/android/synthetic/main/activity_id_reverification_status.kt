// Stands in for the Kotlin Android Extensions' synthetic view accessors of layout activity_id_reverification_status.
package kotlinx.android.synthetic.main.activity_id_reverification_status

import android.app.Activity
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import com.telsalia.bigpay.R

val Activity.btnClose: ImageButton get() = findViewById(R.id.btnClose)
val Activity.btnGotIt: Button get() = findViewById(R.id.btnGotIt)
val Activity.btnSupport: Button get() = findViewById(R.id.btnSupport)
val Activity.ivIdentityReverificationImage: ImageView get() = findViewById(R.id.ivIdentityReverificationImage)
