// Stands in for the Kotlin Android Extensions' synthetic view accessors of layout activity_find_friends_nearby.
package kotlinx.android.synthetic.main.activity_find_friends_nearby

import android.app.Activity
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.telsalia.bigpay.R

/**
 * Each property runs findViewById on every read, unlike the Kotlin Android Extensions, which keep
 * looked-up Activity views in a cache.
 */
val Activity.rootLayout: LinearLayout get() = findViewById(R.id.rootLayout)
val Activity.contentLayout: FrameLayout get() = findViewById(R.id.contentLayout)
val Activity.searchingFriendsLayout: LinearLayout get() = findViewById(R.id.searchingFriendsLayout)
val Activity.resultLayout: LinearLayout get() = findViewById(R.id.resultLayout)
val Activity.rvFriends: RecyclerView get() = findViewById(R.id.rvFriends)
val Activity.btnEnableNearby: Button get() = findViewById(R.id.btnEnableNearby)
val Activity.tvNearbyTitle: TextView get() = findViewById(R.id.tvNearbyTitle)
val Activity.tvNearbyMessage: TextView get() = findViewById(R.id.tvNearbyMessage)
val Activity.nearbyIcon: ImageView get() = findViewById(R.id.nearbyIcon)
val Activity.searchingIcon: View get() = findViewById(R.id.searchingIcon)
val Activity.ivRadar: ImageView get() = findViewById(R.id.ivRadar)
