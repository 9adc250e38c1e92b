package remittance

import android.text.Editable
import com.telsalia.bigpay.widgets.HighlightMaterialEditText
import com.telsalia.bigpay.widgets.SimpleTextWatcher

/**
 * Watches an amount field and hands each change over as a number ([onValueChanged]): the text
 * without [prefix] (a currency symbol the field may show) and without thousands separators; an
 * empty or unreadable amount is 0.
 */
abstract class AmountTextWatcher(private val prefix: String, protected val field: HighlightMaterialEditText) : SimpleTextWatcher() {

    abstract fun onValueChanged(parsedValue: Double)

    override fun afterTextChanged(s: Editable?) {
        val text = s?.toString().orEmpty().removePrefix(prefix).replace(",", "").trim()
        onValueChanged(text.toDoubleOrNull() ?: 0.0)
    }
}
