package lorlavex

/**
 * Failures the chat store reports by kind rather than by the exception that caused them.
 */
sealed class ErrorKind(message: String) : Exception(message) {
    /** The action is not allowed with the current access level (for example nobody is signed in). */
    data object Unknown : ErrorKind("The action cannot be carried out with the current access level")
}
