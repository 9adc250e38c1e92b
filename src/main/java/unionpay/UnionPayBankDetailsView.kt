package unionpay

import android.app.Activity
import bankdetails.DefaultBankDetailsView
import core.BankDetails

/**
 * The UnionPay form: the recipient's UnionPay card number only (16 to 19 digits starting with
 * 62); the bank is the card's, so none is picked.
 */
class UnionPayBankDetailsView(activity: Activity) : DefaultBankDetailsView(activity) {

    init {
        bankField.visibility = GONE
        accountField.hint = activity.getString(com.telsalia.bigpay.R.string.unionpay_card_number)
    }

    override val screenName: String get() = "Recipient UnionPay details"

    override val needsBank: Boolean get() = false

    override val bankDetails: BankDetails
        get() = BankDetails(UNIONPAY, UNIONPAY_CODE, accountField.text.toString().trim(), "CNY")

    override fun isAccountValid(account: String): Boolean =
        account.length in 16..19 && account.startsWith("62") && account.all { it.isDigit() }

    companion object {
        const val UNIONPAY = "UnionPay"
        const val UNIONPAY_CODE = "UNIONPAY"
    }
}
