// Stands in for the Kotlin Android Extensions' synthetic view accessors of layout activity_request_contactless_card.
package kotlinx.android.synthetic.main.activity_request_contactless_card

import android.app.Activity
import android.widget.Button
import com.telsalia.bigpay.R

val Activity.upgrade_button: Button get() = findViewById(R.id.upgrade_button)
val Activity.later_button: Button get() = findViewById(R.id.later_button)
