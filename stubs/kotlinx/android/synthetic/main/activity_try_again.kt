// Stands in for the Kotlin Android Extensions' synthetic view accessors of layout activity_try_again.
package kotlinx.android.synthetic.main.activity_try_again

import android.app.Activity
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.telsalia.bigpay.R

val Activity.toolbar: Toolbar get() = findViewById(R.id.toolbar)
val Activity.tryAgainTv: TextView get() = findViewById(R.id.tryAgainTv)
val Activity.tryAgainSecondTv: TextView get() = findViewById(R.id.tryAgainSecondTv)
val Activity.tryAgainBtn: Button get() = findViewById(R.id.tryAgainBtn)
