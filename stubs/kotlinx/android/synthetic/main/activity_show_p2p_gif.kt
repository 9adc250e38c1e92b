// Stands in for the Kotlin Android Extensions' synthetic view accessors of layout activity_show_p2p_gif.
package kotlinx.android.synthetic.main.activity_show_p2p_gif

import android.app.Activity
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.giphy.sdk.ui.views.GPHMediaView
import com.telsalia.bigpay.R

/**
 * Every read runs findViewById, while the real accessors keep Activity views in a cache.
 */
val Activity.closeButton: ImageView get() = findViewById(R.id.closeButton)
val Activity.okButton: Button get() = findViewById(R.id.okButton)
val Activity.nameText: TextView get() = findViewById(R.id.nameText)
val Activity.currencyText: TextView get() = findViewById(R.id.currencyText)
val Activity.amountText: TextView get() = findViewById(R.id.amountText)
val Activity.gifView: GPHMediaView get() = findViewById(R.id.gifView)
val Activity.detailsButton: Button get() = findViewById(R.id.detailsButton)
