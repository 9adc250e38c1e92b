// Stands in for the Kotlin Android Extensions' synthetic view accessors of layout activity_favorite_recipients.
package kotlinx.android.synthetic.main.activity_favorite_recipients

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.telsalia.bigpay.R

/**
 * Nothing is cached here, so every access runs findViewById, while the real synthetic accessors
 * remember each view found on an Activity.
 */
val Activity.toolbar: Toolbar get() = findViewById(R.id.toolbar)
val Activity.newTransferSection: LinearLayout get() = findViewById(R.id.newTransferSection)
val Activity.separator: View get() = findViewById(R.id.separator)
val Activity.favoritesRoot: LinearLayout get() = findViewById(R.id.favoritesRoot)
val Activity.tvEstimatedTimeIcon: ImageView get() = findViewById(R.id.tvEstimatedTimeIcon)
val Activity.favoritesHeader: TextView get() = findViewById(R.id.favoritesHeader)
val Activity.favoritesRecycler: RecyclerView get() = findViewById(R.id.favoritesRecycler)
