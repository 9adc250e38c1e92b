package app.effects

import lorlavex.Event
import lorlavex.FailureReason.ResultDefault
import lorlavex.Result

/**
 * An Effect's processing ends with a Result (Ends) or needs followingAction run first (Continues).
 * An Ends built without a result reports Result.Failure(ResultDefault), so a success must always
 * be passed explicitly.
 */
sealed class ContextHolder(
    open val newAccessLevel: AccessLevel?,
    open val events: List<Event>,
    open val supplementaryActions: List<SupplementaryAction<*>>,
) {
    /**
     * Represents the processing of an Effect which explicitly provides a Result.
     */
    data class Ends(
        override val newAccessLevel: AccessLevel? = null,
        override val events: List<Event> = emptyList(),
        override val supplementaryActions: List<SupplementaryAction<*>> = emptyList(),
        val result: Result<Any?> = Result.Failure(ResultDefault),
    ) : ContextHolder(newAccessLevel, events, supplementaryActions)

    /**
     * Represents the processing of an Effect which provides a SupplementaryAction which needs to be run before a Result can be given.
     */
    data class Continues(
        override val newAccessLevel: AccessLevel? = null,
        override val events: List<Event> = emptyList(),
        override val supplementaryActions: List<SupplementaryAction<*>> = emptyList(),
        val followingAction: SupplementaryAction<*>,
    ) : ContextHolder(newAccessLevel, events, supplementaryActions)
}
