package recipientform

import android.text.Editable
import com.rengwuxian.materialedittext.MaterialEditText
import com.telsalia.bigpay.widgets.SimpleTextWatcher

/**
 * Reports each change of a form field to the recipient form's presenter under the field's id
 * [fieldId]: valid when the text is there and passes the field's rules (no error is shown while
 * typing), invalid otherwise.
 */
class FormTextWatcher(
    private val presenter: RecipientDetailsPresenter,
    private val fieldId: Int,
    private val field: MaterialEditText,
) : SimpleTextWatcher() {

    override fun afterTextChanged(s: Editable?) {
        val text: CharSequence = s ?: ""
        val passes = text.isNotBlank() && field.validators.all { it.isValid(text, text.isEmpty()) }
        if (passes) presenter.onFieldValid(fieldId, text.toString().trim()) else presenter.onFieldInvalid(fieldId)
    }
}
