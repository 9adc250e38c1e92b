// Stands in for the Kotlin Android Extensions' synthetic view accessors of layout activity_city_link.
package kotlinx.android.synthetic.main.activity_city_link

import android.app.Activity
import androidx.appcompat.widget.Toolbar
import com.telsalia.bigpay.R
import com.telsalia.bigpay.ui.carddelivery.citylink.CityLinkBrowserView

val Activity.toolbar: Toolbar get() = findViewById(R.id.toolbar)
val Activity.browserView: CityLinkBrowserView get() = findViewById(R.id.browserView)
