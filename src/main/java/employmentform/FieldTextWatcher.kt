package employmentform

import android.text.Editable
import android.text.TextWatcher
import android.widget.TextView

/** Tells [presenter] the new text of the field [fieldId] (its view id) each time it changes. */
internal class FieldTextWatcher(
    private val presenter: EmploymentPresenter,
    private val fieldId: Int,
    private val field: TextView,
) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

    override fun afterTextChanged(s: Editable?) {
        presenter.onFieldChanged(fieldId, field.text.toString())
    }
}
