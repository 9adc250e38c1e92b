/*
 * Inflates the transaction detail screen, looks up its views once and wraps three sub-groups in
 * their own bindings, whose lookups then search only inside those groups; the alias getters return
 * the same objects under a second name.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import com.telsalia.bigpay.R.id as Ids
import com.telsalia.bigpay.ui.main.transactiondetail.newUI.TransactionDetailsView
import com.telsalia.bigpay.ui.main.transactiondetail.newUI.TransactionHeaderView
import com.telsalia.bigpay.widgets.ChangeOnScrollToolbar

/**
 * View binding of `activity_transaction_detail`. Some callers use the shrunk names the release build gave
 * the fields (`V`, `N`, `d`, ...): they are kept as second names of the same views.
 */
class TransactionDetailBinding private constructor(val root: View) {
    /**
     * Each view is found once during construction, in declaration order, from root; the non-null
     * types mean every id is expected in this layout.
     */
    val toolbar: ChangeOnScrollToolbar = root.findViewById(Ids.toolbar)
    /**
     * A getter, not a second lookup: it returns the same toolbar instance.
     */
    val changeOnScrollToolbar: ChangeOnScrollToolbar get() = toolbar
    val scrollView: ScrollView = root.findViewById(Ids.scrollView)
    val contentContainer: LinearLayout = root.findViewById(Ids.contentContainer)
    val avatarContainer: FrameLayout = root.findViewById(Ids.avatarContainer)
    val avatarBackground: ImageView = root.findViewById(Ids.avatarBackground)
    val avatar: ImageView = root.findViewById(Ids.avatar)
    val avatarText: TextView = root.findViewById(Ids.avatarText)
    val transactionHeader: TransactionHeaderView = root.findViewById(Ids.transactionHeader)
    val transactionDetailsView: TransactionDetailsView = root.findViewById(Ids.transactionDetailsView)
    val tvAddNote: TextView = root.findViewById(Ids.tvAddNote)
    val addNotePen: ImageView = root.findViewById(Ids.addNotePen)
    val addNoteIcon: ImageView = root.findViewById(Ids.addNoteIcon)
    val amountText: TextView = root.findViewById(Ids.amountText)
    val personalTag: CheckBox = root.findViewById(Ids.personalTag)
    val businessTag: CheckBox = root.findViewById(Ids.businessTag)
    val customerService: TextView = root.findViewById(Ids.customerService)
    val receiptLabel: TextView = root.findViewById(Ids.receiptLabel)
    val receiptImage: ImageView = root.findViewById(Ids.receiptImage)
    val noteLabel: TextView = root.findViewById(Ids.noteLabel)
    val noteContainer: LinearLayout = root.findViewById(Ids.noteContainer)
    val nestedTransactionsContainer: LinearLayout = root.findViewById(Ids.nestedTransactionsContainer)
    val nestedTransactionsSeparator: View = root.findViewById(Ids.nestedTransactionsSeparator)
    val mapContainer: FrameLayout = root.findViewById(Ids.mapContainer)
    val cardNumberContainer: LinearLayout = root.findViewById(Ids.cardNumberContainer)
    val cardNumberText: TextView = root.findViewById(Ids.cardNumberText)
    val cashPickupType: TextView = root.findViewById(Ids.cashPickupType)
    val categoryName: TextView = root.findViewById(Ids.categoryName)
    val controlsContainer: LinearLayout = root.findViewById(Ids.controlsContainer)
    val errorCardLayout: LinearLayout = root.findViewById(Ids.errorCardLayout)
    val favoriteIndicator: ImageView = root.findViewById(Ids.favoriteIndicator)
    val gifViewContainer: FrameLayout = root.findViewById(Ids.gifViewContainer)
    val merchantName: TextView = root.findViewById(Ids.merchantName)
    val merchantNameLabel: TextView = root.findViewById(Ids.merchantNameLabel)
    val name: TextView = root.findViewById(Ids.name)
    val reasonContainer: LinearLayout = root.findViewById(Ids.reasonContainer)
    val reasonText: TextView = root.findViewById(Ids.reasonText)
    val receiptButton: Button = root.findViewById(Ids.receiptButton)
    val shareButton: Button = root.findViewById(Ids.shareButton)
    val snackbarContainer: FrameLayout = root.findViewById(Ids.snackbarContainer)
    val status: TextView = root.findViewById(Ids.status)
    val tagLabel: TextView = root.findViewById(Ids.tagLabel)
    val transactionTag: TextView = root.findViewById(Ids.transactionTag)
    val transType: TextView = root.findViewById(Ids.transType)
    val p2pTypeUnderName: TextView = root.findViewById(Ids.p2pTypeUnderName)
    val transactionDate: TextView = root.findViewById(Ids.transactionDate)
    val transactionIcon: ImageView = root.findViewById(Ids.transactionIcon)
    val transactionLayout: LinearLayout = root.findViewById(Ids.transactionLayout)
    val transferTimeNotificationTv: TextView = root.findViewById(Ids.transferTimeNotificationTv)
    val youOweText: TextView = root.findViewById(Ids.youOweText)
    val bnplBanner: LinearLayout = root.findViewById(Ids.bnplBanner)
    val errorText: TextView = root.findViewById(Ids.errorText)
    /**
     * The group view found here becomes that binding's root, so its buttons are searched for only
     * within the group, and the binding is built during this class's construction.
     */
    val transactionAction = TransactionActionBinding(root.findViewById(Ids.transactionAction))
    /**
     * Same pattern: the transfer panel's container is found inside the transferPanel view.
     */
    val transferPanel = TransferPanelBinding(root.findViewById(Ids.transferPanel))
    /**
     * Built from the remTnxDetails view, like the two bindings above.
     */
    val remTnxDetails = RemTnxDetailsBinding(root.findViewById(Ids.remTnxDetails))

    // The release build's names.
    val d: ImageView get() = avatar
    /**
     * Like d above, each of these getters returns a field set during construction and repeats no
     * lookup.
     */
    val I: TextView get() = youOweText
    val N: RemTnxDetailsBinding get() = remTnxDetails
    val Q: TextView get() = noteLabel
    /**
     * A property named R shadows the generated R class inside this class body, which is why ids
     * come through the Ids import alias and inflate spells out the layout class in full.
     */
    val R: LinearLayout get() = noteContainer
    /**
     * V gives the whole action binding, while W gives only its group view, the same object as
     * transactionAction.root.
     */
    val V: TransactionActionBinding get() = transactionAction
    val W: View get() = transactionAction.root
    val Y: TextView get() = errorText

    companion object {
        /**
         * Inflates with no parent and attachToRoot false, so the returned view is the layout's top
         * view, unattached, for the caller to set as content.
         */
        fun inflate(inflater: LayoutInflater): TransactionDetailBinding =
            TransactionDetailBinding(inflater.inflate(com.telsalia.bigpay.R.layout.activity_transaction_detail, null, false))
    }
}
