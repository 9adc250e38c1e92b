package support

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.telsalia.bigpay.R
import com.telsalia.bigpay.model.network.models.faq.FaqData

/** Questions of the help centre, one row each (the question); a tap hands the question to [onFaqClicked]. */
class FaqAdapter(private val onFaqClicked: (FaqData) -> Unit) : RecyclerView.Adapter<FaqAdapter.ViewHolder>() {

    private val items = ArrayList<FaqData>()

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val question: TextView = view.findViewById(R.id.supportFaqQuestion)
    }

    /** Shows [faqs] instead of the rows shown so far. */
    fun setItems(faqs: MutableList<FaqData>) {
        items.clear()
        items.addAll(faqs)
        notifyDataSetChanged()
    }

    /** The number of rows shown (the property form of [getItemCount]). */
    @get:JvmName("shownItemCount")
    val itemCount: Int get() = items.size

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_support_faq, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val faq = items[position]
        holder.question.text = faq.question
        holder.itemView.setOnClickListener { onFaqClicked(faq) }
    }
}
