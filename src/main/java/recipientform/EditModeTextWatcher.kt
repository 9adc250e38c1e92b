package recipientform

import android.text.Editable
import com.telsalia.bigpay.widgets.SimpleTextWatcher

/** While a saved recipient is edited: tells the presenter that the field [fieldId] was changed. */
class EditModeTextWatcher(
    private val presenter: RecipientDetailsPresenter,
    private val fieldId: Int,
) : SimpleTextWatcher() {

    override fun afterTextChanged(s: Editable?) {
        presenter.onFieldEdited(fieldId)
    }
}
