// Stands in for com.google.android.gms.nearby.messages.MessagesClient (Google Play services' Nearby Messages, not
// on Maven Central; no radio here): the devices "nearby" are the clients of this process. A published message is
// found by every other client's subscribers, present and later, and lost when it is unpublished.
package com.google.android.gms.nearby.messages

import android.os.Handler
import android.os.Looper
import java.util.concurrent.CopyOnWriteArrayList

class MessagesClient internal constructor() {
    private val published = CopyOnWriteArrayList<Message>()
    private val listeners = CopyOnWriteArrayList<MessageListener>()
    private val main = Handler(Looper.getMainLooper())

    fun publish(message: Message) {
        published += message
        others().forEach { client -> client.listeners.forEach { main.post { it.onFound(message) } } }
    }

    fun unpublish(message: Message) {
        if (published.remove(message)) others().forEach { client -> client.listeners.forEach { main.post { it.onLost(message) } } }
    }

    fun subscribe(listener: MessageListener) {
        listeners += listener
        others().flatMap { it.published }.forEach { main.post { listener.onFound(it) } }
    }

    fun unsubscribe(listener: MessageListener) {
        listeners -= listener
    }

    private fun others() = clients.filter { it !== this }

    internal companion object {
        val clients = CopyOnWriteArrayList<MessagesClient>()
    }
}
