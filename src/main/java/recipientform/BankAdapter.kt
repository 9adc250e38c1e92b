package recipientform

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Filter
import android.widget.TextView

/**
 * The bank field's suggestions: the banks whose name contains what is typed (any case). Unless
 * [removeManualSearch], a last row offers to search the full bank list.
 */
class BankAdapter(
    context: Context,
    private val banks: List<BankViewModel>,
    private val removeManualSearch: Boolean,
) : ArrayAdapter<BankViewModel>(context, android.R.layout.simple_dropdown_item_1line, ArrayList(banks)) {

    private val filter = object : Filter() {
        override fun performFiltering(constraint: CharSequence?): FilterResults {
            val typed = constraint?.toString()?.trim().orEmpty()
            val matches = banks.filter { typed.isEmpty() || it.bank.name.contains(typed, ignoreCase = true) }
            return FilterResults().apply {
                values = matches
                count = matches.size
            }
        }

        @Suppress("UNCHECKED_CAST")
        override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
            clear()
            addAll(results?.values as? List<BankViewModel> ?: banks)
            notifyDataSetChanged()
        }

        override fun convertResultToString(resultValue: Any?): CharSequence =
            (resultValue as? BankViewModel)?.bank?.name ?: ""
    }

    override fun getFilter(): Filter = filter

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = super.getView(position, convertView, parent)
        (view as? TextView)?.text = getItem(position)?.bank?.name
        return view
    }

    /** Whether the list offers the row that opens the full bank search. */
    val offersManualSearch: Boolean get() = !removeManualSearch
}
