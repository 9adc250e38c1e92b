/*
 * Coordinates user and conversation state across an in-memory store, a local persistent store and
 * a remote service, driven by user actions and incoming activity events. Most write paths update
 * the in-memory store first and then persist to the local store only messages whose status is
 * Failed, both for the conversation and for every conversation of the current user. Lookups by
 * conversation id go through getPersistedConversation, which checks memory, then the local store,
 * and copies a local hit back into memory. Many operations use that lookup as a precondition and
 * throw ConversationNotFoundException when it yields null. Remote calls take the app user id and
 * token from the in-memory user, and most also take the session id and session token from the
 * local store.
 */
package repository

import account.appUserId
import app.effects.ConnectivityObserver
import app.mapper.ActivityEvent
import app.mapper.ActivityType
import app.mapper.AuthToken
import app.mapper.AuthorType
import app.mapper.ChatConfig
import app.mapper.Conversation
import model.ConversationModel
import app.mapper.ConversationStatus
import app.mapper.ConversationType
import app.mapper.ConversationsPagination
import app.mapper.Message
import model.MessageContent.FileContent
import model.MessageContent.TextContent
import app.mapper.MessageContent2
import app.mapper.MessagePage
import model.MessageStatus
import app.mapper.SendMode
import app.mapper.WaitTimeDataResponse
import java.io.FileNotFoundException
import java.net.UnknownHostException
import java.util.concurrent.TimeUnit
import zendesk.conversationkit.android.internal.exception.CantCreateConversationException
import zendesk.conversationkit.android.internal.exception.ConversationHasNoPreviousMessagesException
import zendesk.conversationkit.android.internal.exception.ConversationNotFoundException
import zendesk.conversationkit.android.internal.exception.MessageAlreadyInConversationException
import zendesk.conversationkit.android.internal.exception.MessageContentIsBlankException
import zendesk.conversationkit.android.internal.exception.MultiConvoDisabledException
import zendesk.conversationkit.android.internal.exception.ProactiveMessageNotFoundException
import zendesk.conversationkit.android.internal.exception.UserAlreadyLoggedInException

/**
 * Holds no state of its own beyond its collaborators; config is read only by createConversation,
 * and connectivityObserver only by refreshConversation and sendMessage.
 */
internal class UserActionProcessorRepository(
    private val inMemoryDataSource: InMemoryDataSource,
    private val localDataSource: LocalDataSource,
    private val remoteDataSource: RemoteDataSource,
    private val config: ChatConfig,
    private val connectivityObserver: ConnectivityObserver,
) {
    /**
     * The lookup runs for every activity type, so it can pull a conversation from the local store
     * into memory even when a read or routing branch is taken; any other activity type returns
     * that looked-up conversation unchanged, or null when it is unknown.
     */
    suspend fun processActivityEventReceived(activityEvent: ActivityEvent): Conversation? {
        val conversation = getPersistedConversation(activityEvent.conversationId)

        return when (activityEvent.activityData) {
            ActivityType.CONVERSATION_READ -> {
                processConversationReadActivity(activityEvent)
            }
            ActivityType.CONVERSATION_ROUTING_QUEUED,
            ActivityType.CONVERSATION_ROUTING_ASSIGNED,
            ActivityType.CONVERSATION_ROUTING_CLEARED,
            -> {
                processConversationRoutingActivity(
                    activityEvent,
                    activityEvent.conversationId,
                )
            }
            else -> conversation
        }
    }

    /**
     * Unlike the paths that go through saveConversation, this one writes the current user and the
     * updated conversation to the local store in full, without trimming them to failed messages.
     */
    private suspend fun processConversationReadActivity(activityEvent: ActivityEvent): Conversation {
        // Throws before any store is touched, so a read event without a role leaves memory and
        // local data unchanged.
        val role =
            activityEvent.role
                ?: throw IllegalArgumentException("Unable to process conversation read activity the activity role is null")

        // The when has no else branch, so it must cover every AuthorType value; USER marks the
        // conversation read for the event's user id, BUSINESS marks it read without a user id, and
        // both pass lastRead.
        val conversation =
            when (role) {
                AuthorType.USER -> {
                    inMemoryDataSource.markConversationReadByUser(
                        activityEvent.conversationId,
                        activityEvent.userId,
                        activityEvent.lastRead,
                    )
                }
                AuthorType.BUSINESS -> {
                    inMemoryDataSource.markConversationRead(
                        activityEvent.conversationId,
                        activityEvent.lastRead,
                    )
                }
            }

        val user = getCurrentUser()
        localDataSource.saveUser(user)
        localDataSource.saveConversation(conversation)
        return conversation
    }

    /**
     * The in-memory store derives the new routing state from the event and returns the updated
     * conversation, which is then persisted in full; the only caller passes the event's own
     * conversationId.
     */
    private suspend fun processConversationRoutingActivity(
        activityEvent: ActivityEvent,
        conversationId: String,
    ): Conversation {
        val conversation = inMemoryDataSource.routeConversation(activityEvent, conversationId)
        localDataSource.saveConversation(conversation)
        return conversation
    }

    /**
     * Only UnknownHostException triggers the single retry; any other exception, or a second
     * UnknownHostException from the retry, propagates to the caller without anything being saved.
     */
    suspend fun refreshConversation(conversationId: String): Conversation {
        val fetchedConversation =
            try {
                // ONE_MINUTE_MILLIS is 60000, so each wait is bounded to one minute.
                connectivityObserver.awaitConnection(
                    ONE_MINUTE_MILLIS,
                )
                remoteDataSource.fetchConversation(
                    appUserId(inMemoryDataSource.getUser()),
                    conversationId,
                    inMemoryDataSource.getUser().token,
                )
            } catch (e: UnknownHostException) {
                // if the host is unknown, wait for the connection again and retry once
                connectivityObserver.awaitConnection(
                    ONE_MINUTE_MILLIS,
                )
                remoteDataSource.fetchConversation(
                    appUserId(inMemoryDataSource.getUser()),
                    conversationId,
                    inMemoryDataSource.getUser().token,
                )
            }
        return saveConversation(fetchedConversation)
    }

    /**
     * Unlike the other remote calls, this one waits for no connection and passes the user's
     * authToken rather than token.
     */
    suspend fun refreshUser(): ConversationModel {
        val loadedUser =
            remoteDataSource.fetchUser(
                appUserId(inMemoryDataSource.getUser()),
                inMemoryDataSource.getUser().authToken,
            )

        saveUser(loadedUser)
        return loadedUser
    }

    /**
     * Removes the conversation only from the local store; an in-memory copy stays, so
     * getPersistedConversation can still return it.
     */
    suspend fun deleteConversation(conversationId: String) {
        localDataSource.deleteConversation(conversationId)
    }

    /**
     * Returns the in-memory store's saved version, while the failed-message filter is applied to
     * the conversation as passed in.
     */
    private suspend fun saveConversation(conversation: Conversation): Conversation {
        val savedConversation = inMemoryDataSource.saveConversation(conversation)
        saveUserFailedMessages(getCurrentUser())
        saveFailedMessages(conversation)
        return savedConversation
    }

    /**
     * The conversation is always written, even with an empty list; for example, three messages
     * with one Failed are persisted as the same conversation holding only that one message.
     */
    private suspend fun saveFailedMessages(conversation: Conversation) {
        val failedMessages = conversation.messages.filter { it.status is MessageStatus.Failed }
        localDataSource.saveConversation(conversation.copy(messages = failedMessages))
    }

    /**
     * Metadata is applied through the in-memory store, while the local store receives the
     * conversation exactly as given.
     */
    private suspend fun saveConversationWithMetadata(
        conversation: Conversation,
        metadata: Map<String, Any>?,
    ) {
        inMemoryDataSource.updateMetadata(conversation, metadata)
        localDataSource.saveConversation(conversation)
    }

    private suspend fun saveUser(newUser: ConversationModel) {
        inMemoryDataSource.saveUser(newUser)
        saveUserFailedMessages(newUser)
    }

    /**
     * Keeps every conversation but trims each one's messages; a user with two conversations
     * holding zero and two failed messages is stored with both conversations, the first with an
     * empty list.
     */
    private suspend fun saveUserFailedMessages(user: ConversationModel) {
        val failedMessages =
            user.conversations.map {
                val failedMessagesForConversation = it.messages.filter { message -> message.status is MessageStatus.Failed }
                it.copy(messages = failedMessagesForConversation)
            }
        localDataSource.saveUser(user.copy(conversations = failedMessages))
    }

    /**
     * Sends only activityData.type together with the session credentials; nothing is changed
     * locally and no connection wait is done.
     */
    suspend fun sendActivityData(
        activityData: ActivityType,
        conversationId: String,
    ) {
        remoteDataSource.sendActivity(
            appUserId(getCurrentUser()),
            conversationId,
            getCurrentUser().token,
            localDataSource.getSessionId(),
            localDataSource.getSessionToken(),
            activityData.type,
        )
    }

    /**
     * The existence check sits outside the try, so ConversationNotFoundException propagates
     * without any message being marked failed.
     */
    suspend fun sendMessage(
        message: Message,
        conversationId: String,
    ): Message {
        getPersistedConversation(
            conversationId,
        ) ?: throw ConversationNotFoundException()
        return try {
            connectivityObserver.awaitConnection(ONE_MINUTE_MILLIS)
            val sentMessage =
                sendMessageRestRequest(message, conversationId)
            // The in-memory message identified by the original localId is replaced with the
            // server's version.
            val updatedConversation =
                inMemoryDataSource.updateConversationMessage(
                    conversationId,
                    sentMessage,
                    message.localId,
                )
            saveFailedMessages(updatedConversation)
            saveUserFailedMessages(getCurrentUser())
            sentMessage
        } catch (exception: MessageAlreadyInConversationException) {
            throw exception
        } catch (throwable: Throwable) {
            val failedMessage =
                message.copy(
                    status = MessageStatus.fromException(throwable),
                )

            // The failed status is written only to memory here; the local store is not updated on
            // this path.
            inMemoryDataSource.updateConversationMessage(
                conversationId,
                failedMessage,
                message.localId,
            )
            throw throwable
        }
    }

    /**
     * FileContent goes to the file endpoint along with the content itself; every other content
     * type, TextContent included, goes to the text endpoint. The two calls take their arguments in
     * different orders.
     */
    @Throws(FileNotFoundException::class)
    private suspend fun sendMessageRestRequest(
        message: Message,
        conversationId: String,
    ): Message {
        val messageContent = message.content

        return if (messageContent is FileContent) {
            remoteDataSource.sendFileMessage(
                appUserId(getCurrentUser()),
                conversationId,
                getCurrentUser().token,
                message.created,
                message.localId,
                localDataSource.getSessionId(),
                localDataSource.getSessionToken(),
                messageContent,
                message,
            )
        } else {
            remoteDataSource.sendTextMessage(
                appUserId(getCurrentUser()),
                conversationId,
                message.created,
                message.localId,
                message,
                getCurrentUser().token,
                localDataSource.getSessionId(),
                localDataSource.getSessionToken(),
            )
        }
    }

    /**
     * Posts the action id with the session credentials; no local state changes.
     */
    suspend fun sendPostbackAction(
        conversationId: String,
        actionId: String,
    ) {
        remoteDataSource.sendPostback(
            appUserId(getCurrentUser()),
            conversationId,
            getCurrentUser().token,
            localDataSource.getSessionId(),
            localDataSource.getSessionToken(),
            actionId,
        )
    }

    /**
     * This and the next three methods forward their argument to the local store unchanged.
     */
    suspend fun saveIntegrationId(integrationId: String) {
        localDataSource.saveIntegrationId(integrationId)
    }

    suspend fun saveProactiveMessage(proactiveMessage: MessageContent2) {
        localDataSource.saveProactiveMessage(proactiveMessage)
    }

    suspend fun savePushToken(pushToken: String) {
        localDataSource.savePushToken(pushToken)
    }

    suspend fun saveVisitType(visitType: SendMode) {
        localDataSource.saveVisitType(visitType)
    }

    suspend fun isLoggedIn(): Boolean {
        return inMemoryDataSource.isLoggedIn()
    }

    /**
     * Sends only the app user id and the locale, with no token or session credentials.
     */
    suspend fun updateAppUserLocale(deviceLocale: String) {
        remoteDataSource.updateLocale(
            appUserId(getCurrentUser()),
            deviceLocale,
        )
    }

    /**
     * The message is appended in memory, and then the current user and the returned conversation
     * are persisted trimmed to their failed messages.
     */
    @Throws(ConversationNotFoundException::class, MessageAlreadyInConversationException::class)
    suspend fun updateConversation(
        conversationId: String,
        newMessage: Message,
    ): Conversation {
        getPersistedConversation(conversationId) ?: throw ConversationNotFoundException()
        val conversation =
            inMemoryDataSource.appendMessage(
                conversationId,
                newMessage,
            )
        saveUserFailedMessages(getCurrentUser())
        saveFailedMessages(conversation)
        return conversation
    }

    /**
     * Both status and metadata are replaced outright, so a null metadata clears what was stored;
     * the result is saved in full to memory and to the local store.
     */
    @Throws(ConversationNotFoundException::class)
    suspend fun updateConversationById(
        conversationId: String,
        status: ConversationStatus,
        metadata: Map<String, Any>?,
    ): Conversation {
        val conversation = getPersistedConversation(conversationId) ?: throw ConversationNotFoundException()
        val updatedConversation = conversation.copy(status = status, metadata = metadata)
        inMemoryDataSource.saveConversation(updatedConversation)
        localDataSource.saveConversation(updatedConversation)
        return updatedConversation
    }

    /**
     * Does no existence check; the remote result is passed on together with the caller's metadata.
     */
    suspend fun updateConversationMetadata(
        conversationId: String,
        metadata: Map<String, Any>?,
    ) {
        val result: Conversation =
            remoteDataSource.updateMetadata(
                localDataSource.getSessionId(),
                localDataSource.getSessionToken(),
                appUserId(getCurrentUser()),
                conversationId,
                metadata,
                getCurrentUser().token,
            )

        saveConversationWithMetadata(result, metadata)
    }

    /**
     * Updates only memory; the local store is not written.
     */
    @Throws(ConversationNotFoundException::class)
    suspend fun updateDownloadingAttachment(
        conversationId: String,
        message: Message,
    ): Conversation {
        getPersistedConversation(conversationId) ?: throw ConversationNotFoundException()
        return inMemoryDataSource.updateMessageAttachment(conversationId, message)
    }

    /**
     * Adds a Pending file message in memory only, keyed by the caller's messageId.
     */
    suspend fun saveFileMessage(
        fileName: String,
        messageId: String,
        conversationId: String,
    ): Conversation {
        return inMemoryDataSource.addFileMessage(
            fileName,
            MessageStatus.Pending(),
            messageId,
            conversationId,
        )
    }

    /**
     * Same as saveFileMessage but with a Failed status; this method does not persist it to the
     * local store.
     */
    suspend fun saveFailedFileMessage(
        fileName: String,
        messageId: String,
        conversationId: String,
    ): Conversation {
        return inMemoryDataSource.addFileMessage(
            fileName,
            MessageStatus.Failed(),
            messageId,
            conversationId,
        )
    }

    /**
     * Passes the session id but neither the session token nor the user token.
     */
    suspend fun updatePushToken(pushNotificationToken: String) {
        remoteDataSource.updatePushToken(
            appUserId(getCurrentUser()),
            localDataSource.getSessionId(),
            pushNotificationToken,
        )
    }

    suspend fun setReAuthenticationRequired(reAuthenticateUser: Boolean) {
        inMemoryDataSource.setReAuthenticationRequired(reAuthenticateUser)
    }

    /**
     * Memory receives the user with the new jwt in full, while the local store gets the copy
     * trimmed to failed messages.
     */
    suspend fun updateUserJwt(newJWT: String) {
        val user = inMemoryDataSource.getUser()
        val updatedUser =
            user.copy(
                jwt = newJWT,
            )
        inMemoryDataSource.saveUser(updatedUser)
        saveUserFailedMessages(updatedUser)
    }

    suspend fun dismissProactiveMessage(proactiveMessageId: Int) {
        localDataSource.dismissProactiveMessage(proactiveMessageId)
    }

    suspend fun clearLocalData() {
        localDataSource.clearLocalData()
    }

    suspend fun createConversation(
        proactiveMessageId: Int?,
        metadata: Map<String, Any>?,
    ): Conversation {
        // Limits apply only when the user already has conversations; for example, with one
        // existing conversation, multi-convo enabled and canCreate false,
        // CantCreateConversationException is thrown.
        if (inMemoryDataSource.getUser().conversations.isNotEmpty()) {
            val conversationCreationModel = config.getConversationCreation()
            val canCreateNewConversation: Boolean = conversationCreationModel.canCreate()
            val isConvoEnabled: Boolean =
                config.getMultiConvo().isEnabled()

            // Checked before canCreate, so when both fail MultiConvoDisabledException is the one
            // thrown.
            if (isConvoEnabled.not()) {
                throw MultiConvoDisabledException()
            }

            if (canCreateNewConversation.not()) {
                throw CantCreateConversationException()
            }
        }
        // Null when no id is given or when no proactive message with that id is stored locally.
        val signedCampaignData: String? =
            getProactiveCampaignData(
                proactiveMessageId,
            )

        return saveConversation(
            createConversationFromNetwork(
                signedCampaignData = signedCampaignData,
                metadata = metadata,
            ),
        )
    }

    /**
     * Defaults to a PERSONAL conversation; the only caller passes only campaign data and metadata.
     */
    private suspend fun createConversationFromNetwork(
        conversationType: ConversationType = ConversationType.PERSONAL,
        signedCampaignData: String? = null,
        metadata: Map<String, Any>? = null,
    ): Conversation {
        return remoteDataSource.createConversation(
            appUserId(getCurrentUser()),
            conversationType,
            signedCampaignData,
            metadata,
            localDataSource.getSessionId(),
            localDataSource.getSessionToken(),
            getCurrentUser().token,
        )
    }

    @Throws(
        ConversationNotFoundException::class,
        MessageAlreadyInConversationException::class,
        MessageContentIsBlankException::class,
    )
    /**
     * For TextContent, blank text such as three spaces throws MessageContentIsBlankException from
     * inside require's message lambda; other content types skip the check.
     */
    suspend fun createPendingMessage(
        conversationId: String,
        message: Message,
    ): Message {
        (message.content as? TextContent)?.let { content ->
            require(content.text.isNotBlank()) { throw MessageContentIsBlankException() }
        }

        // The message is added in memory only, and the stored message is returned.
        getPersistedConversation(conversationId) ?: throw ConversationNotFoundException()
        return inMemoryDataSource.addMessage(conversationId, message)
    }

    /**
     * Same fetch as refreshConversation but without the connection wait or the retry.
     */
    suspend fun getConversationRemotely(conversationId: String): Conversation {
        val conversation =
            remoteDataSource.fetchConversation(
                appUserId(inMemoryDataSource.getUser()),
                conversationId,
                inMemoryDataSource.getUser().token,
            )

        return saveConversation(conversation)
    }

    suspend fun getConversations(
        offset: Int,
        fromCache: Boolean,
    ): ConversationsPagination {
        // An empty cache falls back to a remote fetch at offset 0 whatever offset was asked for;
        // for example, getConversations(20, true) with nothing cached fetches from offset 0.
        return if (fromCache) {
            if (inMemoryDataSource.getConversations().isEmpty()) {
                getConversations(0, false)
            } else {
                // Cached results are returned with the second pagination field set to false.
                ConversationsPagination(inMemoryDataSource.getConversations(), false)
            }
        } else {
            val result =
                remoteDataSource.getConversations(
                    appUserId(inMemoryDataSource.getUser()),
                    inMemoryDataSource.getUser().token,
                    offset,
                )

            // Remote results go only to memory, not to the local store.
            inMemoryDataSource.saveConversations(result.conversations)
            result
        }
    }

    /**
     * A null id returns null without consulting either store.
     */
    suspend fun getPersistedConversation(conversationId: String?): Conversation? {
        if (conversationId == null) {
            return null
        }

        val inMemoryConversation = inMemoryDataSource.getConversation(conversationId)
        if (inMemoryConversation != null) {
            return inMemoryConversation
        }

        // A conversation found only locally is copied into memory so later lookups hit memory
        // first.
        localDataSource.getConversation(conversationId)?.let { localConversation ->
            inMemoryDataSource.saveConversation(localConversation)
            return localConversation
        }

        return null
    }

    private suspend fun getProactiveCampaignData(proactiveMessageId: Int?): String? {
        return if (proactiveMessageId == null) {
            null
        } else {
            localDataSource.getProactiveMessage(proactiveMessageId)?.campaignData
        }
    }

    /**
     * Throws when the local store has no proactive message with this id.
     */
    @Throws(ProactiveMessageNotFoundException::class)
    suspend fun getProactiveMessage(proactiveMessageId: Int): MessageContent2 {
        return localDataSource.getProactiveMessage(proactiveMessageId)
            ?: throw ProactiveMessageNotFoundException()
    }

    /**
     * A null proactiveMessageId sends null campaign data; the result goes through
     * saveConversation.
     */
    suspend fun getProactiveMessageConversation(
        proactiveMessageId: Int?,
        conversationId: String,
    ): Conversation {
        val conversation =
            remoteDataSource.fetchProactiveConversation(
                appUserId(getCurrentUser()),
                conversationId,
                getProactiveCampaignData(proactiveMessageId),
                getCurrentUser().token,
                localDataSource.getSessionId(),
                localDataSource.getSessionToken(),
            )
        return saveConversation(conversation)
    }

    /**
     * Reads memory only; the local store's cached user is consulted only by login.
     */
    suspend fun getCurrentUser(): ConversationModel {
        return inMemoryDataSource.getUser()
    }

    suspend fun getVisitType(): SendMode {
        return localDataSource.getVisitType()
    }

    /**
     * Needs only the app user id; no token or session is passed.
     */
    suspend fun getWaitTimeForConversation(conversationId: String): WaitTimeDataResponse {
        return remoteDataSource.getWaitTime(
            appUserId(inMemoryDataSource.getUser()),
            conversationId,
        )
    }

    /**
     * Requires a known conversation whose hasPrevious is true, checked in that order, before any
     * network call.
     */
    suspend fun loadMoreMessages(
        conversationId: String,
        beforeTimestamp: Double,
    ): MessagePage {
        val conversation: Conversation = getPersistedConversation(conversationId) ?: throw ConversationNotFoundException()

        if (conversation.hasPrevious.not()) {
            throw ConversationHasNoPreviousMessagesException()
        }

        val previousMessages =
            remoteDataSource.loadMessages(
                appUserId(getCurrentUser()),
                conversationId,
                beforeTimestamp,
            )

        // A null hasMore is treated as false, so the conversation is stored as having no earlier
        // messages.
        val updatedConversation =
            inMemoryDataSource.updateMessages(
                conversationId,
                previousMessages.messages,
                previousMessages.hasMore ?: false,
            )
        saveUserFailedMessages(getCurrentUser())
        saveFailedMessages(updatedConversation)
        // Returns the fetched page rather than the updated conversation.
        return previousMessages
    }

    @Throws(UserAlreadyLoggedInException::class)
    suspend fun login(jwt: String): ConversationModel {
        // check if user is already logged and don't make network call
        val cachedUser: ConversationModel = getCurrentUser()
        val currentUserJwt: String? = cachedUser.jwt
        // Throws when the cached JWT equals the given one and isLoggedIn() is true. Otherwise the
        // login request goes out with the current session id, session token, cached user token and
        // client id.
        if ((currentUserJwt == jwt) && isLoggedIn()) {
            throw UserAlreadyLoggedInException()
        }

        // The token comes from the locally cached user, while the client id comes from the
        // in-memory user; a missing cached user sends a null token.
        val currentSessionId: String = localDataSource.getSessionId()
        val currentSessionToken: String = localDataSource.getSessionToken()
        val currentToken: String? = localDataSource.getCachedUser()?.token
        val currentClientId: String? = getCurrentUser().clientId

        val user = remoteDataSource.login(jwt, currentSessionId, currentToken, currentSessionToken, currentClientId)

        // save the user after a successful login and clear the re-authentication flag
        saveUser(user)
        setReAuthenticationRequired(reAuthenticateUser = false)
        return user
    }

    /**
     * Returns without a network call unless the current auth token is a Jwt; no local or in-memory
     * data is cleared here.
     */
    suspend fun logout() {
        val authToken = getCurrentUser().authToken
        if (authToken !is AuthToken.Jwt) return
        remoteDataSource.logout(
            jwt = authToken.value,
            appUserToken = getCurrentUser().token,
            sessionId = localDataSource.getSessionId(),
            sessionToken = localDataSource.getSessionToken(),
        )
    }

    companion object {
        /**
         * Evaluates to 60000 and bounds every connectivity wait in this class.
         */
        private val ONE_MINUTE_MILLIS = TimeUnit.MINUTES.toMillis(1)
    }
}
