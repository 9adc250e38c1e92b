package billdetails

import android.content.Context
import android.text.InputType
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import billing.BillCompany
import billing.Reminder
import billing.SavedCompany
import com.telsalia.bigpay.R
import com.telsalia.bigpay.widgets.HighlightMaterialEditText
import kn.AccountType

/**
 * The bill details page: the company (tapping it goes back to the list), the customer's account
 * or phone number (with its help), the amount, a description, saving the bill, its reminder and
 * Next. [presenter] reads the input and marks a field that is wrong.
 */
class BillDetailsView(context: Context) : LinearLayout(context) {

    val companyName = HighlightMaterialEditText(context, null).apply {
        id = R.id.billsDetailsCompanyName
        isFocusable = false
    }
    val accountHelp = ImageView(context).apply {
        id = R.id.openAccountNumberImage
        setImageResource(R.drawable.ic_account_number_help)
    }
    val accountNumberInput = EditText(context)
    val amountInput = EditText(context).apply {
        inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
        setHint(R.string.bills_amount_hint)
    }
    val descriptionInput = EditText(context).apply { setHint(R.string.bills_description_hint) }
    val saveBillBox = CheckBox(context).apply { setText(R.string.bills_save_bill) }
    val reminderLabel = TextView(context)
    val addReminder = TextView(context).apply {
        id = R.id.billsDetailsAddReminder
        setText(R.string.bills_add_reminder)
    }
    val errorLabel = TextView(context).apply { setTextColor(0xFFD32F2F.toInt()) }
    val nextButton = Button(context).apply { setText(R.string.topup_amount_continue) }

    private var company: BillCompany? = null

    val presenter = object : BillDetailsContract.Presenter {
        override fun getReminderDetails(): BillDetailsInput = collectBillDetails()

        override fun collectBillDetails() = BillDetailsInput(
            company,
            accountNumberInput.text.toString().trim(),
            amountInput.text.toString().trim(),
            descriptionInput.text.toString().trim(),
            saveBillBox.isChecked,
        )

        override fun showInputError(error: BillDetailsContract.Presenter.InputError) {
            val bounds = company
            errorLabel.text = when (error) {
                BillDetailsContract.Presenter.InputError.ACCOUNT_NUMBER -> context.getString(R.string.bill_error_no_account_number)
                BillDetailsContract.Presenter.InputError.PHONE_NUMBER -> context.getString(R.string.bill_error_no_phone_number)
                BillDetailsContract.Presenter.InputError.AMOUNT_TOO_SMALL ->
                    context.getString(R.string.bills_amount_too_small, bounds?.minAmount?.toPlainString().orEmpty())
                BillDetailsContract.Presenter.InputError.AMOUNT_TOO_LARGE ->
                    context.getString(R.string.bills_amount_too_large, bounds?.maxAmount?.toPlainString().orEmpty())
            }
        }
    }

    init {
        orientation = VERTICAL
        listOf(companyName, accountNumberInput, accountHelp, amountInput, descriptionInput, saveBillBox, reminderLabel, addReminder, errorLabel, nextButton)
            .forEach { addView(it, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)) }
    }

    fun setOnNextClickedListener(listener: () -> Unit) {
        nextButton.setOnClickListener { listener() }
    }

    /** Shows [reminder] (or that there is none). */
    fun setReminderData(reminder: Reminder?) {
        reminderLabel.text = reminder?.let { context.getString(R.string.bills_reminder_day, it.dayOfMonth) } ?: ""
    }

    /** Sets the page up for a new bill of [company]: the input its account type asks for. */
    fun setCompany(company: BillCompany) {
        this.company = company
        companyName.setText(company.name)
        val phone = company.accountType == AccountType.PHONE_NUMBER
        accountNumberInput.setHint(if (phone) R.string.mobile_number_header else R.string.account_number_header)
        accountNumberInput.inputType = if (phone) InputType.TYPE_CLASS_PHONE else InputType.TYPE_CLASS_NUMBER
        accountNumberInput.setText("")
        if (!saveBillBox.isEnabled) saveBillBox.isChecked = false
        saveBillBox.isEnabled = true
        errorLabel.text = ""
    }

    /** Fills the customer number ([accountNumber], nothing for none). */
    fun showAccountNumber(accountNumber: String?) {
        accountNumberInput.setText(accountNumber.orEmpty())
    }

    /** Sets the page up for the saved bill [saved]: its company and number, already saved. */
    fun setCompanyForSavedFlow(saved: SavedCompany) {
        setCompany(saved.company)
        showAccountNumber(saved.accountNumber)
        saveBillBox.isChecked = true
        saveBillBox.isEnabled = false
    }
}
