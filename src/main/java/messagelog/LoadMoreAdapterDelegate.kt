/*
 * Renders the conversation's load-more row in a RecyclerView. isForViewType claims LoadMoreItem
 * entries, and onCreateViewHolder inflates the row and hands the holder the retry callback current
 * at that moment. onBindViewHolder then pushes each item's text and state into the LoadMoreView.
 * Because each holder keeps the callback it was created with, setRetryLoadMoreListener must run
 * before holders are built for their rows to see it.
 */
package messagelog

import conversation.ConversationItem
import conversation.ConversationItem.LoadMoreItem
import conversation.LoadMoreState
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import adapter.AdapterDelegate
import zendesk.messaging.R
import zendesk.ui.android.common.loadmore.LoadMoreView
import zendesk.ui.android.common.loadmore.b_2

class LoadMoreAdapterDelegate :
    AdapterDelegate<LoadMoreItem, ConversationItem, LoadMoreAdapterDelegate.LoadMoreViewHolder>() {

    /**
     * Read only in onCreateViewHolder, so a later change leaves existing holders with the value
     * they captured.
     */
    var loadMoreAction: (() -> Unit)? = null

    fun setRetryLoadMoreListener(retryLoadMoreListener: (() -> Unit)?) {
        loadMoreAction = retryLoadMoreListener
    }

    override fun isForViewType(
        item: ConversationItem,
        items: List<ConversationItem>,
        position: Int
    ): Boolean {
        return item is LoadMoreItem
    }

    override fun onBindViewHolder(
        item: LoadMoreItem,
        holder: LoadMoreViewHolder,
        payloads: List<Any>
    ) {
        holder.bind(item)
    }

    override fun onCreateViewHolder(parent: ViewGroup): LoadMoreViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.zma_view_message_log_entry_message_load_more, parent, false)

        return LoadMoreViewHolder(view, loadMoreAction, parent.context)
    }

    class LoadMoreViewHolder(
        itemView: View,
        private val onRetryClicked: (() -> Unit)?,
        private val context: Context
    ) :
        RecyclerView.ViewHolder(itemView) {
        private val loadMoreView: LoadMoreView = itemView.findViewById(R.id.zma_messages_load_more)
        fun bind(item: LoadMoreItem) {
            // Each bind rebuilds the view's rendering: the block given to e invokes the captured
            // retry callback when there is one, and the block given to g copies in the item's text
            // and mapped state.
            loadMoreView.a {
                it.c()
                    .e { onRetryClicked?.invoke() }
                    .g {
                        it.copy(
                            text = item.text,
                            state = when (item.state) {
                                LoadMoreState.LOADING -> b_2.a_2.LOADING
                                LoadMoreState.FAILED -> b_2.a_2.FAILED
                                LoadMoreState.NONE -> b_2.a_2.NONE
                            }
                        )
                    }.b()
            }
        }
    }
}
