// Stands in for the kotlin-android-extensions synthetic properties of layout activity_pay_friends.
package kotlinx.android.synthetic.main.activity_pay_friends

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import com.telsalia.bigpay.R

/**
 * The lookup repeats on every read, while the real plugin caches it.
 */
val Activity.toolbar: Toolbar get() = findViewById(R.id.toolbar)
val Activity.paymentsSearchLayout: LinearLayout get() = findViewById(R.id.paymentsSearchLayout)
val Activity.searchEditText: EditText get() = findViewById(R.id.searchEditText)
val Activity.searchClearButton: View get() = findViewById(R.id.searchClearButton)
val Activity.searchBackButton: View get() = findViewById(R.id.searchBackButton)
