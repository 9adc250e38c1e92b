// Stands in for the chat vendor's messaging screen (zendesk messaging UI, not on Maven Central):
// a plain Activity whose view model (made by the SDK's MessagingViewModelFactory) opens the
// signed-in user's conversation through the chat SDK; the conversation is then run by the SDK's
// ConversationScreenViewModel and drawn by its MessagesAdapter, through the SDK's conversation
// rendering (app.conversation.render.ConversationRendering: its screen state and callbacks). What
// the user types is sent, forms are filled in and sent, failed messages are sent again on a tap,
// postback and reply buttons are sent, images open in the image viewer, web-view buttons open the
// conversation extension sheet; the wait-time banner shows above the log.
package zendesk.messaging.android.internal.messagingscreen

import analytics.AnalyticsProcessor
import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.format.DateFormat
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.savedstate.SavedStateRegistryOwner
import app.chat.ui.UriActionType
import app.conversation.render.ConversationAction
import app.conversation.render.ConversationRendering
import app.conversation.render.ConversationScreenState
import app.conversation.render.ConversationScreenUseCase
import app.conversation.render.ConversationScreenViewModel
import app.conversation.render.ConversationUseCase
import app.conversation.render.ImageViewerCommand
import app.conversation.render.ImageViewerIntentBuilder
import app.conversation.render.KeyValueStore
import app.conversation.render.LogoutUseCase
import app.conversation.render.MessageItemMapper
import app.conversation.render.MessageLabelProvider
import app.conversation.render.MessageTimestampFormatter
import app.conversation.render.MessagesAdapter
import app.conversation.render.ScreenStatus
import app.conversation.render.WaitTimeBannerPolling
import app.mapper.Message
import app.mapper.MessageContent
import com.telsalia.bigpay.app.BigPayApp
import conversation.LoadMoreState
import entrypoint.MessagingEntryPointHandler
import events.MessagingEventDispatcher
import filesharing.FileSharingUseCase
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.Dispatchers
import android.provider.OpenableColumns
import android.text.Editable
import android.text.TextWatcher
import app.conversation.render.ConversationTypingEvents
import lifecycle.ProcessLifecycleObserver
import ui.VisibleScreenTracker
import java.io.File
import mimetype.MimeTypeResolver
import locale.CurrentLocaleProvider
import localstorage.StorageFactory
import localstorage.StorageType
import conversationslist.storage.ConversationsListJsonSerializer
import kotlinx.serialization.json.Json
import messagelog.MessageLogEntryMapper
import messaging.session.MessagingViewModelFactory
import support.SupportChat
import theme.MessagingTheme
import uri.UriClickListener
import uri.WebViewUriHandler
import zendesk.messaging.R
import zendesk.messaging.android.internal.conversationscreen.ImageViewerActivity
import zendesk.ui.android.conversation.waittimebanner.WaitTimeBannerType

class MessagingActivity : Activity(), SavedStateRegistryOwner {
    /**
     * Nothing here moves this registry out of its starting INITIALIZED state, whereas an AndroidX
     * activity's own lifecycle follows its onCreate, onStart and later callbacks.
     */
    private val registry = LifecycleRegistry(this)
    override val lifecycle: Lifecycle get() = registry
    /**
     * A new store is made with each activity instance and cleared in every onDestroy. So the view
     * model and its opened conversation do not outlive a configuration change, unlike the store an
     * AndroidX ComponentActivity keeps across such changes.
     */
    private val viewModelStore = ViewModelStore()
    private val scope = MainScope()
    private var screenJob: Job? = null
    private val visibleScreens = VisibleScreenTracker()
    private lateinit var messageLog: RecyclerView
    private lateinit var adapter: MessagesAdapter
    private lateinit var entryMapper: MessageLogEntryMapper
    private lateinit var input: EditText
    private lateinit var send: Button
    private lateinit var status: TextView
    private lateinit var banner: TextView

    /** The message the user is answering (chosen by a long press), quoted with the next text sent. */
    private var quoting: Message? = null

    /** The screen's view model, made by the SDK's messaging view model factory. */
    lateinit var viewModel: MessagingScreenViewModel
        private set

    /** What the screen shows and where its taps go. */
    var rendering = ConversationRendering()
        private set

    /** The messages on display, oldest first. */
    val shownMessages: List<Message> get() = rendering.state.conversation?.messages.orEmpty()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val formatter = MessageTimestampFormatter(CurrentLocaleProvider(), DateFormat.is24HourFormat(this))
        entryMapper = MessageLogEntryMapper(
            MessageItemMapper(MessageLabelProvider(this), formatter),
            getString(R.string.zuia_load_more_messages_failed_to_load),
        )
        status = TextView(this).apply { tag = "chat_status" }
        banner = TextView(this).apply { tag = "chat_wait_time" }
        adapter = messagesAdapter()
        messageLog = RecyclerView(this).apply {
            tag = "chat_messages"
            layoutManager = LinearLayoutManager(this@MessagingActivity)
            adapter = this@MessagingActivity.adapter
        }
        input = EditText(this).apply { tag = "chat_input"; hint = "Type a message" }
        input.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            override fun afterTextChanged(s: Editable?) {
                if (!s.isNullOrEmpty()) rendering.onTyping()
            }
        })
        send = Button(this).apply { tag = "chat_send"; text = "Send" }
        send.setOnClickListener { rendering.onSendButtonClicked(input.text.toString()) }
        val attach = Button(this).apply { tag = "chat_attach"; text = "Attach" }
        attach.setOnClickListener { rendering.onAttachButtonClicked(REQUEST_FILE) }
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            addView(status)
            addView(banner)
            addView(messageLog, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f))
            addView(input)
            addView(attach)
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
            .setOnSendButtonClicked { text ->
                if (text.isNotBlank()) {
                    dispatch(ConversationAction.SendText(text, quoting?.id))
                    input.setText("")
                    quote(null)
                }
            }
            .setOnFailedMessageClicked { dispatch(ConversationAction.Resend(it)) }
            .setOnAttachButtonClicked { requestCode ->
                startActivityForResult(Intent(Intent.ACTION_GET_CONTENT).setType("*/*").addCategory(Intent.CATEGORY_OPENABLE), requestCode)
            }
            .setOnReplyActionSelected { dispatch(ConversationAction.Reply(it)) }
            .setOnTyping { viewModel.conversationScreen?.onTyping() }
            .setOnFormCompleted { fields, form -> dispatch(ConversationAction.SendForm(fields, form.message)) }
            .setUriHandler { uri, urlSource, isPrivate, _ -> openUri(uri, urlSource, isPrivate) }
            .setWebViewUriHandler { uri, size, _, sourceType ->
                val conversationId = viewModel.state.value.conversation?.id ?: return@setWebViewUriHandler
                viewModel.conversationScreen?.process(ImageViewerCommand.LaunchConversationExtension(uri, size, conversationId, sourceType))
            }
            .setOnCopyTextAction { text ->
                getSystemService(ClipboardManager::class.java).setPrimaryClip(ClipData.newPlainText("message", text))
            }
            .setOnSendPostbackMessage { actionId, _ -> dispatch(ConversationAction.Postback(actionId)) }
            .setOnRetryConnectionClickedListener(viewModel::open)
            .updateState { it.copy(messagingTheme = MessagingTheme.default(), title = "Connecting…", status = ScreenStatus.LOADING) }
            .build()
        render()
        scope.launch { viewModel.state.collect(::show) }
        viewModel.open()
    }

    private fun dispatch(action: ConversationAction) {
        viewModel.conversationScreen?.dispatchAction(action)
    }

    /** The SDK's message list, its taps going to the rendering's callbacks. */
    private fun messagesAdapter() = MessagesAdapter().apply {
        setConversationData(MessagingTheme.default())
        setUriClickListener(UriClickListener { uri, source, isLinkCard, sourceType ->
            rendering.uriHandler.onUriClicked(uri, source, isLinkCard, sourceType)
        })
        setWebViewUriHandler(WebViewUriHandler { uri, size, source, sourceType ->
            rendering.webViewUriHandler.onWebViewUriClicked(uri, size, source, sourceType)
        })
        setPostbackClickListener { actionId, text -> rendering.onSendPostbackMessage(actionId.orEmpty(), text.orEmpty()) }
        setMessageRetryListener { rendering.onFailedMessageClicked(it) }
        setMessageLongClickListener(::quote)
        setQuickReplyListener { rendering.onReplyActionSelected(it) }
        setItemsChangedListener { fields, form -> rendering.onFormCompleted(fields, form) }
        setRetryLoadMoreListener { rendering.onRetryConnectionClickedListener() }
    }

    /** The next text sent answers [message] (none when null); the input says which. */
    private fun quote(message: Message?) {
        quoting = message
        input.hint = message?.let { "Reply to: " + ((it.content as? MessageContent.Text)?.text ?: "message") } ?: "Type a message"
    }

    /** An image opens in the image viewer (with the session when it is private); other links in a browser. */
    private fun openUri(uri: String, urlSource: UriActionType, isPrivate: Boolean) {
        val state = viewModel.state.value
        val intent = if (urlSource == UriActionType.IMAGE) {
            ImageViewerIntentBuilder(this, state.entry?.kit?.getUser()?.integration?.id.orEmpty(), state.conversation?.id)
                .setUri(uri).setPrivateAttachment(isPrivate).intent
                .putExtra(ImageViewerActivity.EXTRA_TOKEN, state.sessionToken)
        } else {
            Intent(Intent.ACTION_VIEW, Uri.parse(uri))
        }
        startActivity(intent)
    }

    /** The opening's state: until the conversation is open, its title and status; then the conversation's own. */
    private fun show(state: MessagingScreenViewModel.State) {
        val screen = viewModel.conversationScreen { entry ->
            ConversationScreenViewModel(
                ConversationUseCase(
                    ConversationScreenState(
                        messagingTheme = MessagingTheme.default(),
                        title = entry.conversation.displayName ?: "Chat with us",
                        conversation = entry.conversation,
                        authorizationToken = state.sessionToken,
                    ),
                ),
                ConversationScreenUseCase(
                    entry.kit, entryMapper,
                    ConversationTypingEvents(ProcessLifecycleObserver(application), scope, visibleScreens, scope),
                ),
                WaitTimeBannerPolling(entry.kit),
                LogoutUseCase(entry.kit),
                FileSharingUseCase(this),
                KeyValueStore(StorageFactory.create("zendesk.messaging.conversation", this, StorageType.StorageSerializerAdapter(ConversationsListJsonSerializer(Json)))),
                viewModel.messagingEventDispatcher,
                viewModel.analyticsProcessor,
            )
        }
        if (screen != null) {
            if (screenJob == null) {
                screen.process(ImageViewerCommand.StartPolling)
                screenJob = scope.launch { screen.viewState.collect(::showConversation) }
            }
            return
        }
        val failed = state.status == ScreenStatus.FAILED
        val loadMore = if (failed) LoadMoreState.FAILED else LoadMoreState.NONE
        rendering = rendering.toBuilder().updateState {
            it.copy(
                title = if (failed) "The chat could not be opened: ${state.error}" else "Connecting…",
                status = state.status,
                messageLog = entryMapper.map(emptyList(), loadMore),
            )
        }.build()
        render()
    }

    private fun showConversation(state: ConversationScreenState) {
        rendering = rendering.toBuilder().updateState { state.copy(status = ScreenStatus.IDLE) }.build()
        render()
    }

    /** Draws the rendering's state: the title, the wait-time banner, the log and whether sending is possible. */
    private fun render() {
        val state = rendering.state
        status.text = state.title
        val wait = state.waitTimeBannerType
        banner.text = if (wait is WaitTimeBannerType.Shown) wait.text else ""
        banner.visibility = if (wait is WaitTimeBannerType.Shown) TextView.VISIBLE else TextView.GONE
        send.isEnabled = state.status == ScreenStatus.IDLE && state.conversation != null && !state.blockChatInput
        input.isEnabled = !state.blockChatInput
        adapter.items = state.messageLog
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val picked = data?.data
        if (requestCode == REQUEST_FILE && resultCode == RESULT_OK && picked != null) scope.launch { upload(picked) }
    }

    /** The picked file, copied into the app's cache (a content address may not outlive the pick), is sent. */
    private suspend fun upload(picked: Uri) {
        val name = contentResolver.query(picked, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)
            ?.use { if (it.moveToFirst()) it.getString(0) else null } ?: picked.lastPathSegment ?: "file"
        val copy = withContext(Dispatchers.IO) {
            File(cacheDir, "chat_uploads/${System.currentTimeMillis()}/$name").also { file ->
                file.parentFile!!.mkdirs()
                contentResolver.openInputStream(picked)!!.use { input -> file.outputStream().use { input.copyTo(it) } }
            }
        }
        val type = contentResolver.getType(picked) ?: MimeTypeResolver.resolveMimeType(picked)
        dispatch(ConversationAction.SendFile(Uri.fromFile(copy).toString(), name, copy.length(), type))
    }

    override fun onResume() {
        super.onResume()
        visibleScreens.onScreenShown(SCREEN_NAME)
        viewModel.conversationScreen?.process(ImageViewerCommand.StartPolling)
    }

    override fun onPause() {
        visibleScreens.onScreenHidden(SCREEN_NAME)
        viewModel.conversationScreen?.process(ImageViewerCommand.StopPolling)
        super.onPause()
    }

    override fun onDestroy() {
        scope.cancel()
        viewModelStore.clear()
        super.onDestroy()
    }

    private companion object {
        const val REQUEST_FILE = 7101
        const val SCREEN_NAME = "conversation"
    }
}
