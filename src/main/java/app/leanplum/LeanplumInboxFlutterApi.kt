/*
 * Sends the current inbox messages from native code to Flutter and turns Flutter's reply into a
 * Result. onInboxChanged builds the channel name and sends the list, and dispatchInboxChanged
 * decodes the reply for the caller's callback.
 */
package app.leanplum

import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MessageCodec

/**
 * When messageChannelSuffix is non-empty, it is appended after a dot to the channel name, and it
 * must match the suffix the Dart side registered.
 */
class LeanplumInboxFlutterApi(
    private val binaryMessenger: BinaryMessenger,
    private val messageChannelSuffix: String = ""
) {
    companion object {
        /** The codec used by LeanplumInboxFlutterApi. */
        val codec: MessageCodec<Any?> by lazy {
            InboxMessageCodec
        }

        private fun dispatchInboxChanged(
            callback: (Result<Unit>) -> Unit,
            channelName: String,
            response: Any?
        ) {
            // A list with more than one element is read as an error made of code, message and
            // details, and a shorter list means success. Anything else, including a null reply,
            // becomes a connection error for channelName.
            when (response) {
                is List<*> -> {
                    if (response.size > 1) {
                        callback(
                            Result.failure(
                                ChannelError(
                                    response[0] as String,
                                    response[1] as String,
                                    response[2] as String?
                                )
                            )
                        )
                    } else {
                        callback(Result.success(Unit))
                    }
                }

                else -> {
                    callback(Result.failure(ChannelResults.createConnectionError(channelName)))
                }
            }
        }
    }

    /** Inform Flutter about new Inbox messages. */
    fun onInboxChanged(
        messagesArg: List<LeanplumInboxMessage2>,
        callback: (Result<Unit>) -> Unit
    ) {
        val separatedMessageChannelSuffix =
            if (messageChannelSuffix.isNotEmpty()) ".$messageChannelSuffix" else ""
        val channelName =
            "dev.flutter.pigeon.flutter_bp_module.LeanplumInboxFlutterChannel.onInboxChanged$separatedMessageChannelSuffix"
        val channel = BasicMessageChannel(
            binaryMessenger,
            channelName,
            codec
        )
        // The whole message list is sent as the single positional argument.
        channel.send(listOf<Any?>(messagesArg)
        ) {
            dispatchInboxChanged(
                callback,
                channelName,
                it
            )
        }
    }
}
