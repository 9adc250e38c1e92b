package lr

import android.content.Context
import android.text.InputType
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import cards.pay.paycardsrecognizer.sdk.Card
import com.telsalia.bigpay.R
import com.telsalia.bigpay.ui.payment.paymentmethods.TopUpSourceCard
import java.math.BigDecimal
import x3.ScannedCard

/**
 * The form for a new card: number, expiry (MM and YY), CVC and holder, a button to scan the card
 * instead, and the button that takes the card on once every field is valid. For a credit card
 * with a fee limit the fee notice shows as a link.
 */
class CardFormView(context: Context) : LinearLayout(context) {

    val numberInput = field(R.string.card_form_number, InputType.TYPE_CLASS_NUMBER)
    val monthInput = field(R.string.card_form_month, InputType.TYPE_CLASS_NUMBER)
    val yearInput = field(R.string.card_form_year, InputType.TYPE_CLASS_NUMBER)
    val cvcInput = field(R.string.card_form_cvc, InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_VARIATION_PASSWORD)
    val holderInput = field(R.string.card_form_holder, InputType.TYPE_CLASS_TEXT)
    val errorLabel = TextView(context).apply { setTextColor(0xFFD32F2F.toInt()) }
    val disclaimerLabel = TextView(context).apply { setTextColor(0xFF1565C0.toInt()); visibility = GONE }
    val scanButton = Button(context).apply { setText(R.string.card_form_scan) }
    val submitButton = Button(context).apply { setText(R.string.card_form_add) }

    private var cardFilledListener: ((ScannedCard) -> Unit)? = null
    private var amount: Double? = null
    private var currency: String? = null

    init {
        orientation = VERTICAL
        listOf(numberInput, monthInput, yearInput, cvcInput, holderInput, errorLabel, disclaimerLabel, scanButton, submitButton)
            .forEach { addView(it, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)) }
        submitButton.setOnClickListener { submit() }
    }

    private fun field(hintRes: Int, type: Int) = EditText(context).apply {
        setHint(hintRes)
        inputType = type
    }

    /** Empties every field and the error. */
    fun clear() {
        listOf(numberInput, monthInput, yearInput, cvcInput, holderInput).forEach { it.setText("") }
        errorLabel.text = ""
    }

    /** Fills the form with what the scanner read (number, holder, expiry "MM/YY"). */
    fun setScannedCard(card: Card) {
        numberInput.setText(card.cardNumber.filter { it.isDigit() })
        card.cardHolderName?.let { holderInput.setText(it) }
        card.expirationDate?.split("/")?.takeIf { it.size == 2 }?.let { (month, year) ->
            monthInput.setText(month.trim())
            yearInput.setText(year.trim())
        }
    }

    fun setCardFilledListener(listener: (ScannedCard) -> Unit) {
        cardFilledListener = listener
    }

    /** The scan button runs [openScanner]. */
    fun setCardScannerReference(openScanner: () -> Unit) {
        scanButton.setOnClickListener { openScanner() }
    }

    /**
     * Sets the form up for a card of the kind [isCreditCard] (null: either, from [cardOptions]);
     * a credit card with a [creditCardFeeLimit] shows the fee notice.
     */
    fun bind(isCreditCard: Boolean?, cardOptions: List<TopUpSourceCard.CardFundType>, creditCardFeeLimit: BigDecimal?) {
        val credit = isCreditCard ?: (cardOptions.singleOrNull() == TopUpSourceCard.CardFundType.CREDIT_CARD)
        if (credit && creditCardFeeLimit != null) {
            disclaimerLabel.text = context.getString(R.string.auto_topup_credit_card_fee_dialog_message, creditCardFeeLimit.toPlainString())
            disclaimerLabel.visibility = VISIBLE
        } else {
            disclaimerLabel.visibility = GONE
        }
    }

    fun setOnCreditCardDisclaimerClicked(action: () -> Unit) {
        disclaimerLabel.setOnClickListener { action() }
    }

    fun setTopUpAmount(amount: Double?) {
        this.amount = amount
        updateSubmitLabel()
    }

    fun setTopUpCurrency(currency: String?) {
        this.currency = currency
        updateSubmitLabel()
    }

    private fun updateSubmitLabel() {
        val value = amount
        submitButton.text = if (value != null && currency != null) {
            context.getString(R.string.verify_your_card_add_button_format, currency, BigDecimal.valueOf(value).setScale(2, java.math.RoundingMode.HALF_UP).toPlainString())
        } else context.getString(R.string.card_form_add)
    }

    private fun submit() {
        val number = numberInput.text.toString().filter { it.isDigit() }
        val month = monthInput.text.toString().trim()
        val year = yearInput.text.toString().trim()
        val cvc = cvcInput.text.toString().trim()
        val error = when {
            !CardNumberValidator.isValidNumber(number) -> R.string.card_form_error_number
            !CardNumberValidator.isValidExpiry(month, year) -> R.string.card_form_error_expiry
            !CvcValidator.isValid(cvc) -> R.string.invalid_cvc_error_message
            else -> null
        }
        if (error != null) {
            errorLabel.setText(error)
            return
        }
        errorLabel.text = ""
        cardFilledListener?.invoke(ScannedCard(number, month.padStart(2, '0'), year, cvc, holderInput.text.toString().trim().ifEmpty { null }))
    }
}
