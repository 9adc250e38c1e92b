// Stands in for the Kotlin Android Extensions' synthetic view accessors of layout activity_wait_list.
package kotlinx.android.synthetic.main.activity_wait_list

import android.app.Activity
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

import com.telsalia.bigpay.R
import com.telsalia.bigpay.widgets.HighlightMaterialEditText

/**
 * Every read repeats findViewById, while the real plugin caches Activity views.
 */
val Activity.addToWaitListView: LinearLayout get() = findViewById(R.id.addToWaitListView)
val Activity.etName: HighlightMaterialEditText get() = findViewById(R.id.etName)
val Activity.etEmail: HighlightMaterialEditText get() = findViewById(R.id.etEmail)
val Activity.btnNotifyMe: Button get() = findViewById(R.id.btnNotifyMe)
val Activity.alreadyInWaitList: LinearLayout get() = findViewById(R.id.alreadyInWaitList)
val Activity.btnAwesome: Button get() = findViewById(R.id.btnAwesome)
