// Stands in for the Kotlin Android Extensions' synthetic view accessors of layout activity_alipay_info.
package kotlinx.android.synthetic.main.activity_alipay_info

import android.app.Activity
import android.widget.Button
import androidx.appcompat.widget.Toolbar
import com.telsalia.bigpay.R

val Activity.toolbar: Toolbar get() = findViewById(R.id.toolbar)
val Activity.btnGotIt: Button get() = findViewById(R.id.btnGotIt)
