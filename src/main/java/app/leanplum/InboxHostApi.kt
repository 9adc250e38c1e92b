/*
 * Defines the inbox operations Flutter can call on the native side and wires them to message
 * channels. setUp creates one BasicMessageChannel per operation, named by the operation plus an
 * optional suffix. It installs a wrapper that unpacks the positional argument list, calls the
 * InboxHostApi implementation and replies with a list built by ChannelResults. downloadMessages
 * and downloadInboxMessageContent reply when the implementation invokes its callback, while the
 * two by-id operations run synchronously and turn a thrown exception into an error reply. Passing
 * a null api removes all four handlers.
 */
package app.leanplum

import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MessageCodec

/** Generated interface from Pigeon that represents a handler of messages from Flutter. */
interface InboxHostApi {
  /**
   * The reply to Flutter is sent only when the implementation invokes callback, so the Dart call
   * stays pending until then.
   */
  fun downloadMessages(callback: (Result<Unit>) -> Unit)
  fun readMessageById(id: String)
  fun removeMessageById(id: String)
  /**
   * A successful null content is a valid result and is sent to Flutter as null.
   */
  fun downloadInboxMessageContent(fileName: String, callback: (Result<String?>) -> Unit)

  companion object {
    /** The codec used by InboxHostApi. */
    val codec: MessageCodec<Any?> by lazy {
      // Both directions use InboxMessageCodec, so the Dart side must use a codec that encodes
      // values the same way.
      InboxMessageCodec
    }
    /** Sets up an instance of `InboxHostApi` to handle messages through the `binaryMessenger`. */
    @JvmOverloads
    fun setUp(binaryMessenger: BinaryMessenger, api: InboxHostApi?, messageChannelSuffix: String = "") {
      // A suffix such as "beta" becomes ".beta" and is appended to each channel name; an empty
      // suffix leaves the names unchanged.
      val separatedMessageChannelSuffix = if (messageChannelSuffix.isNotEmpty()) ".$messageChannelSuffix" else ""
      run {
        // Each channel name must match the Dart side exactly for messages to arrive.
        val channel = BasicMessageChannel<Any?>(binaryMessenger, "dev.flutter.pigeon.flutter_bp_module.LeanplumInboxMethodChannel.downloadMessages$separatedMessageChannelSuffix", codec)
        if (api != null) {
          channel.setMessageHandler { message, reply -> wrapDownloadMessages(api, message, reply) }
        } else {
          // With a null api the handler is cleared, so messages on this channel are no longer
          // delivered here.
          channel.setMessageHandler(null)
        }
      }
      run {
        val channel = BasicMessageChannel<Any?>(binaryMessenger, "dev.flutter.pigeon.flutter_bp_module.LeanplumInboxMethodChannel.readMessageById$separatedMessageChannelSuffix", codec)
        if (api != null) {
          channel.setMessageHandler { message, reply -> wrapReadMessageById(api, message, reply) }
        } else {
          channel.setMessageHandler(null)
        }
      }
      run {
        val channel = BasicMessageChannel<Any?>(binaryMessenger, "dev.flutter.pigeon.flutter_bp_module.LeanplumInboxMethodChannel.removeMessageById$separatedMessageChannelSuffix", codec)
        if (api != null) {
          channel.setMessageHandler { message, reply -> wrapRemoveMessageById(api, message, reply) }
        } else {
          channel.setMessageHandler(null)
        }
      }
      run {
        val channel = BasicMessageChannel<Any?>(binaryMessenger, "dev.flutter.pigeon.flutter_bp_module.LeanplumInboxMethodChannel.downloadInboxMessageContent$separatedMessageChannelSuffix", codec)
        if (api != null) {
          channel.setMessageHandler { message, reply -> wrapDownloadInboxMessageContent(api, message, reply) }
        } else {
          channel.setMessageHandler(null)
        }
      }
    }
    @Suppress("LocalVariableName", "FunctionName")
    private fun wrapDownloadMessages(api: InboxHostApi, message: Any?, reply: BasicMessageChannel.Reply<Any?>) {
      // The message carries no arguments and is ignored; the reply is built inside the callback.
      api.downloadMessages() { result: Result<Unit> ->
        val error = result.exceptionOrNull()
        if (error != null) {
          reply.reply(ChannelResults.wrapError(error))
        } else {
          reply.reply(ChannelResults.wrapResult(null))
        }
      }
    }
    @Suppress("LocalVariableName", "FunctionName")
    private fun wrapReadMessageById(api: InboxHostApi, message: Any?, reply: BasicMessageChannel.Reply<Any?>) {
      // Arguments arrive as a positional list with the id at index 0. These casts sit outside the
      // try, so only exceptions from the api call become error replies.
      val args = message as List<Any?>
      val idArg = args[0] as String
      val wrapped: List<Any?> = try {
        api.readMessageById(idArg)
        // A one-element list holding null signals success with no value.
        listOf<Any?>(null)
      } catch (exception: Throwable) {
        ChannelResults.wrapError(exception)
      }
      reply.reply(wrapped)
    }
    @Suppress("LocalVariableName", "FunctionName")
    private fun wrapRemoveMessageById(api: InboxHostApi, message: Any?, reply: BasicMessageChannel.Reply<Any?>) {
      val args = message as List<Any?>
      val idArg = args[0] as String
      val wrapped: List<Any?> = try {
        api.removeMessageById(idArg)
        listOf<Any?>(null)
      } catch (exception: Throwable) {
        ChannelResults.wrapError(exception)
      }
      reply.reply(wrapped)
    }
    @Suppress("LocalVariableName", "FunctionName")
    private fun wrapDownloadInboxMessageContent(api: InboxHostApi, message: Any?, reply: BasicMessageChannel.Reply<Any?>) {
      val args = message as List<Any?>
      // fileName is the only argument, at index 0.
      val fileNameArg = args[0] as String
      api.downloadInboxMessageContent(fileNameArg) { result: Result<String?> ->
        val error = result.exceptionOrNull()
        if (error != null) {
          reply.reply(ChannelResults.wrapError(error))
        } else {
          val data = result.getOrNull()
          reply.reply(ChannelResults.wrapResult(data))
        }
      }
    }
  }
}
