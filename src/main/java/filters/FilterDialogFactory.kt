/*
 * Turns a search filter's kind into a dialog that asks for its value, and hands that value on as a
 * FilterValue through the caller's onPicked when OK is tapped. Cancel hands nothing on. Each show
 * builds new views and a new checked array, so no choice carries over from one opening to the
 * next.
 */
package filters

import android.app.AlertDialog
import android.text.InputType
import android.widget.EditText
import android.widget.LinearLayout
import androidx.fragment.app.FragmentActivity
import com.telsalia.bigpay.R
import com.telsalia.bigpay.model.network.response.CategoryGroup
import com.telsalia.bigpay.model.network.response.Transaction
import java.util.Locale

/**
 * The dialogs of the transaction search's filters: a range of amounts, or a choice among countries,
 * categories or transaction types; OK hands the chosen value to the caller.
 */
object FilterDialogFactory {

    /** One filter's dialog. */
    abstract class FilterDialog {
        abstract fun show(activity: FragmentActivity, onPicked: (FilterValue) -> Unit): AlertDialog
    }

    /**
     * The amount kind uses one shared dialog, while each choice kind gets a new dialog on every
     * call; a choice dialog shows each option's name and hands on the chosen options themselves.
     */
    fun create(type: FilterType): FilterDialog = when (type) {
        FilterType.AMOUNT -> AmountDialog
        // Options are the ISO country codes, each shown by its display name in the default locale;
        // picking France hands on "FR".
        FilterType.COUNTRY -> ChoiceDialog(Locale.getISOCountries().toList(), { Locale("", it).displayCountry }) { FilterValue.CountryValue(it) }
        FilterType.CATEGORY -> ChoiceDialog(CategoryGroup.values().toList(), { it.name }) { FilterValue.CategoryValue(it) }
        FilterType.TYPE -> ChoiceDialog(Transaction.TransactionType.values().toList(), { it.name }) { FilterValue.TypeValue(it) }
    }

    private object AmountDialog : FilterDialog() {
        override fun show(activity: FragmentActivity, onPicked: (FilterValue) -> Unit): AlertDialog {
            fun field(hint: Int) = EditText(activity).apply {
                setHint(hint)
                inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
            }
            val min = field(R.string.filter_amount_min)
            val max = field(R.string.filter_amount_max)
            val fields = LinearLayout(activity).apply {
                orientation = LinearLayout.VERTICAL
                addView(min)
                addView(max)
            }
            return AlertDialog.Builder(activity)
                .setTitle(R.string.search_item_amount)
                .setView(fields)
                .setPositiveButton(android.R.string.ok) { _, _ ->
                    onPicked(FilterValue.AmountValue(min.text.toString().toBigDecimalOrNull(), max.text.toString().toBigDecimalOrNull()))
                }
                .setNegativeButton(android.R.string.cancel, null)
                .show()
        }
    }

    private class ChoiceDialog<T>(
        private val options: List<T>,
        private val name: (T) -> String,
        private val value: (List<T>) -> FilterValue,
    ) : FilterDialog() {
        override fun show(activity: FragmentActivity, onPicked: (FilterValue) -> Unit): AlertDialog {
            // One flag per option, all false at first and set on each tap, so the dialog opens
            // with nothing ticked.
            val checked = BooleanArray(options.size)
            // OK hands on the ticked options in list order; with none ticked, the list is empty.
            return AlertDialog.Builder(activity)
                .setMultiChoiceItems(options.map(name).toTypedArray(), checked) { _, which, isChecked -> checked[which] = isChecked }
                .setPositiveButton(android.R.string.ok) { _, _ -> onPicked(value(options.filterIndexed { i, _ -> checked[i] })) }
                .setNegativeButton(android.R.string.cancel, null)
                .show()
        }
    }
}
