// Stands in for the Kotlin Android Extensions' synthetic view accessors of layout activity_generic_inform.
package kotlinx.android.synthetic.main.activity_generic_inform

import android.app.Activity
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.telsalia.bigpay.R

/**
 * The lookup is repeated on each read, whereas the Kotlin Android Extensions cache the views of an
 * Activity.
 */
val Activity.informGenericImage: ImageView get() = findViewById(R.id.informGenericImage)
val Activity.informGenericTitle: TextView get() = findViewById(R.id.informGenericTitle)
val Activity.informGenericContent: TextView get() = findViewById(R.id.informGenericContent)
val Activity.informGenericSecondaryContent: TextView get() = findViewById(R.id.informGenericSecondaryContent)
val Activity.informGenericSecondaryContentView: FrameLayout get() = findViewById(R.id.informGenericSecondaryContentView)
val Activity.informGenericButton: Button get() = findViewById(R.id.informGenericButton)
val Activity.informGenericSecondaryButton: Button get() = findViewById(R.id.informGenericSecondaryButton)
