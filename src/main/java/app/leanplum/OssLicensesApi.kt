/*
 * Declares the license source that Dart can query and wires it to a single message channel. setUp
 * registers a handler that replies with the license list. When no implementation is given, it
 * clears the handler instead. The codec is created on first use.
 */
package app.leanplum

import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MessageCodec

interface OssLicensesApi  {

    val licenses: List<OSSLicense>
    /** The codec used by OssLicensesApi. */
    companion object Setup { 
        val codec : MessageCodec<Any?> by lazy(CodecLazyInit)

        /** Sets up an instance of `OssLicensesApi` to handle messages through the `binaryMessenger`. */
        @Suppress("UNCHECKED_CAST")
        fun setUp(binaryMessenger: BinaryMessenger, api: OssLicensesApi?, messageChannelSuffix: String = "") {
            // A suffix of x makes the channel name end in .x; an empty suffix leaves the name
            // unchanged.
            val separatedMessageChannelSuffix = if (messageChannelSuffix.isNotEmpty()) ".$messageChannelSuffix" else ""
            run {
            val channel = BasicMessageChannel<Any?>(binaryMessenger, "dev.flutter.pigeon.flutter_bp_module.OSSLicensesMethodChannel.getNativeLibraries$separatedMessageChannelSuffix", codec)
                if (api != null) {
                    channel.setMessageHandler { _, reply -> 
                        var wrapped: List<Any?>
                        try {
                            // A successful reply is a one-element list holding the licenses. Any
                            // throwable instead yields the three-element error list.
                            wrapped = listOf<Any?>(api.licenses)
                        } catch (exception: Throwable) {
                            wrapped = wrapException(exception)
                        }
                        reply.reply(wrapped)
                    }
                } else {
                    channel.setMessageHandler(null)
                }
            }
        }
    }
}
