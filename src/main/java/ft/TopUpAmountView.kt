package ft

import android.content.Context
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.Gravity
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import com.telsalia.bigpay.R

/**
 * The amount step of the top-up screen: the amount field and the button that takes the amount on
 * (enabled only for a positive amount, see [presenter]).
 */
class TopUpAmountView(context: Context) : LinearLayout(context) {

    val amountInput = EditText(context).apply {
        inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
        hint = context.getString(R.string.topup_amount_hint)
        gravity = Gravity.CENTER
        textSize = 32f
    }

    val continueButton = Button(context).apply { setText(R.string.topup_amount_continue) }

    /** Keeps the button in step with the amount typed. */
    val presenter = AmountPresenter()

    private var listener: ((String) -> Unit)? = null

    init {
        orientation = VERTICAL
        addView(amountInput, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        addView(continueButton, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        amountInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            override fun afterTextChanged(s: Editable?) = presenter.refresh()
        })
        continueButton.setOnClickListener {
            if (presenter.isValid()) listener?.invoke(amountInput.text.toString())
        }
        presenter.refresh()
    }

    /** Shows [amount] ("" for none); the field can be changed only when [editable]. */
    fun setAmount(amount: String, editable: Boolean) {
        amountInput.setText(if (amount.toAmount()?.signum() == 1) amount else "")
        amountInput.isEnabled = editable
        presenter.refresh()
    }

    /** [listener] gets the amount (as typed) when the user takes it on. */
    fun setTopUpAmountSelectedListener(listener: (String) -> Unit) {
        this.listener = listener
    }

    /** Whether the amount typed is one that can be topped up, and the button's state from it. */
    inner class AmountPresenter {
        fun isValid(): Boolean = amountInput.text?.toString()?.toAmount()?.let { it.signum() == 1 } == true

        /** Checks the amount again and enables the button only for a positive one. */
        fun refresh() {
            continueButton.isEnabled = isValid()
        }
    }

    private fun String.toAmount() = replace(",", "").trim().toBigDecimalOrNull()
}
