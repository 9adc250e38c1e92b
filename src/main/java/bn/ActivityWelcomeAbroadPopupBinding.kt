/*
 * Inflates the welcome-abroad popup layout and returns its root with the welcome, date and
 * exchange rate texts, the Indonesia tip, the action row, the tips and close buttons and the
 * loading indicator.
 */
package bn

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.telsalia.bigpay.R

/** View binding of `activity_welcome_abroad_popup`. */
class ActivityWelcomeAbroadPopupBinding private constructor(
    val root: View,
    val welcomeText: TextView,
    val dateText: TextView,
    val exchangeRateText: TextView,
    val indonesiaTip: View,
    val actionButtons: View,
    val abroadLandingTipsButton: View,
    val abroadLandingCloseButton: View,
    val loadingIndicator: View,
) {

    companion object {
        fun inflate(inflater: LayoutInflater): ActivityWelcomeAbroadPopupBinding {
            // With a null parent the layout params of the XML root are not applied against any
            // container; the caller attaches root.
            val root = inflater.inflate(R.layout.activity_welcome_abroad_popup, null, false)
            // The tips and close buttons are typed as View, so callers get View members only.
            return ActivityWelcomeAbroadPopupBinding(
                root,
                root.findViewById(R.id.welcomeText),
                root.findViewById(R.id.dateText),
                root.findViewById(R.id.exchangeRateText),
                root.findViewById(R.id.indonesiaTip),
                root.findViewById(R.id.actionButtons),
                root.findViewById(R.id.abroadLandingTipsButton),
                root.findViewById(R.id.abroadLandingCloseButton),
                root.findViewById(R.id.loadingIndicator),
            )
        }
    }
}
