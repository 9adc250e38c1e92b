/*
 * Backs the conversation screen by holding a ConversationScreenState in _viewState, and every
 * change to its messages goes through conversationScreenUseCase.withMessages. Screen actions come
 * in through dispatchAction and process and run as coroutines in viewModelScope. Sending and
 * refreshing read the conversation id from the current state each time and do nothing without one.
 * Collectors started in init turn state changes into shown-message reports, banner updates,
 * analytics and a one-time proactive referral link. A polling loop refreshes the messages while
 * the screen is in front, and downloaded attachments open only if awaitAttachment queued their
 * pendingId.
 */
package app.conversation.render

import analytics.AnalyticsAction as AnalyticsEvent
import analytics.AnalyticsProcessor
import android.net.Uri
import app.mapper.ActivityType
import lorlavex.Event
import events.MessagingEventDispatcher
import filesharing.FileSharingUseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import androidx.lifecycle.viewModelScope
import app.mapper.Message
import app.mapper.MessageContent
import lorlavex.LorlaVexListener
import kotlinx.coroutines.flow.update
import logging.Logger
import messages.ShownMessage
import mimetype.MimeTypeResolver
import waittime.WaitTimeBannerEvent
import zendesk.ui.android.conversation.waittimebanner.d_2

/**
 * requireNotNull makes construction throw IllegalArgumentException when
 * renderingMarkerUseCase.getState() is null; otherwise that state becomes the initial view state.
 */
class ConversationScreenViewModel internal constructor(
    private val renderingMarkerUseCase: ConversationUseCase,
    private val conversationScreenUseCase: ConversationScreenUseCase,
    private val waitTimeBannerPolling: WaitTimeBannerPolling,
    private val logoutUseCase: LogoutUseCase,
    private val fileSharingUseCase: FileSharingUseCase,
    private val solsaVelKeyValueStore: KeyValueStore,
    private val messagingEventDispatcher: MessagingEventDispatcher,
    private val analyticsProcessor: AnalyticsProcessor,
) : BaseViewModel<ConversationScreenState>(
    requireNotNull(renderingMarkerUseCase.getState()) { "Conversation must be initialized" },
) {

    companion object {
        private const val TAG = "ConversationScreenVM"
        /**
         * The key under which solsaVelKeyValueStore keeps whether the proactive referral was
         * already linked, so the flag outlives this instance.
         */
        private const val PROACTIVE_REFERRAL_KEY = "HAS_SENT_PROACTIVE_REFERRAL_DATA"
        private const val REFRESH_INTERVAL_MS = 3_000L
    }

    /** The conversation shown; empty until there is one. */
    private val conversationId: String get() = currentConversationId.orEmpty()
    // This is read from the current view state on every access, so it follows conversation
    // changes; it is null when the state has no conversation.
    private val currentConversationId: String? get() = viewState.value.conversation?.id
    // Holds the shown messages mapped from each state; as a StateFlow it does not re-emit a list
    // equal to the current one.
    private val messagesShownFlow = MutableStateFlow<List<ShownMessage>>(emptyList())
    private val proactiveReferralData: ProactiveParams? = renderingMarkerUseCase.proactiveParams
    // Loaded once at construction and then kept in step with the store by
    // ProactiveReferralCollector.
    private var hasSentProactiveReferralData = solsaVelKeyValueStore.get(PROACTIVE_REFERRAL_KEY)

    /** While true (the screen is in front), the messages are read again every [REFRESH_INTERVAL_MS]. */
    private val polling = MutableStateFlow(false)

    /** The ids of attachments asked for, in order; a downloaded one opens when it is among those awaited. */
    private val pendingIds = Channel<String>(Channel.UNLIMITED)

    // Each handled event runs in its own coroutine in viewModelScope, and any other event type is
    // ignored; the listener is registered in init and removed in onCleared.
    private val kitListener = LorlaVexListener { event ->
        when (event) {
            is Event.FileAttachment -> viewModelScope.launch { handleFileAttachment(event) }
            is Event.UserAccessRevoked -> viewModelScope.launch { logoutUseCase() }
            else -> Unit
        }
    }

    init {
        // The initial messages go through withMessages before any collector starts, so the first
        // state the collectors see is already built by the use case.
        _viewState.value = conversationScreenUseCase.withMessages(viewState.value, viewState.value.conversation?.messages.orEmpty())
        conversationScreenUseCase.addListener(kitListener)
        viewModelScope.launch { renderingMarkerUseCase.renderingMarkers.collect(ProactiveReferralCollector()) }
        viewModelScope.launch { viewState.collect(ConversationsCollector()) }
        // Each state change is mapped to shown messages by ConversationsCollector, and each
        // non-empty list is reported by MessagesShownCollector.
        viewModelScope.launch { FilteredMessagesFlow(messagesShownFlow).collect(MessagesShownCollector()) }
        viewModelScope.launch { conversationScreenUseCase.typingEvents.collect(TypingEventCollector()) }
        // Typing events are subscribed only if a conversation exists when the view model is built.
        currentConversationId?.let(conversationScreenUseCase::subscribeTypingEventsToLifecycle)
        viewModelScope.launch { waitTimeBannerPolling.banners.collect(WaitTimeBannerCollector()) }
        viewModelScope.launch { waitTimeBannerPolling.events.collect(WaitTimeBannerEventCollector()) }
        viewModelScope.launch {
            // The poller receives the conversation id of each state; the Unit values it emits are
            // discarded, and an error is handed to PollingErrorHandler.
            waitTimeBannerPolling.poll(ConversationIdFlow(viewState)).catch(PollingErrorHandler()).collect {}
        }
        viewModelScope.launch {
            // collectLatest cancels the running loop whenever polling changes; with true, refresh
            // runs after 3 s, 6 s and so on, and with false the loop body never runs.
            polling.collectLatest { on ->
                while (on) {
                    delay(REFRESH_INTERVAL_MS)
                    refresh()
                }
            }
        }
        currentConversationId?.let { id -> viewModelScope.launch { analyticsProcessor.track(AnalyticsEvent.ConversationOpened(id)) } }
    }

    /** Carries out what the user did on the screen. */
    fun dispatchAction(action: ConversationAction) {
        // Without a conversation, every action is dropped silently.
        val conversationId = currentConversationId ?: return
        viewModelScope.launch {
            when (action) {
                is ConversationAction.SendText ->
                    if (action.text.isNotBlank()) send(Message.create(MessageContent.Text(action.text, quotedMessageId = action.quotedMessageId)))
                is ConversationAction.Reply -> send(Message.create(MessageContent.Text(action.reply.text), payload = action.reply.payload))
                is ConversationAction.SendFile ->
                    send(Message.create(MessageContent.FileUploadContent(action.uri, action.name, action.size, action.mimeType)))
                is ConversationAction.SendForm ->
                    send(Message.create(MessageContent.FormResponse(action.formMessage.id, action.fields)))
                is ConversationAction.Resend -> {
                    // The message being resent is first removed by localId, so only the new copy
                    // built below stays in the list.
                    _viewState.update { state ->
                        conversationScreenUseCase.withMessages(state, state.conversation?.messages.orEmpty().filter { it.localId != action.message.localId })
                    }
                    // A new message is built from the old content and payload and goes through
                    // send like any other.
                    send(Message.create(action.message.content, payload = action.message.payload))
                }
                is ConversationAction.Postback -> conversationScreenUseCase.postback(conversationId, action.actionId)
                is ConversationAction.TypingAction -> conversationScreenUseCase.sendActivity(action.activityType, action.conversationId)
                ConversationAction.Refresh -> refresh()
            }
        }
    }

    /** The user typed a letter in the composer. */
    fun onTyping() {
        currentConversationId?.let(conversationScreenUseCase::onTyping)
    }

    /** The screen's commands: polling while it is in front; attachments and web views are opened. */
    internal fun process(command: ImageViewerCommand) {
        when (command) {
            // Setting the same value twice does not restart the loop, because a StateFlow ignores
            // a value equal to its current one.
            ImageViewerCommand.StartPolling -> polling.value = true
            ImageViewerCommand.StopPolling -> polling.value = false
            else -> fileSharingUseCase.process(command)
        }
    }

    /** The attachment [pendingId] was asked for: it opens once downloaded. */
    fun awaitAttachment(pendingId: String) {
        // The channel is unlimited, so trySend queues the id without suspending and fails only if
        // the channel is closed.
        pendingIds.trySend(pendingId)
    }

    private suspend fun awaitPendingId(): String = pendingIds.receive()

    /** Removes [id] from the awaited ids, keeping the others in order; true if it was awaited. */
    private fun takePendingId(id: String): Boolean {
        // This drains every queued id without suspending; for example, a queue of [a, b, a] with
        // id a gives found true and leaves [b, a], because remove takes only the first match.
        val ids = generateSequence { pendingIds.tryReceive().getOrNull() }.toMutableList()
        val found = ids.remove(id)
        ids.forEach { pendingIds.trySend(it) }
        return found
    }

    /** [message] shows at once, pending, and then as sent or failed. */
    private suspend fun send(message: Message) {
        val conversationId = currentConversationId ?: return
        // The message is appended at once, so it shows as pending before the use case answers.
        _viewState.update { conversationScreenUseCase.withMessages(it, it.conversation?.messages.orEmpty() + message) }
        val sent = conversationScreenUseCase.send(conversationId, message)
        // The entry with the same localId is replaced by what send returned; if that entry was
        // removed in the meantime, nothing is replaced.
        _viewState.update { state ->
            conversationScreenUseCase.withMessages(state, state.conversation?.messages.orEmpty().map { if (it.localId == message.localId) sent else it })
        }
    }

    @Suppress("TooGenericExceptionCaught")
    private suspend fun refresh() {
        val conversationId = currentConversationId ?: return
        try {
            // The use case gets the messages held now and returns the list that replaces them.
            val messages = conversationScreenUseCase.refresh(conversationId, viewState.value.conversation?.messages.orEmpty())
            _viewState.update { conversationScreenUseCase.withMessages(it, messages) }
        } catch (e: Exception) {
            // A failed refresh is only logged, so the state keeps its messages and the polling
            // loop goes on.
            Logger.e(TAG, "Error refreshing the conversation", e)
        }
    }

    private suspend fun sendProactiveReferralData() {
        val params = proactiveReferralData ?: return
        currentConversationId?.let { conversationScreenUseCase.linkProactiveMessage(params.proactiveNotificationId, it) }
    }

    override fun onCleared() {
        conversationScreenUseCase.removeListener(kitListener)
        super.onCleared()
    }

    private inner class ProactiveReferralCollector : FlowCollector<RenderingMarker> {
        override suspend fun emit(value: RenderingMarker) = sendProactiveReferral(value)

        // The referral data is sent only once and the fact is persisted.
        private suspend fun sendProactiveReferral(state: RenderingMarker) {
            when (state) {
                is RenderingMarker.DefaultImpl -> {
                    if (proactiveReferralData != null && !hasSentProactiveReferralData) {
                        // The flag is set and persisted before the link call, so the referral is
                        // not attempted again, even by a later instance.
                        hasSentProactiveReferralData = true
                        solsaVelKeyValueStore.set(PROACTIVE_REFERRAL_KEY, true)
                        sendProactiveReferralData()
                    }
                }
            }
        }
    }

    private inner class ConversationsCollector : FlowCollector<ConversationScreenState> {
        override suspend fun emit(value: ConversationScreenState) {
            messagesShownFlow.update { mapConversations(value) }
        }

        private fun mapConversations(state: ConversationScreenState): List<ShownMessage> {
            // A state without a conversation gives an empty list, which FilteredMessagesFlow then
            // drops.
            return state.conversation?.messages?.map { it.toShownMessage() } ?: emptyList()
        }
    }

    private inner class MessagesShownCollector : FlowCollector<List<ShownMessage>> {
        override suspend fun emit(value: List<ShownMessage>) {
            value.trackMessagesShown()
        }

        /**
         * Sends the [ShownMessage]s of the current conversation
         * to [MessagingEventDispatcher.sendMessagesShown].
         *
         * @receiver Collection of [ShownMessage] which were shown to the user.
         */
        private fun List<ShownMessage>.trackMessagesShown() {
            // The conversation id is read when the report is made, not from the state that
            // produced the list, and nothing is sent without a conversation.
            viewState.value.conversation?.id?.let { conversationId ->
                messagingEventDispatcher.sendMessagesShown(conversationId = conversationId, messages = this)
            }
        }
    }

    private inner class FilteredMessagesFlow(
        private val source: Flow<List<ShownMessage>>
    ) : Flow<List<ShownMessage>> {

        override suspend fun collect(
            collector: FlowCollector<List<ShownMessage>>
        ) {
            source.collect(
                FilteredMessagesCollector(collector)
            )
        }
    }

    private inner class FilteredMessagesCollector(
        private val collector: FlowCollector<List<ShownMessage>>
    ) : FlowCollector<List<ShownMessage>> {

        override suspend fun emit(
            value: List<ShownMessage>
        ) {
            // Empty lists are skipped, which includes the initial value of messagesShownFlow, so
            // no empty report is sent.
            if (value.isNotEmpty()) {
                collector.emit(value)
            }
        }
    }

    private inner class TypingEventCollector : FlowCollector<TypingEvent> {
        override suspend fun emit(value: TypingEvent) {
            value.handleTypingEvent()
        }

        private fun TypingEvent.handleTypingEvent() {
            when (this) {
                is TypingEvent.TypingStart -> {
                    // This uses the view model's conversationId, not the event's, and goes through
                    // dispatchAction, which drops it when there is no conversation.
                    dispatchAction(
                        ConversationAction.TypingAction(
                            activityType = ActivityType.TYPING_START,
                            conversationId = conversationId,
                        )
                    )
                }

                is TypingEvent.TypingStop -> {
                    dispatchAction(
                        ConversationAction.TypingAction(
                            activityType = ActivityType.TYPING_STOP,
                            conversationId = conversationId,
                        )
                    )
                }
            }
        }
    }

    private inner class WaitTimeBannerCollector : FlowCollector<d_2> {
        override suspend fun emit(value: d_2) {
            updateWaitTimeBanner(value)
        }

        private fun updateWaitTimeBanner(waitTimeBannerType: d_2) {
            // Only the banner field of the state changes; the messages stay as they are.
            _viewState.update {
                it.copy(waitTimeBannerType = waitTimeBannerType)
            }
        }
    }

    private inner class WaitTimeBannerEventCollector : FlowCollector<WaitTimeBannerEvent> {
        override suspend fun emit(value: WaitTimeBannerEvent) {
            value.handleWaitTimeBannerEvent()
        }

        private suspend fun WaitTimeBannerEvent.handleWaitTimeBannerEvent() {
            when (this) {
                is WaitTimeBannerEvent.Shown -> {
                    analyticsProcessor.track(AnalyticsEvent.WaitTimeBannerShown)
                    // Analytics is tracked even without a conversation, but the dispatcher is told
                    // only when one exists.
                    currentConversationId?.let { conversationId ->
                        messagingEventDispatcher.sendWaitTimeBannerShown(conversationId = conversationId)
                    }
                }

                is WaitTimeBannerEvent.Hidden -> {
                    analyticsProcessor.track(AnalyticsEvent.WaitTimeBannerHidden)
                    currentConversationId?.let { conversationId ->
                        messagingEventDispatcher.sendWaitTimeBannerHidden(conversationId = conversationId)
                    }
                }
            }
        }
    }

    private inner class ConversationIdFlow(
        private val source: Flow<ConversationScreenState>
    ) : Flow<String> {

        override suspend fun collect(collector: FlowCollector<String>) {
            source.collect(
                ConversationIdCollector(collector)
            )
        }
    }

    private inner class ConversationIdCollector(
        private val collector: FlowCollector<String>
    ) : FlowCollector<ConversationScreenState> {

        override suspend fun emit(value: ConversationScreenState) {
            // A state without a conversation emits nothing, and every other state emits its id, so
            // the same id repeats on each state change.
            value.conversation?.id?.let {
                collector.emit(it)
            }
        }
    }

    private inner class PollingErrorHandler : suspend (FlowCollector<Unit>, Throwable) -> Unit {

        /**
         * This only logs; after it returns, the catch operator completes the flow, so wait-time
         * polling stops after its first error.
         */
        override suspend fun invoke(collector: FlowCollector<Unit>, t: Throwable) {
            Logger.e(TAG, "Error polling for wait time banner", t)
        }
    }

    private suspend fun handleFileAttachment(event: Event.FileAttachment) {
        // Only an attachment whose pendingId is among the awaited ones is opened; other events are
        // ignored.
        if (takePendingId(event.pendingId)) {
            // The mime type is resolved from a file Uri of the downloaded file and passed with the
            // file to fileSharingUseCase to open.
            val mimeType = MimeTypeResolver.resolveMimeType(Uri.fromFile(event.file))
            val command = ImageViewerCommand.OpenFileAttachment(event.file, mimeType)
            fileSharingUseCase.process(command)
        }
    }
}
