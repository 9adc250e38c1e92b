// Stands in for the Kotlin Android Extensions' synthetic view accessors of layout view_home_points_header, on a view.
package kotlinx.android.synthetic.main.view_home_points_header.view

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.telsalia.bigpay.R

val View.pointsAmount: TextView get() = findViewById(R.id.pointsAmount)
val View.pointsActionButton: TextView get() = findViewById(R.id.pointsActionButton)
val View.aaTierStatusContainer: View get() = findViewById(R.id.aaTierStatusContainer)
val View.aaTierImage: ImageView get() = findViewById(R.id.aaTierImage)
