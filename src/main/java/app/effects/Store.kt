package app.effects

import app.mapper.ChatConfig
import app.mapper.ConversationState
import kotlinx.coroutines.flow.StateFlow
import lorlavex.Event
import lorlavex.LorlaVexListener
import lorlavex.Result

/**
 * Holds the chat's state and carries out the actions dispatched to it, one at a time.
 */
interface Store {
    fun stateFlow(): StateFlow<ConversationState>

    /** Carries out [action]; the result's value type is the one the action gives. */
    suspend fun <T> dispatch(action: SupplementaryAction<T>): Result<T>

    fun config(): ChatConfig

    fun notifyEvents(events: List<Event>)

    suspend fun currentConversationState(): ConversationState

    fun identityProvider(): IdentityProvider

    fun addListener(listener: LorlaVexListener)

    fun removeListener(listener: LorlaVexListener)

    /** Stops the store: later dispatches fail and listeners are dropped. */
    fun invalidate()
}
