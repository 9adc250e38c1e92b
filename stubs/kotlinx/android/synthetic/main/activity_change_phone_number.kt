// Stands in for the Kotlin Android Extensions' synthetic view accessors of layout activity_change_phone_number.
package kotlinx.android.synthetic.main.activity_change_phone_number

import android.app.Activity
import android.widget.Button
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.Spinner
import android.widget.TextView
import com.telsalia.bigpay.R

/**
 * Each read runs findViewById, where the real synthetics reuse a cached view.
 */
val Activity.newCountryCodeSpinner: Spinner get() = findViewById(R.id.newCountryCodeSpinner)
val Activity.oldPhoneNumberTextView: TextView get() = findViewById(R.id.oldPhoneNumberTextView)
val Activity.newPhoneNumberField: EditText get() = findViewById(R.id.newPhoneNumberField)
val Activity.nextButton: Button get() = findViewById(R.id.nextButton)
val Activity.progressBar: ProgressBar get() = findViewById(R.id.progressBar)
