package remittances

import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import remittance.BankItemListener

/**
 * A list of banks, one row each: the bank's name, and under it, for a bank with details (its
 * description), a details row that a tap on the name opens and closes. Picking a bank (a tap on
 * the name of a bank without details, or on the details row) goes to the listener's onBankClicked.
 */
class ExpandableBanksAdapter(private val listener: ExpandableBankListener) :
    RecyclerView.Adapter<ExpandableBanksAdapter.Holder>() {

    /** The bank chooser's form: header taps are reported as onHeaderClicked with the bank's index. */
    constructor(listener: BankItemListener) : this(object : ExpandableBankListener {
        override fun onBankIndexSelected(index: Int) = listener.onHeaderClicked(index)
        override fun onBankClicked(item: sn.ChooserItem) = listener.onBankClicked(item)
    })

    class Holder(view: LinearLayout, val name: TextView, val details: TextView) : RecyclerView.ViewHolder(view)

    private var items: List<ExpandableBankItem> = emptyList()

    fun setItems(items: List<ExpandableBankItem>) {
        this.items = items
        notifyDataSetChanged()
    }

    /** Same as [setItems]: the bank chooser's name for it. */
    fun setBanks(banks: List<ExpandableBankItem>) = setItems(banks)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val context = parent.context
        val padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, context.resources.displayMetrics).toInt()
        val name = TextView(context).apply {
            setPadding(padding, padding, padding, padding)
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
        }
        val details = TextView(context).apply {
            setPadding(padding * 2, 0, padding, padding)
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
        }
        val row = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            layoutParams = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            addView(name)
            addView(details)
        }
        return Holder(row, name, details)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val bank = items[position]
        val description = bank.item.description
        holder.name.text = bank.item.name
        holder.details.text = description
        holder.details.visibility = if (bank.expanded && !description.isNullOrEmpty()) View.VISIBLE else View.GONE
        holder.name.setOnClickListener {
            if (description.isNullOrEmpty()) {
                listener.onBankClicked(bank.item)
            } else {
                items = items.mapIndexed { index, it -> if (index == position) it.copy(expanded = !it.expanded) else it }
                notifyItemChanged(position)
                listener.onBankIndexSelected(position)
            }
        }
        holder.details.setOnClickListener { listener.onBankClicked(bank.item) }
    }

    override fun getItemCount(): Int = items.size
}
