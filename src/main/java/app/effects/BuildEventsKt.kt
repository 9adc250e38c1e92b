/*
 * Hands an EventBuilder block to a new EventBuilder and returns its event list.
 */
package app.effects

import lorlavex.Event

internal fun buildEvents(builder: EventBuilder.() -> Unit): List<Event> =
    EventBuilder(builder).toList()
