// Stands in for the Kotlin Android Extensions' synthetic view accessors of layout activity_bank_choosing.
package kotlinx.android.synthetic.main.activity_bank_choosing

import android.app.Activity
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.telsalia.bigpay.R

val Activity.dataRecycler: RecyclerView get() = findViewById(R.id.dataRecycler)
val Activity.tvListOfBanksInCountry: TextView get() = findViewById(R.id.tvListOfBanksInCountry)
