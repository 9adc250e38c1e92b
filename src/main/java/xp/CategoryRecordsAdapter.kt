package xp

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.telsalia.bigpay.model.network.response.CategoryGroup
import pv.AmountFormatter

/** The month's categories under the pie chart: name, share and amount; a tap hands the row's item to [onSelected]. */
class CategoryRecordsAdapter(
    private val items: List<AnalyticsItem>,
    private val onSelected: (AnalyticsItem) -> Unit
) : RecyclerView.Adapter<CategoryRecordsAdapter.Holder>() {

    class Holder(val text: TextView) : RecyclerView.ViewHolder(text)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder = Holder(TextView(parent.context))

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        val name = item.category?.title() ?: "-"
        holder.text.text = "$name  ${item.percent}%  ${AmountFormatter.getBalanceAmountString(item.amount)}"
        holder.text.setOnClickListener { onSelected(item) }
    }
}

/** The category's name as the analytics page writes it ("FOOD_AND_BEVERAGE": "Food and beverage"). */
fun CategoryGroup.title(): String = name.lowercase().replace('_', ' ').replaceFirstChar { it.uppercase() }
