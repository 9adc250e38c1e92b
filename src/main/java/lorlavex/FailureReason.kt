package lorlavex

/**
 * Why a result is a failure when no cause was given.
 */
sealed class FailureReason(message: String) : Exception(message) {
    /** The processing of an effect ended without giving a result. */
    data object ResultDefault : FailureReason("The effect gave no result")
}
