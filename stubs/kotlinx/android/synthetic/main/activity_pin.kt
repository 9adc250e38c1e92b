// Stands in for the Kotlin Android Extensions' synthetic view accessors of layout activity_pin.
package kotlinx.android.synthetic.main.activity_pin

import android.app.Activity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.telsalia.bigpay.R

val Activity.toolbar: Toolbar get() = findViewById(R.id.toolbar)
val Activity.items_holder: LinearLayout get() = findViewById(R.id.items_holder)
val Activity.pin_progress: View get() = findViewById(R.id.pin_progress)
val Activity.pin_container: View get() = findViewById(R.id.pin_container)
val Activity.passcodeMessageView: TextView get() = findViewById(R.id.passcodeMessageView)
