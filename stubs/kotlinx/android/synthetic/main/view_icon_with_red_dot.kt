// Stands in for the Kotlin Android Extensions' synthetic view accessors of layout view_icon_with_red_dot.
package kotlinx.android.synthetic.main.view_icon_with_red_dot.view

import android.view.View
import android.widget.ImageView
import com.telsalia.bigpay.R

val View.ivIcon: ImageView get() = findViewById(R.id.ivIcon)
val View.ivRedDot: View get() = findViewById(R.id.ivRedDot)
