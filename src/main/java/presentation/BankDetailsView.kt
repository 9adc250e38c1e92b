package presentation

import android.text.Editable
import com.rengwuxian.materialedittext.MaterialEditText
import com.telsalia.bigpay.widgets.SimpleTextWatcher

/**
 * Reports each change of an additional-details field to the presenter under the field's id:
 * valid when the text is there and passes the field's rules (no error is shown while typing).
 */
class BankDetailsView(
    private val presenter: HomeTransactionsDao,
    private val fieldId: Int,
    private val field: MaterialEditText,
) : SimpleTextWatcher() {

    override fun afterTextChanged(s: Editable?) {
        val text: CharSequence = s ?: ""
        val passes = text.isNotBlank() && field.validators.all { it.isValid(text, text.isEmpty()) }
        if (passes) presenter.onFieldValid(fieldId) else presenter.onFieldInvalid(fieldId)
    }
}
