// Stands in for the chat vendor's messaging screen (zendesk messaging UI, not on Maven Central):
// a plain Activity that opens the signed-in user's conversation through the chat SDK, shows its
// messages in the SDK's message log (messagelog: rows mapped by MessageItemMapper, drawn by
// MessageLogAdapter and LoadMoreAdapterDelegate) and sends what the user types.
package zendesk.messaging.android.internal.messagingscreen

import adapter.AdapterDelegate
import adapterdelegates.AdapterDelegatesManager
import adapterdelegates.AsyncListDifferDelegationAdapter
import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.format.DateFormat
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.conversation.render.MessageItemMapper
import app.conversation.render.MessageLabelProvider
import app.conversation.render.MessageTimestampFormatter
import app.mapper.Message
import app.mapper.MessageContent
import app.mapper.MessageStatus
import conversation.ConversationItem
import conversation.LoadMoreState
import messagelog.LoadMoreAdapterDelegate
import messagelog.MessageLogAdapter
import messagelog.MessageLogEntryMapper
import theme.MessagingTheme
import uri.UriClickListener
import zendesk.messaging.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import locale.CurrentLocaleProvider
import lorlavex.AuthenticationDelegateProvider
import lorlavex.Result
import lorlavex.getOrThrow
import com.telsalia.bigpay.app.BigPayApp
import support.SupportChat

class MessagingActivity : Activity() {
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private lateinit var messageLog: RecyclerView
    private lateinit var adapter: AsyncListDifferDelegationAdapter<ConversationItem>
    private lateinit var entryMapper: MessageLogEntryMapper
    private var loadMoreState = LoadMoreState.NONE
    private lateinit var input: EditText
    private lateinit var send: Button
    private lateinit var status: TextView
    private lateinit var formatter: MessageTimestampFormatter
    private var kit: AuthenticationDelegateProvider? = null
    private var conversationId: String? = null

    /** The messages on display, oldest first. */
    val shownMessages = mutableListOf<Message>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        formatter = MessageTimestampFormatter(CurrentLocaleProvider(), DateFormat.is24HourFormat(this))
        entryMapper = MessageLogEntryMapper(
            MessageItemMapper(MessageLabelProvider(this), formatter),
            getString(R.string.zuia_load_more_messages_failed_to_load),
        )
        status = TextView(this).apply { tag = "chat_status"; text = "Connecting…" }
        adapter = AsyncListDifferDelegationAdapter(ItemDiff, messageLogDelegates())
        messageLog = RecyclerView(this).apply {
            tag = "chat_messages"
            layoutManager = LinearLayoutManager(this@MessagingActivity)
            adapter = this@MessagingActivity.adapter
        }
        input = EditText(this).apply { tag = "chat_input"; hint = "Type a message" }
        send = Button(this).apply { tag = "chat_send"; text = "Send"; isEnabled = false }
        send.setOnClickListener { sendText(input.text.toString()) }
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            addView(status)
            addView(messageLog,
                LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f))
            addView(input)
            addView(send)
        })
        val chat = BigPayApp.appComponent(this).get(SupportChat::class.java)
        scope.launch { open(chat) }
    }

    /** The log's rows: messages' text cells, the load-more row, and a plain line for other rows. */
    private fun messageLogDelegates(): AdapterDelegatesManager<ConversationItem> {
        val messages = MessageLogAdapter(
            onFailedMessageClicked = ::resend,
            onUriClicked = UriClickListener { uri, _, _, _ -> startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(uri))) },
            messagingTheme = MessagingTheme.default(),
            onCopyText = { text ->
                getSystemService(ClipboardManager::class.java).setPrimaryClip(ClipData.newPlainText("message", text))
            },
            onSendPostbackMessage = { actionId, _ -> postback(actionId) },
        )
        val loadMore = LoadMoreAdapterDelegate().apply {
            loadMoreAction = { scope.launch { open(BigPayApp.appComponent(this@MessagingActivity).get(SupportChat::class.java)) } }
        }
        return AdapterDelegatesManager(loadMore, messages).apply { fallbackDelegate = OtherRows }
    }

    private suspend fun open(chat: SupportChat) {
        try {
            val started = chat.kit()
            val conversation = started.getConversations().conversations.firstOrNull()
                ?: started.getProactiveConversation(null).getOrThrow()
            val messages = started.getMessages(conversation.id, Double.MAX_VALUE).getOrThrow()
            runOnUiThread {
                kit = started
                conversationId = conversation.id
                status.text = conversation.displayName ?: "Chat with us"
                loadMoreState = LoadMoreState.NONE
                shownMessages.clear()
                shownMessages += messages
                render()
                send.isEnabled = true
            }
        } catch (e: Exception) {
            runOnUiThread {
                status.text = "The chat could not be opened: ${e.message}"
                loadMoreState = LoadMoreState.FAILED
                render()
            }
        }
    }

    private fun render() {
        adapter.items = entryMapper.map(shownMessages, loadMoreState)
    }

    private fun postback(actionId: String) {
        val started = kit ?: return
        val id = conversationId ?: return
        scope.launch {
            val result = started.triggerAction(id, actionId)
            if (result is Result.Failure) runOnUiThread { status.text = "Not sent: ${result.message}" }
        }
    }

    /** A message that failed to send is sent again when tapped. */
    private fun resend(message: Message) {
        shownMessages.remove(message)
        render()
        (message.content as? MessageContent.Text)?.let { sendText(it.text) }
    }

    private fun sendText(text: String) {
        val started = kit ?: return
        val id = conversationId ?: return
        if (text.isBlank()) return
        input.setText("")
        val message = Message.create(MessageContent.Text(text))
        shownMessages += message
        render()
        scope.launch {
            val result = started.sendMessage(message, id)
            runOnUiThread {
                val index = shownMessages.indexOf(message)
                when (result) {
                    is Result.Success -> if (index >= 0) shownMessages[index] = result.value
                    is Result.Failure -> {
                        if (index >= 0) shownMessages[index] = message.copy(status = MessageStatus.FailedStatus())
                        status.text = "Not sent: ${result.message}"
                    }
                }
                render()
            }
        }
    }

    /** Rows of the log that have no cell of their own here: one line saying what they hold. */
    private object OtherRows : AdapterDelegate<ConversationItem, ConversationItem, OtherRows.Holder>() {
        class Holder(val text: TextView) : RecyclerView.ViewHolder(text)

        override fun isForViewType(item: ConversationItem, items: List<ConversationItem>, position: Int) = true

        override fun onCreateViewHolder(parent: ViewGroup) = Holder(TextView(parent.context))

        override fun onBindViewHolder(item: ConversationItem, holder: Holder, payloads: List<Any>) {
            holder.text.text = when (item) {
                is ConversationItem.ActionsItem -> item.actions.joinToString(" · ") { it.text }
                is ConversationItem.MessageCell -> when (val content = item.message.content) {
                    is MessageContent.Image -> "[image] ${content.text}"
                    is MessageContent.FileContent -> "[file] ${content.title.orEmpty()}"
                    else -> "[${item.messageType.name.lowercase()}]"
                }
                else -> ""
            }
        }
    }

    private object ItemDiff : DiffUtil.ItemCallback<ConversationItem>() {
        override fun areItemsTheSame(oldItem: ConversationItem, newItem: ConversationItem) = oldItem.key == newItem.key

        override fun areContentsTheSame(oldItem: ConversationItem, newItem: ConversationItem) = oldItem == newItem
    }

    override fun onDestroy() {
        scope.cancel()
        super.onDestroy()
    }
}
