/*
 * A vertical form with a bank row, which opens the bank chooser, and a numeric account field.
 * Every change goes through update(), which recomputes complete and passes it to the registered
 * listener. Subclasses change the rules by overriding needsBank and isAccountValid, and they must
 * call update after changing anything those read.
 */
package bankdetails

import android.app.Activity
import android.text.Editable
import android.text.InputType
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.telsalia.bigpay.R
import com.telsalia.bigpay.ui.payment.remittances.recipientdetails.DataChoosingActivity
import com.telsalia.bigpay.widgets.SimpleTextWatcher
import core.BankDetails
import remittance.ChooserDataType
import sn.ChooserItem

/**
 * The plain bank details form: the bank, picked from the server's list, and the account number
 * (digits, 5 to 20 of them). It is complete when both are there.
 */
open class DefaultBankDetailsView(protected val activity: Activity) : LinearLayout(activity), BankDetailsView {

    protected val bankField = TextView(activity).apply {
        id = R.id.bankDetailsBank
        hint = activity.getString(R.string.bank_name_hint_f)
        // The chosen bank comes back through selectItem, which the hosting screen calls.
        setOnClickListener { DataChoosingActivity.start(activity, ChooserDataType.BANKS) }
    }
    protected val accountField = EditText(activity).apply {
        id = R.id.bankDetailsAccountNumber
        hint = activity.getString(R.string.account_number_label)
        inputType = InputType.TYPE_CLASS_NUMBER
    }
    private var bank: ChooserItem? = null
    private var listener: ((Boolean) -> Unit)? = null
    private var complete = false

    init {
        orientation = VERTICAL
        addView(bankField)
        addView(accountField)
        accountField.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable?) = update()
        })
    }

    override val screenName: String get() = "Recipient bank details"

    /**
     * The bank's code is used when there is one, else its id. With no bank picked, both the name
     * and the code are empty or null.
     */
    override val bankDetails: BankDetails
        get() = BankDetails(bank?.name.orEmpty(), bank?.code ?: bank?.id, accountField.text.toString().trim(), null)

    override fun resetBankDetails() {
        bank = null
        bankField.text = ""
        accountField.setText("")
        update()
    }

    override fun selectItem(type: ChooserDataType, item: ChooserItem) {
        // Choices from any other chooser are ignored, so they cannot replace the bank.
        if (type != ChooserDataType.BANKS) return
        bank = item
        bankField.text = item.name
        update()
    }

    override fun setOnNextButtonEnabledListener(listener: (Boolean) -> Unit) {
        this.listener = listener
        // The listener is called at once with the current state, so the Next button matches the
        // form even before any edit.
        listener(complete)
    }

    /** Whether the account number is one the form takes. */
    protected open fun isAccountValid(account: String): Boolean = account.length in 5..20 && account.all { it.isDigit() }

    /** Whether the form needs a bank picked. */
    protected open val needsBank: Boolean get() = true

    protected fun update() {
        // For example, with a bank picked, "12345" gives true, while "1234" or "12a45" gives
        // false. With no bank and needsBank true, the result is false whatever the account number.
        complete = (!needsBank || bank != null) && isAccountValid(accountField.text.toString().trim())
        listener?.invoke(complete)
    }
}
