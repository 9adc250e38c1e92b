package app.leanplum

/**
 * The reply shapes of the Pigeon channels: a success is a one-element list, a failure the
 * three-element list of [wrapError].
 */
object ChannelResults {
    fun wrapResult(result: Any?): List<Any?> = listOf(result)

    fun wrapError(exception: Throwable): List<Any?> = app.leanplum.wrapError(exception)

    /** The error for a channel on which no Dart handler answered. */
    fun createConnectionError(channelName: String): ChannelError =
        ChannelError("channel-error", "Unable to establish connection on channel: '$channelName'.", "")
}
