package app.effects

import lorlavex.Event

/**
 * Collects the events that one effect maps to, in the order they are added.
 */
class EventBuilder(block: EventBuilder.() -> Unit) {
    private val events = mutableListOf<Event>()

    init {
        block()
    }

    fun add(event: () -> Event) {
        events.add(event())
    }

    /** Adds the event made from [item] when there is one. */
    fun <T> addEach(item: T?, event: (T) -> Event) {
        if (item != null) events.add(event(item))
    }

    fun toList(): List<Event> = events.toList()
}
