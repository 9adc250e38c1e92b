package xs

import android.text.Editable
import android.text.TextWatcher
import com.telsalia.bigpay.widgets.HighlightMaterialEditText

/**
 * Reads the amount typed into [editText] after each change (the [currencyCode], spaces and the
 * thousands commas left out) and hands it to [onAmountChanged]; text that is no amount counts as 0.
 */
abstract class AmountWatcher(private val currencyCode: String, protected val editText: HighlightMaterialEditText) : TextWatcher {

    abstract fun onAmountChanged(amount: Double)

    override fun afterTextChanged(s: Editable?) {
        val text = s?.toString().orEmpty().replace(currencyCode, "", ignoreCase = true).replace(",", "").trim()
        onAmountChanged(text.toDoubleOrNull() ?: 0.0)
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
}
