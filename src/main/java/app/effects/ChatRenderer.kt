/*
 * Carries out each dispatched chat action inside one mutex lock. Each action goes dispatch, then
 * process, then usually effect, which turns the outcome into an Action and hands it to settle;
 * settle runs that Action's follow-ups through process again, still under the same lock. The
 * shared state is the state flow, the access level, the cached first page, the pending push token
 * and the in-memory proactive messages, and only code running under that lock writes them. Calls
 * that need the server go through withSession, which refuses them until an effect has set a user
 * access level. So Initialize, LoginUser or CreateUser must succeed before any conversation action
 * can.
 */
package app.effects

import app.auth.Jwt
import app.locale.LocaleProvider
import app.locale.PlatformLocaleProvider
import app.mapper.AppUser
import app.mapper.AuthorType
import conversationentries.ConversationEntry
import conversationslist.storage.ConversationEntryCache
import conversationslist.storage.ConversationsListStorageFactory
import conversationslist.storage.ConversationsListUIPersistenceItem
import solsavel.SolsaVelStorage
import java.util.Date
import app.mapper.ChatConfig
import app.mapper.Conversation
import app.mapper.ConversationState
import app.mapper.ConversationsPagination
import app.mapper.Message
import app.mapper.MessageContent
import app.mapper.MessageContent2
import app.mapper.SendMode
import app.mapper.computeRetryDelay
import app.mapper.toDto
import app.mapper.toAppUser
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import localstorage.KeyValueStorage
import logging.Logger
import lorlavex.ChatSettings
import lorlavex.Event
import lorlavex.LorlaVexListener
import lorlavex.Result
import rest.ChatApi
import rest.dto.ClientInfo
import rest.dto.Author
import rest.dto.Metadata
import rest.dto.SendMessageDto
import rest.dto.Upload
import rest.dto.UploadFileDto
import rest.dto.UpdateAppUserLocaleDto
import rest.dto.UpdatePushTokenDto
import user.logout.LogoutRequestBody
import java.io.IOException
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The chat store: carries out dispatched actions one at a time against the chat server, keeps the
 * signed-in user and their conversations, remembers the session in [storage] across restarts and
 * tells listeners what changed. Network failures are retried as the config's retry policy says.
 * Each outcome goes through the SDK's [EffectProcessor] as an [Action]: the events it maps to are
 * told to listeners, the access level it gives is kept, and the follow-ups it asks for are carried
 * out at once.
 */
class ChatRenderer internal constructor(
    private val config: ChatConfig,
    private val settings: ChatSettings,
    private val api: ChatApi,
    private val storage: KeyValueStorage,
    private val identityProvider: IdentityProvider,
    private val coroutineScope: CoroutineScope,
    localeProvider: LocaleProvider = PlatformLocaleProvider(),
    listStorage: ConversationsListStorageFactory,
    /** The campaigns whose proactive message this device already had (each is sent once). */
    private val sendOnceCampaigns: SolsaVelStorage,
) : Store {
    /** The conversations list's rows, and who each conversation is with, kept on the device (cleared at logout). */
    private val entryCache = ConversationEntryCache()
    /**
     * Per-conversation participant name and avatar kept on the device; keepEntries reads it as a
     * fallback and writes it only when a row changes.
     */
    private val listItems = listStorage.createPersistenceStore()
    /**
     * Used only by clearUser, to wipe the stored list rows at logout or clear.
     */
    private val listCleaner = listStorage.createStorage()

    /**
     * Every Action passes through this processor, which gives back events, an optional new access
     * level and follow-up actions.
     */
    private val effects = EffectProcessor(EffectMapper(), AccessLevelBuilder(), localeProvider)
    /**
     * withSession accepts a call only when this is AccessLevel.User. It is set from settle's
     * result and goes back to Default on ResetStore or clearUser.
     */
    private var accessLevel: AccessLevel = AccessLevel.Default
    /**
     * Each write replaces the whole value with a copy, so stateFlow collectors always see a
     * complete state.
     */
    private val state = MutableStateFlow(ConversationState())
    private val listeners = CopyOnWriteArrayList<LorlaVexListener>()
    /**
     * dispatch holds this for the whole action, follow-ups included. Mutex is not reentrant, so
     * the code inside process must call process directly and never dispatch, or it would wait on
     * itself.
     */
    private val mutex = Mutex()
    /**
     * Sent to the server as ClientInfo.info; an empty map is sent as null.
     */
    private var configuration: Map<String, String> = settings.configuration
    /**
     * A token received while no user exists. clientInfo sends it at login or user creation, and
     * signedIn clears it.
     */
    private var pendingPushToken: String? = null
    /**
     * Keyed by proactiveMessageId and kept in memory only. Acknowledge fills it, Get reads it and
     * Dismiss removes entries.
     */
    private val proactiveMessages = mutableMapOf<Int, MessageContent2>()
    /**
     * The first page of conversations only (offset 0). GetMessagePage with fromCache returns it
     * without a network call.
     */
    private var cachedPage: ConversationsPagination? = null

    /**
     * The check happens before the lock is taken, so an action already waiting on the mutex still
     * runs after invalidate.
     */
    @Volatile
    private var invalidated = false

    override fun stateFlow(): StateFlow<ConversationState> = state.asStateFlow()

    override fun config(): ChatConfig = config

    override fun identityProvider(): IdentityProvider = identityProvider

    override suspend fun currentConversationState(): ConversationState = state.value

    override fun addListener(listener: LorlaVexListener) {
        // Adding the same listener twice still delivers each event to it only once.
        listeners.addIfAbsent(listener)
    }

    override fun removeListener(listener: LorlaVexListener) {
        listeners.remove(listener)
    }

    override fun notifyEvents(events: List<Event>) {
        // Events go out in list order, each one to every listener. The list iterates over a
        // snapshot, so a listener removed during delivery still gets the event in progress.
        events.forEach { event -> listeners.forEach { it.onEvent(event) } }
    }

    override fun invalidate() {
        invalidated = true
        listeners.clear()
    }

    @Suppress("UNCHECKED_CAST", "TooGenericExceptionCaught")
    override suspend fun <T> dispatch(action: SupplementaryAction<T>): Result<T> {
        // Fails at once, without waiting for the lock or calling the server.
        if (invalidated) return Result.Failure(IllegalStateException("The chat store was invalidated"))
        return mutex.withLock {
            try {
                // The cast is unchecked, so each branch of process must return the value type its
                // action declares. For example, GetVisitType returns a SendMode.
                Result.Success(process(action) as T)
            } catch (e: Exception) {
                Result.Failure(e)
            }
        }
    }

    private suspend fun process(action: SupplementaryAction<*>): Any? = when (action) {
        // Restores the session kept in storage, if there is one, and returns the resulting state.
        SupplementaryAction.Initialize -> restoreUser()
        is SupplementaryAction.ApplyConfiguration -> {
            configuration = action.configuration
        }
        is SupplementaryAction.LoginUser -> effect({ Action.LoginUserResult(it) }) { login(action.jwt) }.also { refreshUser() }
        is SupplementaryAction.CreateUser -> {
            // Read before createUser runs, because signedIn clears pendingPushToken. The result
            // effect gets the token that was actually sent.
            val pending = pendingPushToken
            effect({ Action.CreateUserResult(it, pending) }) { createUser(action.proactiveMessageId) }.also { refreshUser() }
        }
        SupplementaryAction.LogoutUser -> effect<Unit>({ Action.LogoutUserResult(it) }) { logout() }
        SupplementaryAction.ClearUser -> clearUser()
        SupplementaryAction.ResetStore -> {
            // Only memory is reset. The session keys stay in storage, so a later Initialize
            // restores the same user.
            state.value = ConversationState()
            cachedPage = null
            accessLevel = AccessLevel.Default
        }
        is SupplementaryAction.RegisterPushToken -> registerPushToken(action.token)
        SupplementaryAction.GetVisitType -> {
            // The mode is stored by enum name. A missing key gives NEW, and an unknown name makes
            // valueOf throw, which dispatch turns into a Failure.
            val visitType = storage.get(KEY_VISIT_TYPE, String::class.java)?.let { SendMode.valueOf(it) } ?: SendMode.NEW
            settle(Action.GetVisitType(visitType))
            visitType
        }
        is SupplementaryAction.UpdateVisitType -> storage.set(KEY_VISIT_TYPE, action.visitType.name, String::class.java)
        is SupplementaryAction.GetMessagePage ->
            effect({ Action.GetConversationsResult(it) }) { messagePage(action.offset, action.fromCache) }
        is SupplementaryAction.FetchConversation -> effect({ Action.FetchWaitTimeResult(it) }) {
            // Reads only the conversation's wait time; the conversation itself is not updated
            // here.
            withSession { _, session -> api.waitTime(action.conversationId, session) }
        }
        is SupplementaryAction.GetConversationMetadata -> effect({ Action.GetConversationResult(it, false) }) {
            // The entries are kept inside the effect block, so a failure while keeping them also
            // fails the action.
            withSession { user, session -> api.conversation(action.conversationId, user.id, session) }.also { keepEntries(listOf(it)) }
        }
        is SupplementaryAction.SendMessage -> effect({
            // The builder runs after the block, so on success the conversation it reads already
            // holds the sent message.
            Action.SendMessageResult(it, action.id, action.message, conversation(action.id))
        }) { sendMessage(action.message, action.id) }
        is SupplementaryAction.UpdateMessage -> updateConversation(action.conversationId) { conversation ->
            conversation.copy(messages = conversation.messages.map { if (it.localId == action.message.localId) action.message else it })
        }
        is SupplementaryAction.GetMessages -> effect({
            // The fetched messages go only into the effect; the conversation in state is not
            // extended here.
            Action.LoadMoreMessages(action.conversationId, conversation(action.conversationId), action.beforeTimestamp, it)
        }) {
            withSession { _, session -> api.messages(action.conversationId, session, action.beforeTimestamp) }
        }
        is SupplementaryAction.TriggerAction -> effect({ result -> Action.SendPostbackResult(result.map { action.actionId }) }) {
            withSession { _, session -> api.postback(action.conversationId, session, action.actionId) }
        }
        is SupplementaryAction.SendActivity -> withSession { _, session ->
            api.activity(action.conversationId, session, action.activityData.type)
        }
        is SupplementaryAction.GetProactiveMessage -> effect({ Action.GetProactiveMessage(it) }) {
            // An unknown id fails the effect with NoSuchElementException, and the same exception
            // is then rethrown to the caller.
            proactiveMessages[action.proactiveMessageId]
                ?: throw NoSuchElementException("No proactive message ${action.proactiveMessageId}")
        }
        is SupplementaryAction.AcknowledgeProactiveMessage -> {
            // a campaign's message is had once on this device
            val campaignId = action.proactiveMessage.campaignId
            // A campaign already recorded is skipped. Its message is not stored, so
            // GetProactiveMessage for its id fails.
            if (campaignId !in sendOnceCampaigns.getSendOnceCampaignIds()) {
                proactiveMessages[action.proactiveMessage.proactiveMessageId] = action.proactiveMessage
                sendOnceCampaigns.addSendOnceCampaign(campaignId)
            }
            Unit
        }
        is SupplementaryAction.DismissProactiveMessage -> {
            proactiveMessages.remove(action.proactiveMessageId)
        }
        is SupplementaryAction.GetProactiveConversation -> effect({ Action.ProactiveMessageReferral(it, false) }) {
            // The new conversation replaces any conversation in state that has the same id.
            withSession { user, session ->
                api.createConversation(user.id, session, action.proactiveMessageId).also { addConversation(it) }
            }
        }
        is SupplementaryAction.LinkProactiveMessage -> effect({ Action.ProactiveMessageReferral(it, false) }) {
            withSession { user, session ->
                api.linkProactiveMessage(action.conversationId, user.id, session, action.proactiveMessageId)
                    .also { addConversation(it) }
            }
        }
        // the follow-ups that processed effects ask for
        is SupplementaryAction.UserLoaded -> {
            // Replaces the whole state, conversations included.
            state.value = action.user
        }
        SupplementaryAction.Processing, SupplementaryAction.RealtimeConnected -> {
            // Reloads the first page from the server, bypassing the cache and replacing the list.
            // No effect wraps it, so a failure reaches settle's catch and is only logged there.
            messagePage(0, false)
            Unit
        }
        is SupplementaryAction.WaitTime -> waitTime(action.timestamp, action.force)
        is SupplementaryAction.PushToken -> registerPushToken(action.pushToken)
        is SupplementaryAction.ConversationId -> effect({ Action.RefreshConversationResult(it) }) {
            // The empty let discards the conversation, so this branch gives Unit as ConversationId
            // declares.
            withSession { user, session -> api.conversation(action.id, user.id, session).also { addConversation(it) } }
        }.let { }
        is SupplementaryAction.LocaleChanged -> {
            // the user's locale follows the device's: told to the server, then kept
            withSession { user, session -> api.updateLocale(user.id, session, UpdateAppUserLocaleDto(action.localeTag)) }
            // State and storage change only after the server call returns. A refused or failed
            // call leaves the locale as it was.
            state.value = state.value.copy(locale = action.localeTag)
            storage.set(KEY_LOCALE, action.localeTag, String::class.java)
        }
        is SupplementaryAction.MessageMetadata -> updateConversation(action.id) { it.copy(metadata = action.metadata) }
        is SupplementaryAction.Jwt -> {
            // a new JWT for the signed-in user: a new session with it
            state.value = state.value.copy(user = null, sessionToken = null, jwt = null)
            effect({ Action.LoginUserResult(it) }) { login(action.jwt) }
            Unit
        }
    }

    /**
     * Runs [block] and hands its outcome, as the effect [toEffect] makes of it, to [settle]; gives
     * the block's value or throws its failure.
     */
    @Suppress("TooGenericExceptionCaught")
    private suspend fun <R> effect(toEffect: (Result<R>) -> Action, block: suspend () -> R): R {
        // Cancellation is rethrown without settle, so it never becomes a failure event.
        val result: Result<R> = try {
            Result.Success(block())
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Result.Failure(e)
        }
        // Listeners and follow-ups run before the value is returned or the failure thrown, still
        // inside the caller's lock.
        settle(toEffect(result))
        return when (result) {
            is Result.Success -> result.value
            is Result.Failure -> throw result.cause
        }
    }

    /**
     * Processes [effect]: keeps the access level it gives, tells listeners its events and carries
     * out its follow-ups (the primary one first). A failed follow-up is logged; it does not undo
     * what caused it.
     */
    @Suppress("TooGenericExceptionCaught")
    private suspend fun settle(effect: Action) {
        val holder = effects.process(effect)
        // A null level leaves the current access level as it is.
        holder.newAccessLevel?.let { accessLevel = it }
        notifyEvents(holder.events)
        // Only a Continues holder has a primary follow-up, and it runs before the supplementary
        // ones.
        val followUps = listOfNotNull((holder as? ContextHolder.Continues)?.followingAction) + holder.supplementaryActions
        followUps.forEach { followUp ->
            try {
                // Called directly because the lock is already held; a follow-up's own effects
                // recurse through settle in the same way.
                process(followUp)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                Logger.warn(TAG, "$followUp failed", e)
            }
        }
    }

    /**
     * A Failure passes through unchanged, with its cause kept.
     */
    private fun <A, B> Result<A>.map(change: (A) -> B): Result<B> = when (this) {
        is Result.Success -> Result.Success(change(value))
        is Result.Failure -> this
    }

    private fun conversation(conversationId: String): Conversation? =
        state.value.conversations.firstOrNull { it.id == conversationId }

    /** Reads the wait time of the user's default conversation when forced or when it changed after [timestamp]. */
    private suspend fun waitTime(timestamp: Long, force: Boolean) {
        val conversations = state.value.conversations
        // Prefers the default conversation, else the first one, else returns.
        val conversation = conversations.firstOrNull { it.isDefault } ?: conversations.firstOrNull() ?: return
        // lastUpdatedAt is compared with timestamp. For example, 100.5 against 100 fetches, while
        // a null lastUpdatedAt counts as 0.0 and never fetches for a timestamp of 0 or more unless
        // forced.
        if (!force && (conversation.lastUpdatedAt ?: 0.0) <= timestamp) return
        effect({ Action.FetchWaitTimeResult(it) }) {
            withSession { _, session -> api.waitTime(conversation.id, session) }
        }
    }

    /**
     * The default is evaluated at each call, so it picks up the current pending token; logout
     * passes null.
     */
    private fun clientInfo(pushToken: String? = pendingPushToken) = ClientInfo(
        id = identityProvider.getId(),
        integrationId = config.integration.id,
        pushNotificationToken = pushToken,
        info = configuration.ifEmpty { null },
    )

    private suspend fun restoreUser(): ConversationState {
        // Both the user id and the session must be stored for a restore; otherwise restored is
        // null.
        val id = storage.get(KEY_USER_ID, String::class.java)
        val session = storage.get(KEY_SESSION, String::class.java)
        val restored = if (id != null && session != null) {
            // Built only from what storage keeps. The other profile fields are null until the
            // server is asked.
            val user = AppUser(id, storage.get(KEY_EXTERNAL_ID, String::class.java), null, null, null, config.app.id, id)
            ConversationState(user, session, storage.get(KEY_JWT, String::class.java), locale = storage.get(KEY_LOCALE, String::class.java))
        } else {
            null
        }
        // state is not written here. It changes only through whatever follow-ups this effect asks
        // for, and the value returned below reflects them.
        settle(Action.CheckForPersistedUserResult(restored, Result.Success(Unit), identityProvider.getId()))
        if (restored != null) refreshUser()
        return state.value
    }

    /**
     * The signed-in user as this device has them, gone through the store's refresh: when the
     * device's locale is not the user's, the user's locale changes to it.
     */
    private suspend fun refreshUser() = settle(Action.RefreshUserResult(Result.Success(state.value)))

    private suspend fun login(jwt: String): ConversationState {
        // A JWT that cannot be decoded fails with IllegalArgumentException, keeping the decoder's
        // cause.
        val claims = when (val decoded = Jwt.JwtParser().decode(jwt)) {
            is Result.Success -> decoded.value
            is Result.Failure -> throw IllegalArgumentException("The JWT could not be read", decoded.cause)
        }
        // exp is in seconds and is compared in milliseconds; for example, exp 1000 is 1,000,000
        // ms.
        claims.exp?.let { exp ->
            if (exp * 1000 < System.currentTimeMillis()) throw IllegalArgumentException("The JWT has expired")
        }
        val current = state.value
        if (current.user != null) {
            // The same user again is already signed in; another user has to log the first out.
            if (current.jwt != null && current.user.externalId == claims.externalId) return current
            throw IllegalStateException("A user is already logged in")
        }
        // Network failures are retried; a refusal from the server fails at once.
        val session = withRetry { api.login(claims.externalId, jwt, clientInfo()) }
        return signedIn(session, jwt)
    }

    private suspend fun createUser(proactiveMessageId: Int?): ConversationState {
        if (state.value.user != null) throw IllegalStateException("A user already exists")
        val session = withRetry { api.createUser(clientInfo()) }
        val signedIn = signedIn(session, null)
        if (proactiveMessageId == null) return signedIn
        // Not retried. By now the user is stored and signed in, so a failure here fails the action
        // while the new user stays signed in.
        val conversation = api.createConversation(session.appUserId, session.sessionToken, proactiveMessageId)
        addConversation(conversation)
        return state.value
    }

    private fun signedIn(session: ChatApi.UserSession, jwt: String?): ConversationState {
        val user = session.user.toAppUser(config.app.id, session.appUserId)
        storage.set(KEY_USER_ID, user.id, String::class.java)
        storage.set(KEY_SESSION, session.sessionToken, String::class.java)
        storage.set(KEY_EXTERNAL_ID, user.externalId, String::class.java)
        storage.set(KEY_JWT, jwt, String::class.java)
        // The state's locale wins; otherwise the stored one is used.
        val locale = state.value.locale ?: storage.get(KEY_LOCALE, String::class.java)
        pendingPushToken = null
        // Replaces the whole state, with the conversations and hasMore the session brought.
        state.value = ConversationState(user, session.sessionToken, jwt, session.conversations, session.hasMore, locale)
        cachedPage = ConversationsPagination(session.conversations, session.hasMore)
        return state.value
    }

    private suspend fun logout() {
        val current = state.value
        val user = current.user ?: throw IllegalStateException("No user is logged in")
        // An anonymous user, one made by CreateUser, cannot log out.
        if (current.jwt == null) throw IllegalStateException("Only a user logged in with a JWT can log out")
        api.logout(user.id, current.sessionToken!!, LogoutRequestBody(clientInfo(null)))
        // Local data is cleared only after the server accepted the logout.
        clearUser()
    }

    /**
     * Keeps the rows of [conversations] in the entry cache, and on the device who each is with (the
     * business's latest author, else the one kept before, else the conversation's name).
     */
    private suspend fun keepEntries(conversations: List<Conversation>) {
        entryCache.putEntries(conversations.map { conversation ->
            val business = conversation.messages.lastOrNull { it.author.type == AuthorType.BUSINESS }?.author
            val kept = listItems.getPersistence(conversation.id)
            val item = ConversationsListUIPersistenceItem(
                conversation.id,
                business?.name ?: kept?.participantName ?: conversation.displayName.orEmpty(),
                business?.avatarUrl ?: kept?.avatarUrl ?: conversation.iconUrl.orEmpty(),
            )
            // The stored row is written only when it differs from the one kept.
            if (item != kept) listItems.setPersistence(item)
            val last = conversation.messages.lastOrNull()?.content
            ConversationEntry(
                conversation.id, item.participantName, item.avatarUrl.ifEmpty { null },
                (last as? MessageContent.Text)?.text ?: (last as? MessageContent.TitledContent)?.title,
                conversation.lastUpdatedAt?.let { Date((it * 1000).toLong()) }, conversation.myself?.unreadCount ?: 0,
            )
        })
    }

    private suspend fun clearUser() {
        entryCache.clear()
        listCleaner.clearAll()
        // KEY_VISIT_TYPE is not among these, so the visit type survives a clear.
        listOf(KEY_USER_ID, KEY_SESSION, KEY_EXTERNAL_ID, KEY_JWT, KEY_LOCALE).forEach { storage.remove(it) }
        state.value = ConversationState()
        cachedPage = null
        accessLevel = AccessLevel.Default
    }

    private suspend fun registerPushToken(token: String) {
        val current = state.value
        val user = current.user
        // With no user yet, the token waits in pendingPushToken and no server call is made.
        if (user == null) {
            // Sent with the client when a user is created or logs in.
            pendingPushToken = token
            return
        }
        effect({ Action.PushTokenUpdateResult(it, token) }) {
            withSession { _, session ->
                api.updatePushToken(user.id, identityProvider.getId(), session, UpdatePushTokenDto(token, config.integration.id))
            }
        }
    }

    private suspend fun messagePage(offset: Int, fromCache: Boolean): ConversationsPagination {
        // The cache is used only when fromCache is set and the offset is 0.
        cachedPage?.takeIf { fromCache && offset == 0 }?.let { return it }
        val (conversations, hasMore) = withSession { user, session -> api.conversations(user.id, session, offset) }
        // Offset 0 replaces the list. Later pages merge: known [a, b] with page [b, c] gives [a,
        // b, c], where b comes from the page.
        val known = if (offset == 0) emptyList() else state.value.conversations
        val merged = known.filter { old -> conversations.none { it.id == old.id } } + conversations
        state.value = state.value.copy(conversations = merged, hasMore = hasMore)
        // Entries are kept for this page's conversations only.
        keepEntries(conversations)
        val page = ConversationsPagination(conversations, hasMore)
        if (offset == 0) cachedPage = page
        return page
    }

    private suspend fun sendMessage(message: Message, conversationId: String): Message {
        (message.content as? MessageContent.FileUploadContent)?.let { return uploadFile(message, it, conversationId) }
        val dto = when (val content = message.content) {
            is MessageContent.Text -> SendMessageDto.Text(
                role = "appUser", metadata = message.metadata, payload = message.payload, text = content.text,
                quotedMessageId = content.quotedMessageId,
            )
            is MessageContent.FormResponse -> SendMessageDto.FormResponse(
                role = "appUser", metadata = message.metadata, payload = message.payload,
                fields = content.fields.map { it.toDto() }, quotedMessageId = content.quotedMessageId,
            )
            else -> throw IllegalArgumentException("${content::class.simpleName} messages cannot be sent")
        }
        // Only text is checked for blankness, and only after the DTO is built; form responses are
        // not checked.
        if (dto is SendMessageDto.Text && dto.text.isBlank()) throw IllegalArgumentException("The message is blank")
        // The first message in the reply takes the local message's localId, so UpdateMessage can
        // later match it.
        val sent = withSession { _, session -> withRetry { api.sendMessage(conversationId, session, dto) } }
            .first().copy(localId = message.localId)
        updateConversation(conversationId) { it.copy(messages = it.messages + sent) }
        return sent
    }

    /** Uploads the file [content] names; the message the server made of it stands for [message]. */
    private suspend fun uploadFile(message: Message, content: MessageContent.FileUploadContent, conversationId: String): Message {
        val sent = withSession { user, session ->
            val upload = Upload(content.uri, content.name, content.size, content.mimeType)
            val messageId = api.uploadFile(conversationId, session, UploadFileDto(Author("appUser", user.id), Metadata(message.metadata.orEmpty()), upload)).messageId
            // Double.MAX_VALUE as beforeTimestamp asks for the latest messages. first throws
            // NoSuchElementException if the uploaded message is not among them.
            api.messages(conversationId, session, Double.MAX_VALUE).first { it.id == messageId }
        }.copy(localId = message.localId)
        updateConversation(conversationId) { it.copy(messages = it.messages + sent) }
        return sent
    }

    private fun addConversation(conversation: Conversation) {
        val current = state.value
        // Any conversation with the same id is removed, and the new one is appended at the end.
        state.value = current.copy(conversations = current.conversations.filter { it.id != conversation.id } + conversation)
    }

    private fun updateConversation(conversationId: String, change: (Conversation) -> Conversation) {
        val current = state.value
        // With no match, every conversation stays as it was.
        state.value = current.copy(conversations = current.conversations.map { if (it.id == conversationId) change(it) else it })
    }

    /** Runs [block] with the signed-in user and session; without user access the action is refused. */
    private suspend fun <R> withSession(block: suspend (AppUser, String) -> R): R {
        val current = state.value
        val user = current.user
        val level = accessLevel
        if (user == null || level !is AccessLevel.User) {
            // Processed directly, not through settle: listeners get its events, but its access
            // level and follow-ups are ignored. The casts expect an Ends holder with a Failure.
            val refused = effects.process(Action.IncorrectAccessLevel)
            notifyEvents(refused.events)
            throw ((refused as ContextHolder.Ends).result as Result.Failure).cause
        }
        // The session token comes from the access level, not from the state.
        return block(user, level.sessionToken)
    }

    /** Retries calls that failed on the network (not those the server refused). */
    private suspend fun <R> withRetry(block: suspend () -> R): R {
        // retry counts retries, not attempts; with maxRetries 2 the block runs at most 3 times.
        var retry = 0
        while (true) {
            try {
                return block()
            } catch (e: ChatApi.HttpException) {
                throw e
            } catch (e: IOException) {
                if (retry >= config.restRetryPolicy.maxRetries) throw e
                retry++
                delay(config.computeRetryDelay(retry))
            }
        }
    }

    private companion object {
        /**
         * Storage keys for the session, which clearUser removes, together with the visit type and
         * locale.
         */
        const val KEY_USER_ID = "APP_USER_ID"
        const val KEY_SESSION = "SESSION_TOKEN"
        const val KEY_EXTERNAL_ID = "EXTERNAL_ID"
        const val KEY_JWT = "JWT"
        const val KEY_VISIT_TYPE = "VISIT_TYPE"
        const val KEY_LOCALE = "LOCALE"
        const val TAG = "ChatRenderer"
    }
}
