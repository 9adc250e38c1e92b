/*
 * Inflates the card-activated success layout and returns its root with the title, reward amount,
 * referral icon, referral actions, referral code layout, terms text and the later and continue
 * buttons found by id.
 */
package bn

import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.telsalia.bigpay.R
import com.telsalia.bigpay.ui.settings.referralrewards.referralcode.ReferralCodeLayout

/**
 * View binding of `activity_card_activated_success` (the card-activated screen): title, reward
 * text, referral icon, code and actions, the terms link and the two ways on.
 */
class BankDetailsView private constructor(
    val root: View,
    val titleText: TextView,
    val rewardAmountText: TextView,
    val referralIcon: ImageView,
    val referralActionsLayout: View,
    val referralCodeLayout: ReferralCodeLayout,
    val referralRewardsTC: TextView,
    val laterButton: Button,
    val continueButton: Button,
) {

    companion object {
        fun inflate(inflater: LayoutInflater): BankDetailsView {
            // No parent is given, so the caller adds root to the window itself.
            val root = inflater.inflate(R.layout.activity_card_activated_success, null, false)
            // referralCodeLayout is typed as ReferralCodeLayout, so the view under that id in the
            // layout has to be one, or the cast made in this call fails.
            return BankDetailsView(
                root,
                root.findViewById(R.id.titleText),
                root.findViewById(R.id.rewardAmountText),
                root.findViewById(R.id.referralIcon),
                root.findViewById(R.id.referralActionsLayout),
                root.findViewById(R.id.referralCodeLayout),
                root.findViewById(R.id.referralRewardsTC),
                root.findViewById(R.id.laterButton),
                root.findViewById(R.id.continueButton),
            )
        }
    }
}
