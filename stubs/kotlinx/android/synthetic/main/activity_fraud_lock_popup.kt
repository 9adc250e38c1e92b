// Stands in for the Kotlin Android Extensions' synthetic view accessors of layout activity_fraud_lock_popup.
package kotlinx.android.synthetic.main.activity_fraud_lock_popup

import android.app.Activity
import android.widget.Button
import android.widget.ImageButton
import com.telsalia.bigpay.R

val Activity.btnClose: ImageButton get() = findViewById(R.id.btnClose)
val Activity.btnGotIt: Button get() = findViewById(R.id.btnGotIt)
val Activity.btnChatWithUs: Button get() = findViewById(R.id.btnChatWithUs)
