// Stands in for the Kotlin Android Extensions' synthetic view accessors of layout activity_alert_full_list_of_recipient.
package kotlinx.android.synthetic.main.activity_alert_full_list_of_recipient

import android.app.Activity
import android.widget.Button
import android.widget.TextView
import com.telsalia.bigpay.R

val Activity.activityFullListOfRecipientText: TextView get() = findViewById(R.id.activityFullListOfRecipientText)
val Activity.activityFullListOfRecipientBottomButton: Button get() = findViewById(R.id.activityFullListOfRecipientBottomButton)
val Activity.activityFullListOfRecipientAdditionalButton: Button get() = findViewById(R.id.activityFullListOfRecipientAdditionalButton)
