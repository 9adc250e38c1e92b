// Stands in for the Kotlin Android Extensions' synthetic view accessors of layout transfer_to_personal_accounts.
package kotlinx.android.synthetic.main.transfer_to_personal_accounts

import android.app.Activity
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.telsalia.bigpay.R

val Activity.toolbar: Toolbar get() = findViewById(R.id.toolbar)
val Activity.tvMessage: TextView get() = findViewById(R.id.tvMessage)
val Activity.btnGotIt: Button get() = findViewById(R.id.btnGotIt)
