// Stands in for the Kotlin Android Extensions' synthetic view accessors of layout activity_intro.
package kotlinx.android.synthetic.main.activity_intro

import android.app.Activity
import android.widget.Button
import androidx.viewpager.widget.ViewPager
import com.telsalia.bigpay.R
import me.relex.circleindicator.CircleIndicator

val Activity.viewPager: ViewPager get() = findViewById(R.id.viewPager)
val Activity.indicator: CircleIndicator get() = findViewById(R.id.indicator)
val Activity.intro_sign_up: Button get() = findViewById(R.id.intro_sign_up)
val Activity.intro_login: Button get() = findViewById(R.id.intro_login)
