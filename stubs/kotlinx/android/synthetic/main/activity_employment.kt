// Stands in for the Kotlin Android Extensions' synthetic view accessors of layout activity_employment.
package kotlinx.android.synthetic.main.activity_employment

import android.app.Activity
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.telsalia.bigpay.R
import com.telsalia.bigpay.widgets.HighlightMaterialEditText

/**
 * Each read calls findViewById again; the Kotlin Android Extensions instead cache the views they
 * find on an Activity.
 */
val Activity.toolbar: Toolbar get() = findViewById(R.id.toolbar)
val Activity.tvEmploymentTitle: TextView get() = findViewById(R.id.tvEmploymentTitle)
val Activity.tvEmploymentMsg: TextView get() = findViewById(R.id.tvEmploymentMsg)
val Activity.dropdownOccupation: HighlightMaterialEditText get() = findViewById(R.id.dropdownOccupation)
val Activity.dropdownIndustry: HighlightMaterialEditText get() = findViewById(R.id.dropdownIndustry)
val Activity.etCompanyName: HighlightMaterialEditText get() = findViewById(R.id.etCompanyName)
val Activity.btnSubmit: Button get() = findViewById(R.id.btnSubmit)
