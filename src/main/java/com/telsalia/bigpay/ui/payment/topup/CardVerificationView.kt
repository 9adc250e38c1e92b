/*
 * Builds the page that confirms a saved card by its CVC, in code, as a vertical stack: card, fee
 * notice, CVC field, error and submit button. setCard fills the card line. bind decides whether
 * the credit card fee notice shows, and setTopUpAmount and setTopUpCurrency together shape the
 * button label. Submitting checks the CVC with CvcValidator. Only a valid one reaches the listener
 * from setCardFilledListener; otherwise the error line shows.
 */
package com.telsalia.bigpay.ui.payment.topup

import android.content.Context
import android.text.InputType
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.telsalia.bigpay.R
import com.telsalia.bigpay.ui.payment.paymentmethods.TopUpSourceCard
import java.math.BigDecimal
import lr.CvcValidator

/**
 * The page that confirms a saved card with its CVC (used where a credit card fee may apply): the
 * card, the fee notice for a credit card, the CVC field and the button that tops up.
 */
class CardVerificationView(context: Context) : LinearLayout(context) {

    val cardLabel = TextView(context)
    /**
     * Stays hidden until bind finds a credit card with a fee limit.
     */
    val disclaimerLabel = TextView(context).apply { setTextColor(0xFF1565C0.toInt()); visibility = GONE }
    val cvcInput = EditText(context).apply {
        setHint(R.string.card_form_cvc)
        // Accepts digits only and masks them as they are typed.
        inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_VARIATION_PASSWORD
    }
    val errorLabel = TextView(context).apply { setTextColor(0xFFD32F2F.toInt()) }
    val submitButton = Button(context).apply { setText(R.string.verify) }

    /**
     * Until setCardFilledListener is called, a valid submit clears the error but reaches no one.
     */
    private var listener: ((String) -> Unit)? = null
    private var amount: Double? = null
    private var currency: String? = null

    init {
        orientation = VERTICAL
        listOf(cardLabel, disclaimerLabel, cvcInput, errorLabel, submitButton)
            .forEach { addView(it, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)) }
        submitButton.setOnClickListener {
            val cvc = cvcInput.text.toString().trim()
            // The CVC is trimmed before validation, so surrounding spaces do not make it invalid.
            if (CvcValidator.isValid(cvc)) {
                errorLabel.text = ""
                listener?.invoke(cvc)
            } else {
                errorLabel.setText(R.string.invalid_cvc_error_message)
            }
        }
    }

    /** Empties the CVC and the error. */
    fun reset() {
        cvcInput.setText("")
        errorLabel.text = ""
    }

    /** [listener] gets the CVC once a valid one is submitted. */
    fun setCardFilledListener(listener: (String) -> Unit) {
        this.listener = listener
    }

    /** A credit card ([fundType]) with a [creditCardFeeLimit] shows the fee notice. */
    fun bind(fundType: TopUpSourceCard.CardFundType?, cardOptions: List<TopUpSourceCard.CardFundType>, creditCardFeeLimit: BigDecimal?) {
        // Without a chosen fundType, a single card option decides. For example, options of just
        // CREDIT_CARD count as credit, while two options or none count as not credit.
        val credit = (fundType ?: cardOptions.singleOrNull()) == TopUpSourceCard.CardFundType.CREDIT_CARD
        if (credit && creditCardFeeLimit != null) {
            // The limit appears in plain notation, with no grouping or scale change.
            disclaimerLabel.text = context.getString(R.string.auto_topup_credit_card_fee_dialog_message, creditCardFeeLimit.toPlainString())
            disclaimerLabel.visibility = VISIBLE
        } else disclaimerLabel.visibility = GONE
    }

    fun setOnCreditCardDisclaimerClicked(action: () -> Unit) {
        disclaimerLabel.setOnClickListener { action() }
    }

    /**
     * Either setter refreshes the button, so they may be called in any order.
     */
    fun setTopUpAmount(amount: Double?) {
        this.amount = amount
        updateButton()
    }

    fun setTopUpCurrency(currency: String?) {
        this.currency = currency
        updateButton()
    }

    fun setCard(card: TopUpSourceCard) {
        cardLabel.text = context.getString(R.string.verify_your_card_message,
            context.getString(R.string.adyen_card_mask_format, card.lastFourDigits))
    }

    private fun updateButton() {
        val value = amount
        // Shows the amount only when both the amount and the currency are set; otherwise the label
        // falls back to the plain verify text.
        submitButton.text = if (value != null && currency != null) {
            // Rounds half up to two places, so 12.345 shows as "12.35" and 50.0 shows as "50.00".
            context.getString(R.string.verify_your_card_add_button_format, currency,
                BigDecimal.valueOf(value).setScale(2, java.math.RoundingMode.HALF_UP).toPlainString())
        } else context.getString(R.string.verify)
    }
}
