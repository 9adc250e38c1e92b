/*
 * Copies the causes it is given into its own list, binds each one's name into an inflated row, and
 * passes row taps to the presenter with that row's cause.
 */
package yo

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.telsalia.bigpay.R
import ln.ContributionRecipient

/** The causes of a contribution campaign, one row each; a tap goes to the [presenter]. */
class ContributionsAdapter(private val presenter: ContributionsPresenter) : RecyclerView.Adapter<ContributionsAdapter.ViewHolder>() {

    private val items = ArrayList<ContributionRecipient>()

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(R.id.contributionRecipientName)
    }

    fun setItems(recipients: List<ContributionRecipient>) {
        items.clear()
        items.addAll(recipients)
        // Every row redraws after each setItems, since the whole list is swapped.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_contribution_recipient, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val recipient = items[position]
        holder.name.text = recipient.name
        // Set again on each bind, so a recycled row reports the cause bound to it now.
        holder.itemView.setOnClickListener { presenter.onRecipientClicked(recipient) }
    }
}
