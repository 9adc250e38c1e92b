// Stands in for the Kotlin Android Extensions' synthetic view accessors of layout activity_data_choosing.
package kotlinx.android.synthetic.main.activity_data_choosing

import android.app.Activity
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.RecyclerView
import com.telsalia.bigpay.R

val Activity.dataRecycler: RecyclerView get() = findViewById(R.id.dataRecycler)
val Activity.searchInput: SearchView get() = findViewById(R.id.searchInput)
