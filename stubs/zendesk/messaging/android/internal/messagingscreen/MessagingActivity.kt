// Stands in for the chat vendor's messaging screen (zendesk messaging UI, not on Maven Central):
// a plain Activity whose view model (made by the SDK's MessagingViewModelFactory) opens the
// signed-in user's conversation through the chat SDK; the screen draws
// the SDK's conversation rendering (app.conversation.render.ConversationRendering: its screen
// state and callbacks). The messages are shown in the SDK's message log (messagelog: rows mapped
// by MessageItemMapper, drawn by MessageLogAdapter and LoadMoreAdapterDelegate); what the user
// types is sent, postback buttons are sent back, web-view buttons open the conversation extension
// sheet.
package zendesk.messaging.android.internal.messagingscreen

import adapter.AdapterDelegate
import adapterdelegates.AdapterDelegatesManager
import adapterdelegates.AsyncListDifferDelegationAdapter
import analytics.AnalyticsProcessor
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
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.recyclerview.widget.RecyclerView
import androidx.savedstate.SavedStateRegistryOwner
import app.chat.state.ConversationExtensionSheet
import app.conversation.render.ConversationRendering
import app.conversation.render.ConversationScreenState
import app.conversation.render.MessageItemMapper
import app.conversation.render.MessageLabelProvider
import app.conversation.render.MessageTimestampFormatter
import app.conversation.render.ScreenStatus
import app.mapper.Message
import app.mapper.MessageContent
import conversation.ConversationItem
import conversation.LoadMoreState
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import locale.CurrentLocaleProvider
import messagelog.LoadMoreAdapterDelegate
import messagelog.MessageLogAdapter
import messagelog.MessageLogEntryMapper
import messaging.session.MessagingViewModelFactory
import entrypoint.MessagingEntryPointHandler
import events.MessagingEventDispatcher
import com.telsalia.bigpay.app.BigPayApp
import support.SupportChat
import theme.MessagingTheme
import uri.UriClickListener
import uri.WebViewUriHandler
import zendesk.messaging.R

class MessagingActivity : Activity(), SavedStateRegistryOwner {
    private val registry = LifecycleRegistry(this)
    override val lifecycle: Lifecycle get() = registry
    private val viewModelStore = ViewModelStore()
    private val scope = MainScope()
    private lateinit var messageLog: RecyclerView
    private lateinit var adapter: AsyncListDifferDelegationAdapter<ConversationItem>
    private lateinit var entryMapper: MessageLogEntryMapper
    private lateinit var input: EditText
    private lateinit var send: Button
    private lateinit var status: TextView

    /** The screen's view model, made by the SDK's messaging view model factory. */
    lateinit var viewModel: MessagingScreenViewModel
        private set

    /** What the screen shows and where its taps go. */
    var rendering = ConversationRendering()
        private set

    /** The messages on display, oldest first. */
    val shownMessages: List<Message> get() = viewModel.state.value.messages

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val formatter = MessageTimestampFormatter(CurrentLocaleProvider(), DateFormat.is24HourFormat(this))
        entryMapper = MessageLogEntryMapper(
            MessageItemMapper(MessageLabelProvider(this), formatter),
            getString(R.string.zuia_load_more_messages_failed_to_load),
        )
        status = TextView(this).apply { tag = "chat_status" }
        adapter = AsyncListDifferDelegationAdapter(ItemDiff, messageLogDelegates())
        messageLog = RecyclerView(this).apply {
            tag = "chat_messages"
            layoutManager = LinearLayoutManager(this@MessagingActivity)
            adapter = this@MessagingActivity.adapter
        }
        input = EditText(this).apply { tag = "chat_input"; hint = "Type a message" }
        send = Button(this).apply { tag = "chat_send"; text = "Send" }
        send.setOnClickListener { rendering.onSendButtonClicked(input.text.toString()) }
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            addView(status)
            addView(messageLog, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f))
            addView(input)
            addView(send)
        })
        val graph = BigPayApp.appComponent(this)
        val chat = graph.get(SupportChat::class.java)
        viewModel = ViewModelProvider(
            viewModelStore,
            MessagingViewModelFactory(
                MessagingEntryPointHandler { chat.kit() },
                graph.get(AnalyticsProcessor::class.java),
                graph.get(MessagingEventDispatcher::class.java),
                this,
                intent.extras,
            ),
        )[MessagingScreenViewModel::class.java]
        rendering = ConversationRendering.Builder()
            .setOnSendButtonClicked { text -> if (viewModel.sendText(text)) input.setText("") }
            .setOnFailedMessageClicked(viewModel::resend)
            .setUriHandler { uri, _, _, _ -> startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(uri))) }
            .setWebViewUriHandler { uri, size, urlSource, sourceType ->
                ConversationExtensionSheet.show(this, uri, size.name, sourceType.value, urlSource.value)
            }
            .setOnCopyTextAction { text ->
                getSystemService(ClipboardManager::class.java).setPrimaryClip(ClipData.newPlainText("message", text))
            }
            .setOnSendPostbackMessage { actionId, _ -> viewModel.postback(actionId) }
            .setOnRetryConnectionClickedListener(viewModel::open)
            .updateState { it.copy(messagingTheme = MessagingTheme.default(), title = "Connecting…", status = ScreenStatus.LOADING) }
            .build()
        render()
        scope.launch { viewModel.state.collect(::show) }
        viewModel.open()
    }

    /** The log's rows: messages' text cells, the load-more row, and a plain line for other rows. */
    private fun messageLogDelegates(): AdapterDelegatesManager<ConversationItem> {
        val messages = MessageLogAdapter(
            onFailedMessageClicked = { rendering.onFailedMessageClicked(it) },
            onUriClicked = UriClickListener { uri, source, isLinkCard, sourceType ->
                rendering.uriHandler.onUriClicked(uri, source, isLinkCard, sourceType)
            },
            onWebViewUriClicked = WebViewUriHandler { uri, size, source, sourceType ->
                rendering.webViewUriHandler.onWebViewUriClicked(uri, size, source, sourceType)
            },
            messagingTheme = MessagingTheme.default(),
            onCopyText = { rendering.onCopyTextAction(it) },
            onSendPostbackMessage = { actionId, text -> rendering.onSendPostbackMessage(actionId, text) },
        )
        val loadMore = LoadMoreAdapterDelegate().apply { loadMoreAction = { rendering.onRetryConnectionClickedListener() } }
        return AdapterDelegatesManager(loadMore, messages).apply { fallbackDelegate = OtherRows }
    }

    /** The view model's state into the rendering's: title, conversation, log rows and status. */
    private fun show(state: MessagingScreenViewModel.State) {
        val failed = state.status == ScreenStatus.FAILED
        val title = when {
            failed -> "The chat could not be opened: ${state.error}"
            state.error != null -> state.error
            state.conversation != null -> state.conversation.displayName ?: "Chat with us"
            else -> "Connecting…"
        }
        val loadMore = if (failed) LoadMoreState.FAILED else LoadMoreState.NONE
        rendering = rendering.toBuilder().updateState {
            it.copy(
                title = title,
                conversation = state.conversation,
                status = state.status,
                loadMoreStatus = loadMore,
                messageLog = entryMapper.map(state.messages, loadMore),
            )
        }.build()
        render()
    }

    /** Draws the rendering's state: the title, the log and whether sending is possible. */
    private fun render() {
        val state = rendering.state
        status.text = state.title
        send.isEnabled = state.status == ScreenStatus.IDLE && state.conversation != null
        adapter.items = state.messageLog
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
        viewModelStore.clear()
        super.onDestroy()
    }
}
