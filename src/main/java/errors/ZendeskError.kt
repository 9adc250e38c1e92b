package errors

/**
 * Errors the chat SDK reports when it cannot show its screens.
 */
sealed class ZendeskError(override val message: String) : Throwable(message) {
    /** The SDK was used before it was set up. */
    data object Generic : ZendeskError("Zendesk has not been initialized, or its initialization failed.")

    /** The SDK was set up without a working configuration, so no screen can be shown. */
    data object Fallback : ZendeskError("Zendesk is running without a configuration; the screen cannot be shown.")
}
