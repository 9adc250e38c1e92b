/*
 * Wraps an already inflated action group: each button and the split-bill summary label and image
 * are found once inside the given root, and one-letter getters return those same instances for
 * callers that use the short names.
 */
package databinding

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.telsalia.bigpay.R

/** The action buttons of the transaction detail (its `transactionAction` group); the one-letter names are the release build's. */
class TransactionActionBinding(val root: View) {
    /**
     * The lookups search only root's subtree, so these ids resolve within the action group even if
     * the surrounding layout reuses them; the detail binding builds this from its
     * transactionAction view.
     */
    val billsActionButton: Button = root.findViewById(R.id.billsActionButton)
    val bnplActionButton: Button = root.findViewById(R.id.bnplActionButton)
    val cancelRequestActionButton: Button = root.findViewById(R.id.cancelRequestActionButton)
    val donationActionButton: Button = root.findViewById(R.id.donationActionButton)
    val friendsActionButton: Button = root.findViewById(R.id.friendsActionButton)
    val hideActionButton: Button = root.findViewById(R.id.hideActionButton)
    val lifestyleInsuranceActionButton: Button = root.findViewById(R.id.lifestyleInsuranceActionButton)
    val loansActionButton: Button = root.findViewById(R.id.loansActionButton)
    val referFriendActionButton: Button = root.findViewById(R.id.referFriendActionButton)
    val rejectActionButton: Button = root.findViewById(R.id.rejectActionButton)
    val remDomesticActionButton: Button = root.findViewById(R.id.remDomesticActionButton)
    val remInternationalActionButton: Button = root.findViewById(R.id.remInternationalActionButton)
    val remindActionButton: Button = root.findViewById(R.id.remindActionButton)
    val requestActionButton: Button = root.findViewById(R.id.requestActionButton)
    val sendActionButton: Button = root.findViewById(R.id.sendActionButton)
    val sendAngPaoActionButton: Button = root.findViewById(R.id.sendAngPaoActionButton)
    val splitBillActionButton: Button = root.findViewById(R.id.splitBillActionButton)
    val topupAgainActionButton: Button = root.findViewById(R.id.topupAgainActionButton)
    val unhideActionButton: Button = root.findViewById(R.id.unhideActionButton)
    val zakatActionButton: Button = root.findViewById(R.id.zakatActionButton)
    /**
     * The summary label and image have no short-name getter.
     */
    val splitBillSummaryLabel: TextView = root.findViewById(R.id.splitBillSummaryLabel)
    val splitBillSummaryImage: ImageView = root.findViewById(R.id.splitBillSummaryImage)

    /**
     * Each getter returns a stored field and does no lookup of its own, so b and billsActionButton
     * are the same Button, and a listener set through either name applies to both.
     */
    val b: Button get() = billsActionButton
    val c: Button get() = bnplActionButton
    val d: Button get() = cancelRequestActionButton
    val e: Button get() = donationActionButton
    val f: Button get() = friendsActionButton
    val g: Button get() = hideActionButton
    val h: Button get() = lifestyleInsuranceActionButton
    val i: Button get() = loansActionButton
    val j: Button get() = referFriendActionButton
    val k: Button get() = rejectActionButton
    val l: Button get() = remDomesticActionButton
    val m: Button get() = remInternationalActionButton
    val n: Button get() = remindActionButton
    /**
     * No getter is named o: n is remindActionButton, and the letters resume with p for
     * requestActionButton and end at v for zakatActionButton.
     */
    val p: Button get() = requestActionButton
    val q: Button get() = sendActionButton
    val r: Button get() = sendAngPaoActionButton
    val s: Button get() = splitBillActionButton
    val t: Button get() = topupAgainActionButton
    val u: Button get() = unhideActionButton
    val v: Button get() = zakatActionButton
}
