/*
 * Lists the chat SDK operations the app calls. Most are suspend functions, so callers run them
 * from a coroutine. Those that return a Result report failure inside it. getUser, dispatchEvent,
 * addListener, removeListener and invalidate are ordinary calls. Listeners passed to addListener
 * receive the Event values.
 */
package lorlavex

import app.mapper.ActivityType
import app.mapper.ChatConfig
import app.mapper.Conversation
import app.mapper.ConversationState
import app.mapper.ConversationStatus2
import app.mapper.ConversationsPagination
import app.mapper.Message
import app.mapper.MessageContent2
import app.mapper.SendMode

/**
 * The chat SDK as the app sees it: signing users in and out, their conversations and messages.
 */
interface AuthenticationDelegateProvider {
    suspend fun registerPushToken(token: String)
    suspend fun getVisitType(): Result<SendMode>
    fun getUser(): ChatConfig
    fun dispatchEvent(event: Event)
    /**
     * Signs the user in with a JWT; on success the Result holds the user's conversation state.
     */
    suspend fun loginUser(jwt: String): Result<ConversationState>
    suspend fun getProactiveMessage(proactiveMessageId: Int): Result<MessageContent2>
    suspend fun getConversations(): ConversationState
    suspend fun triggerAction(conversationId: String, actionId: String): Result<Unit>
    /**
     * The proactive message id is nullable here, in getProactiveConversation and in
     * linkProactiveMessage, but required in getProactiveMessage and dismissProactiveMessage.
     */
    suspend fun createUser(proactiveMessageId: Int?): Result<ConversationState>
    suspend fun fetchConversation(conversationId: String): Result<ConversationStatus2>
    suspend fun sendMessage(message: Message, conversationId: String): Result<Message>
    /**
     * beforeTimestamp is a Double, so callers pass the timestamp in that form.
     */
    suspend fun getMessages(conversationId: String, beforeTimestamp: Double): Result<List<Message>>
    suspend fun logoutUser(): Result<Unit>
    suspend fun getProactiveConversation(proactiveMessageId: Int?): Result<Conversation>
    suspend fun getConversationMetadata(conversationId: String): Result<Conversation>
    fun addListener(listener: LorlaVexListener)
    suspend fun linkProactiveMessage(proactiveMessageId: Int?, conversationId: String): Result<Conversation>
    suspend fun sendActivity(activityData: ActivityType, conversationId: String)
    suspend fun dismissProactiveMessage(proactiveMessageId: Int)
    suspend fun updateVisitType(visitType: SendMode)
    suspend fun clearUser()
    suspend fun getMessagePage(offset: Int, fromCache: Boolean): Result<ConversationsPagination>
    suspend fun acknowledgeProactiveMessage(proactiveMessage: MessageContent2)
    suspend fun getUserId(): String
    suspend fun updateMessage(conversationId: String, message: Message)
    suspend fun resetStore()
    /**
     * Takes the same listener instance that was given to addListener.
     */
    fun removeListener(listener: LorlaVexListener)
    fun invalidate()
}
