// Stands in for the Kotlin Android Extensions' synthetic view accessors of layout activity_contactless_card_result.
package kotlinx.android.synthetic.main.activity_contactless_card_result

import android.app.Activity
import android.widget.Button
import com.telsalia.bigpay.R

val Activity.ok_button: Button get() = findViewById(R.id.ok_button)
