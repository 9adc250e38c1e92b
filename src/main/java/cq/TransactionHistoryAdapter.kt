package cq

import android.content.Context
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.telsalia.bigpay.model.network.models.recentactivity.ActivityItemDb
import utils.formatAmount

/**
 * The rows of the transaction list: what each item was and its amount. A tap opens the item; a
 * long press hides it, or in the hidden transactions list brings it back (a locked remittance by
 * its own action).
 */
class TransactionHistoryAdapter(
    private val context: Context,
    private val listener: ActivityActionListener
) : RecyclerView.Adapter<TransactionHistoryAdapter.ViewHolder>() {

    class ViewHolder(val text: TextView) : RecyclerView.ViewHolder(text)

    private var items: List<ActivityItemDb> = emptyList()
    private var hiddenTransactionFlow = false

    /** Shows [list] instead of the rows shown so far. */
    fun submitList(list: List<ActivityItemDb>) {
        items = list.toList()
        notifyDataSetChanged()
    }

    /** Whether the rows are the hidden transactions (long press brings one back). */
    fun setHiddenTransactionFlow(hidden: Boolean) {
        hiddenTransactionFlow = hidden
        notifyDataSetChanged()
    }

    /** The number of rows (the property form of [getItemCount]). */
    val itemCount: Int
        @JvmName("rowCount") get() = items.size

    fun getItem(position: Int): ActivityItemDb = items[position]

    /** The text a row shows for [item]. */
    fun rowText(item: ActivityItemDb): String {
        item.data?.let { return "${it.getDisplayName().ifEmpty { it.description.orEmpty() }}  ${it.totalAmount.formatAmount()} ${it.totalCurrency}" }
        item.transaction?.let { return "${it.title}  ${it.amount.formatAmount()} ${it.currency}" }
        item.lockedTransaction?.let { locked ->
            return listOfNotNull(locked.beneficiaryFirstName, locked.beneficiaryLastName).joinToString(" ") +
                (locked.totalAmount?.let { "  ${it.formatAmount()} ${locked.transCurrency.orEmpty()}" } ?: "")
        }
        item.event?.endTripParams?.let { trip ->
            return "${java.util.Locale("", trip.countryCode).displayCountry}  ${trip.totalAmount.formatAmount()} ${trip.totalCurrency}"
        }
        return item.id
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(TextView(context).apply { setPadding(32, 24, 32, 24) })

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        holder.text.text = rowText(item)
        holder.text.setOnClickListener { listener.onItemClick(item) }
        holder.text.setOnLongClickListener {
            val action = when {
                !hiddenTransactionFlow -> PendingRequestAction.HIDE
                item.lockedTransaction != null -> PendingRequestAction.UNHIDE_LOCKED
                else -> PendingRequestAction.UNHIDE
            }
            listener.onPendingRequestAction(action, item)
            true
        }
    }

    override fun getItemCount(): Int = items.size
}
