package support

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.telsalia.bigpay.R
import com.telsalia.bigpay.model.network.models.faq.TopicSupportData

/**
 * The help centre's topics, one cell each, titled by the header its questions carry (the category
 * when it has none); a tap hands the topic to [onTopicClicked].
 */
class TopicSupportAdapter(private val onTopicClicked: (TopicSupportData) -> Unit) :
    RecyclerView.Adapter<TopicSupportAdapter.ViewHolder>() {

    private val items = ArrayList<TopicSupportData>()

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.supportTopicTitle)
    }

    /** Shows [topics] instead of the cells shown so far. */
    fun setItems(topics: MutableList<TopicSupportData>) {
        items.clear()
        items.addAll(topics)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_support_topic, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val topic = items[position]
        holder.title.text = topic.content.firstOrNull()?.header?.takeIf { it.isNotEmpty() } ?: topic.category
        holder.itemView.setOnClickListener { onTopicClicked(topic) }
    }
}
