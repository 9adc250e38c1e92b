/*
 * Binds the activity_locked_transaction_details layout: inflate creates the root with no parent,
 * and the constructor looks up each child view by id as its properties initialise, so every
 * property refers to a view inside that one root.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView
import com.telsalia.bigpay.R
import com.telsalia.bigpay.widgets.ChangeOnScrollToolbar
import com.telsalia.bigpay.widgets.TransactionCategoryView

/** View binding of `activity_locked_transaction_details`. */
class ActivityLockedTransactionDetailsBinding private constructor(val root: View) {
    /**
     * Properties are initialised top to bottom when the constructor runs; each holds the view
     * found then, not a fresh lookup on every read.
     */
    val changeOnScrollToolbar: ChangeOnScrollToolbar = root.findViewById(R.id.changeOnScrollToolbar)
    val lockedTransactionScrollView: ScrollView = root.findViewById(R.id.lockedTransactionScrollView)
    val lockedTransactionLogo: ImageView = root.findViewById(R.id.lockedTransactionLogo)
    val lockedTransactionAmount: TextView = root.findViewById(R.id.lockedTransactionAmount)
    val lockedTransactionStatusText: TextView = root.findViewById(R.id.lockedTransactionStatusText)
    val lockedTransactionReviewText: TextView = root.findViewById(R.id.lockedTransactionReviewText)
    val lockedTransactionCategory: TransactionCategoryView = root.findViewById(R.id.lockedTransactionCategory)
    val sentToTitle: TextView = root.findViewById(R.id.sentToTitle)
    val lockedTransactionRecipientName: TextView = root.findViewById(R.id.lockedTransactionRecipientName)
    /**
     * Typed as plain View, these are the rows around the bank name and account number texts; any
     * view class the layout uses for them fits.
     */
    val lockedTransactionBankContainer: View = root.findViewById(R.id.lockedTransactionBankContainer)
    val lockedTransactionBankName: TextView = root.findViewById(R.id.lockedTransactionBankName)
    val lockedTransactionAccountContainer: View = root.findViewById(R.id.lockedTransactionAccountContainer)
    val lockedTransactionAccountNumber: TextView = root.findViewById(R.id.lockedTransactionAccountNumber)
    val lockedTransactionDate: TextView = root.findViewById(R.id.lockedTransactionDate)
    val lockedTransactionHideBtn: Button = root.findViewById(R.id.lockedTransactionHideBtn)
    val lockedTransactionUnHideBtn: Button = root.findViewById(R.id.lockedTransactionUnHideBtn)
    val lockedTransactionSupportSection: TextView = root.findViewById(R.id.lockedTransactionSupportSection)

    companion object {
        // Inflates without a parent and does not attach the result; the caller adds root to a
        // hierarchy itself.
        fun inflate(inflater: LayoutInflater): ActivityLockedTransactionDetailsBinding =
            ActivityLockedTransactionDetailsBinding(inflater.inflate(R.layout.activity_locked_transaction_details, null, false))
    }
}
