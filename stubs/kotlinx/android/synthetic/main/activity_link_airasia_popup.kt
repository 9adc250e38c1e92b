// Stands in for the Kotlin Android Extensions' synthetic view accessors of layout activity_link_airasia_popup.
package kotlinx.android.synthetic.main.activity_link_airasia_popup

import android.app.Activity
import android.view.View
import com.telsalia.bigpay.R

val Activity.popupCloseButton: View get() = findViewById(R.id.popupCloseButton)
val Activity.linkAirAsiaButton: View get() = findViewById(R.id.linkAirAsiaButton)
val Activity.doItLaterButton: View get() = findViewById(R.id.doItLaterButton)
