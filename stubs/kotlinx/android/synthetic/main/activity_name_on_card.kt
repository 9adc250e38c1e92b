// Stands in for the Kotlin Android Extensions' synthetic view accessors of layout activity_name_on_card.
package kotlinx.android.synthetic.main.activity_name_on_card

import android.app.Activity
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.telsalia.bigpay.R
import com.telsalia.bigpay.widgets.HighlightMaterialEditText

/**
 * Each access repeats findViewById, whereas the Kotlin Android Extensions cache the views found on
 * an Activity.
 */
val Activity.nameOnCardView: LinearLayout get() = findViewById(R.id.nameOnCardView)
val Activity.textNameOnCardWhiteShadow: TextView get() = findViewById(R.id.textNameOnCardWhiteShadow)
val Activity.etNameOnCard: HighlightMaterialEditText get() = findViewById(R.id.etNameOnCard)
val Activity.btnNext: Button get() = findViewById(R.id.btnNext)
val Activity.envelopeView: LinearLayout get() = findViewById(R.id.envelopeView)
val Activity.tvAddress: TextView get() = findViewById(R.id.tvAddress)
val Activity.btnSend: Button get() = findViewById(R.id.btnSend)
val Activity.btnSendElsewhere: Button get() = findViewById(R.id.btnSendElsewhere)
