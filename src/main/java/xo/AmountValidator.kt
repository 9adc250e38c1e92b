package xo

import android.text.Editable
import android.text.TextWatcher
import com.telsalia.bigpay.widgets.HighlightMaterialEditText

/**
 * Checks an amount field's rules after each change (the first failing rule shows its message) and
 * tells the [presenter] whether they passed. The check runs once the change is handled, so that
 * the watchers after this one (the amount reaching the presenter) have run.
 */
class AmountValidator(
    private val presenter: ContributionDetailsPresenter,
    private val field: HighlightMaterialEditText,
) : TextWatcher {

    private val check = Runnable { presenter.onAmountValidated(field.validate()) }

    override fun afterTextChanged(s: Editable?) {
        field.removeCallbacks(check)
        field.post(check)
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
}
