/*
 * An amount entry field with a currency label and a balance label. Typed text is parsed into
 * amount, and each assignment to amount notifies onAmountChangeListener together with the current
 * input state. Setting balanceAmount or currency rewrites its label, and hasInsufficientFunds
 * switches the three texts between red and grey. Setup inflates the layout before attaching the
 * text watcher, because the watcher needs the edit text to exist.
 */
package com.telsalia.bigpay.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.EditText
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.telsalia.bigpay.R
import config.CurrencyConfig
import m00.StringUtils
import pv.formatAmount

class SliderAmountEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {

    var limit: Double = 2000.0

    var amount: Double = 0.toDouble()
        set(amount) {
            field = amount
            // Fires on every assignment, even an unchanged value, and passes whatever
            // currentUserInputState holds at that moment.
            onAmountChangeListener?.onAmountChanged(amount, currentUserInputState)
        }

    var onAmountChangeListener: AmountChangeListener? = null

    var balanceAmount: Double = 0.toDouble()
        set(amount) {
            field = amount
            // Uses the current currency, so changing currency later does not refresh this label
            // until balanceAmount is set again.
            findViewById<TextView>(R.id.tvBalanceAmount).setText(
                context.getString(
                    R.string.p2p_amount_label_local, currency,
                    amount.formatAmount()
                )
            )
        }

    /**
     * Only the text watcher in this class sets this, and only to KEYBOARD.
     */
    var currentUserInputState: UserInputState = UserInputState.KEYBOARD

    var hasInsufficientFunds: Boolean = false
        set(value) {
            field = value
            // True makes the currency and amount text red and the balance red at half opacity;
            // false restores grey and half-transparent black.
            if (field) {
                findViewById<TextView>(R.id.tvCurrency).setTextColor(
                    ContextCompat
                        .c(context, R.color.rusty_red)
                )
                findViewById<TextView>(R.id.tvBalanceAmount).setTextColor(
                    ContextCompat
                        .c(context, R.color.rusty_red_half_transparent)
                )
                findViewById<EditText>(R.id.etPaymentAmount).setTextColor(
                    ContextCompat
                        .c(context, R.color.rusty_red)
                )
            } else {
                findViewById<TextView>(R.id.tvCurrency).setTextColor(
                    ContextCompat
                        .c(context, R.color.dark_grey)
                )
                findViewById<TextView>(R.id.tvBalanceAmount).setTextColor(
                    ContextCompat
                        .c(context, R.color.black_000000_half_transparent)
                )
                findViewById<EditText>(R.id.etPaymentAmount).setTextColor(
                    ContextCompat
                        .c(context, R.color.dark_grey)
                )
            }
        }

    /**
     * An initial value does not go through the setter, so this default is never written to
     * tvCurrency; only later assignments update the label.
     */
    var currency: String = CurrencyConfig.defaultCurrency()
        set(currency) {
            field = currency
            findViewById<TextView>(R.id.tvCurrency).setText(currency)
        }

    init {
        LayoutInflater.from(context).inflate(R.layout.slider_amount_edit_text_layout, this, true)
        attachTextWatcher()
    }

    private fun attachTextWatcher() {
        val amountTextWatcher = AmountTextWatcher(findViewById(R.id.etPaymentAmount))
        // The caret is placed and focus is requested before the watcher is attached.
        moveCursorToEnd()
        findViewById<EditText>(R.id.etPaymentAmount).addTextChangedListener(amountTextWatcher)
    }

    fun moveCursorToEnd() {
        findViewById<EditText>(R.id.etPaymentAmount).setSelection(
            findViewById<EditText>(
                R.id.etPaymentAmount
            ).text.length
        )
        findViewById<EditText>(R.id.etPaymentAmount).requestFocus()
    }

    private inner class AmountTextWatcher(amountEditText: EditText) :
        EditTextWatcher(amountEditText) {

        // Parses the typed text into amount and shows it formatted
        override fun onTextChanged(currentText: String) {
            if (!StringUtils.isBlank(currentText)) {
                // The state is set before amount, because the amount setter passes the state to
                // the listener.
                currentUserInputState = UserInputState.KEYBOARD
                // Text that fails to parse, such as "12.3.4", returns early and leaves amount and
                // the text unchanged; "12.5" sets amount to 12.5.
                amount = currentText.toDoubleOrNull() ?: return
            } else {
                // Clearing the field sets amount to zero and notifies the listener.
                amount = 0.0
            }

            // Passes the formatted amount, including the zero case, to the inherited updateText.
            updateText(amount.formatAmount())

        }
    }
}
