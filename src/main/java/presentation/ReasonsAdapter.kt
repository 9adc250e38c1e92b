/*
 * Shows a list of strings in a RecyclerView, one plain TextView per row: setItems swaps the whole
 * list and redraws every row, and each bound row puts a bullet before its string.
 */
package presentation

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/** The reasons a verification was rejected, one line each, bulleted. */
class ReasonsAdapter : RecyclerView.Adapter<ReasonsAdapter.ReasonHolder>() {

    /**
     * The adapter's own list: setItems copies the given strings in, so later changes to the
     * caller's list do not show.
     */
    private val items = ArrayList<String>()

    class ReasonHolder(val text: TextView) : RecyclerView.ViewHolder(text)

    /** Replaces the reasons shown. */
    fun setItems(reasons: List<String>) {
        items.clear()
        items.addAll(reasons)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReasonHolder {
        val text = TextView(parent.context)
        text.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        return ReasonHolder(text)
    }

    override fun onBindViewHolder(holder: ReasonHolder, position: Int) {
        holder.text.text = "\u2022 " + items[position]
    }

    override fun getItemCount(): Int = items.size
}
