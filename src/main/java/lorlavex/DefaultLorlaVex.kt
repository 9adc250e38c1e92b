/*
 * Implements AuthenticationDelegateProvider as a thin layer over a Store. Most suspend methods
 * wrap their arguments in a SupplementaryAction and return whatever the store's dispatch yields.
 * Listeners, configuration, identity, events and invalidation go straight to matching store
 * methods. A mutex makes login, user creation and logout wait for one another; no other call takes
 * it.
 */
package lorlavex

import app.effects.Store
import app.effects.SupplementaryAction
import app.mapper.ActivityType
import app.mapper.Conversation
import app.mapper.ConversationState
import app.mapper.ConversationStatus2
import app.mapper.ConversationsPagination
import app.mapper.Message
import app.mapper.MessageContent2
import app.mapper.SendMode
import app.metadata.ConversationMetadataService
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class DefaultLorlaVex(
    private val lorlaVexStore: Store,
    private val conversationMetadataService: ConversationMetadataService
) : AuthenticationDelegateProvider {

    // Serializes login, user creation and logout.
    private val mutex = Mutex()
    private val state = lorlaVexStore.stateFlow()

    override suspend fun registerPushToken(token: String) {
        lorlaVexStore.dispatch(SupplementaryAction.RegisterPushToken(token))
    }

    override suspend fun getVisitType(): Result<SendMode> {
        return lorlaVexStore.dispatch(SupplementaryAction.GetVisitType)
    }

    override fun getUser() = lorlaVexStore.config()

    /**
     * Wraps the single event in a one-element list because the store's notifyEvents takes a list.
     */
    override fun dispatchEvent(event: Event) = lorlaVexStore.notifyEvents(listOf(event))

    override suspend fun loginUser(jwt: String): Result<ConversationState> {
        // The return inside withLock leaves the function while holding the lock, and withLock
        // releases the mutex on that return or on an exception. The Mutex is not reentrant, so
        // calling createUser or logoutUser from code already holding it would suspend forever.
        mutex.withLock { return lorlaVexStore.dispatch(SupplementaryAction.LoginUser(jwt)) }
    }

    override suspend fun getProactiveMessage(proactiveMessageId: Int): Result<MessageContent2> {
        return lorlaVexStore.dispatch(SupplementaryAction.GetProactiveMessage(proactiveMessageId))
    }

    /**
     * Reads the store's current state directly instead of dispatching an action.
     */
    override suspend fun getConversations() = lorlaVexStore.currentConversationState()

    override suspend fun triggerAction(conversationId: String, actionId: String): Result<Unit> {
        return lorlaVexStore.dispatch(SupplementaryAction.TriggerAction(conversationId, actionId))
    }

    override suspend fun createUser(proactiveMessageId: Int?): Result<ConversationState> {
        // Takes the same lock as loginUser, so a user creation starts only after a running login
        // or logout finishes.
        mutex.withLock { return lorlaVexStore.dispatch(SupplementaryAction.CreateUser(proactiveMessageId)) }
    }


    override suspend fun fetchConversation(conversationId: String): Result<ConversationStatus2> {
        return lorlaVexStore.dispatch(SupplementaryAction.FetchConversation(conversationId))
    }

    override suspend fun sendMessage(message: Message, conversationId: String): Result<Message> {
        return lorlaVexStore.dispatch(SupplementaryAction.SendMessage(message, conversationId))
    }

    override suspend fun getMessages(conversationId: String, beforeTimestamp: Double): Result<List<Message>> {
        return lorlaVexStore.dispatch(SupplementaryAction.GetMessages(conversationId, beforeTimestamp))
    }

    override suspend fun logoutUser(): Result<Unit> {
        mutex.withLock { return lorlaVexStore.dispatch(SupplementaryAction.LogoutUser) }
    }

    override suspend fun getProactiveConversation(proactiveMessageId: Int?): Result<Conversation> {
        return lorlaVexStore.dispatch(SupplementaryAction.GetProactiveConversation(proactiveMessageId))
    }

    override suspend fun getConversationMetadata(conversationId: String): Result<Conversation> {
        return lorlaVexStore.dispatch(SupplementaryAction.GetConversationMetadata(conversationId))
    }

    override fun addListener(listener: LorlaVexListener) = lorlaVexStore.addListener(listener)

    /**
     * The action takes conversationId first, the reverse of this method's parameter order.
     */
    override suspend fun linkProactiveMessage(proactiveMessageId: Int?, conversationId: String): Result<Conversation> {
        return lorlaVexStore.dispatch(SupplementaryAction.LinkProactiveMessage(conversationId, proactiveMessageId))
    }

    /**
     * The value returned by dispatch is dropped here and in the other Unit-returning methods
     * below, so only a thrown exception reaches the caller.
     */
    override suspend fun sendActivity(activityData: ActivityType, conversationId: String) {
        lorlaVexStore.dispatch(
            SupplementaryAction.SendActivity(activityData, conversationId)
        )
    }

    override suspend fun dismissProactiveMessage(proactiveMessageId: Int) {
        lorlaVexStore.dispatch(
            SupplementaryAction.DismissProactiveMessage(proactiveMessageId)
        )
    }

    override suspend fun updateVisitType(visitType: SendMode) {
        lorlaVexStore.dispatch(
            SupplementaryAction.UpdateVisitType(visitType)
        )
    }

    /**
     * Runs outside the mutex, unlike logoutUser, so it may interleave with a login, user creation
     * or logout in progress; resetStore behaves the same way.
     */
    override suspend fun clearUser() {
        lorlaVexStore.dispatch(SupplementaryAction.ClearUser)
    }

    /**
     * offset and fromCache are passed through unchanged; nothing here applies paging or cache
     * rules.
     */
    override suspend fun getMessagePage(offset: Int, fromCache: Boolean): Result<ConversationsPagination> {
        return lorlaVexStore.dispatch(SupplementaryAction.GetMessagePage(offset, fromCache))
    }

    override suspend fun acknowledgeProactiveMessage(proactiveMessage: MessageContent2) {
        lorlaVexStore.dispatch(
            SupplementaryAction.AcknowledgeProactiveMessage(proactiveMessage)
        )
    }

    /**
     * Reads the id from the store's identity provider without dispatching or locking, so it is not
     * ordered against a login holding the mutex.
     */
    override suspend fun getUserId(): String = lorlaVexStore.identityProvider().getId()

    override suspend fun updateMessage(conversationId: String, message: Message) {
        lorlaVexStore.dispatch(
            SupplementaryAction.UpdateMessage(
                conversationId, message
            )
        )
    }

    override suspend fun resetStore() {
        lorlaVexStore.dispatch(SupplementaryAction.ResetStore)
    }
    override fun removeListener(listener: LorlaVexListener) = lorlaVexStore.removeListener(listener)

    /**
     * Passed straight to the store like the listener methods; it neither suspends nor locks.
     */
    override fun invalidate() = lorlaVexStore.invalidate()

}
