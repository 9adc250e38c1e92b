// Stands in for the Kotlin Android Extensions' synthetic view accessors of layout activity_supported_banks.
package kotlinx.android.synthetic.main.activity_supported_banks

import android.app.Activity
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.RecyclerView
import com.telsalia.bigpay.R

val Activity.companiesRecycler: RecyclerView get() = findViewById(R.id.companiesRecycler)
val Activity.companiesSearchInput: SearchView get() = findViewById(R.id.companiesSearchInput)
val Activity.noCompaniesFoundDisplay: TextView get() = findViewById(R.id.noCompaniesFoundDisplay)
