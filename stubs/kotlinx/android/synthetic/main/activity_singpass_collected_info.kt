// Stands in for the Kotlin Android Extensions' synthetic view accessors of layout activity_singpass_collected_info.
package kotlinx.android.synthetic.main.activity_singpass_collected_info

import android.app.Activity
import android.widget.Button
import android.widget.LinearLayout
import com.telsalia.bigpay.R

val Activity.collectedInfoContainer: LinearLayout get() = findViewById(R.id.collectedInfoContainer)
val Activity.btnNext: Button get() = findViewById(R.id.btnNext)
