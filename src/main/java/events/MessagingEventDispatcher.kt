/*
 * Wraps each send call's arguments in a MessagingEvent and hands it, on the caller's thread, to
 * every listener registered at that moment, in the order they were added.
 */
package events

import messages.ShownMessage
import java.util.concurrent.CopyOnWriteArrayList
import javax.inject.Inject
import javax.inject.Singleton

/** Passes the messaging screens' events on to the app's listeners, in the order they happen. */
@Singleton
class MessagingEventDispatcher @Inject constructor() {
    /**
     * Copy-on-write, so a listener may add or remove listeners during a dispatch; that dispatch
     * still runs over the earlier list.
     */
    private val listeners = CopyOnWriteArrayList<(MessagingEvent) -> Unit>()

    fun addListener(listener: (MessagingEvent) -> Unit) {
        listeners += listener
    }

    fun removeListener(listener: (MessagingEvent) -> Unit) {
        // Removes by equality, so pass the same lambda reference that was added.
        listeners -= listener
    }

    fun sendMessagesShown(conversationId: String, messages: List<ShownMessage>) =
        dispatch(MessagingEvent.MessagesShown(conversationId, messages))

    fun sendWaitTimeBannerShown(conversationId: String) = dispatch(MessagingEvent.WaitTimeBannerShown(conversationId))

    fun sendWaitTimeBannerHidden(conversationId: String) = dispatch(MessagingEvent.WaitTimeBannerHidden(conversationId))

    private fun dispatch(event: MessagingEvent) = listeners.forEach { it(event) }
}
