// Stands in for the Kotlin Android Extensions' synthetic view accessors of layout activity_remittance_fee_and_charges.
package kotlinx.android.synthetic.main.activity_remittance_fee_and_charges

import android.app.Activity
import androidx.recyclerview.widget.RecyclerView
import com.telsalia.bigpay.R

val Activity.remittanceFees: RecyclerView get() = findViewById(R.id.remittanceFees)
