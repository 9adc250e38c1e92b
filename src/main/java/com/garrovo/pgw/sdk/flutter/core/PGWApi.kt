/*
 * Connects calls from the Dart side to a native PGWApi implementation. setUp registers one
 * BasicMessageChannel handler per method on the messenger, fourteen in all, each one decoding the
 * message, calling the matching method and replying. The two argument-less methods answer inside
 * the handler and turn any Throwable into an error reply. The other twelve pass a callback, and
 * the reply goes out only when the implementation calls it, so it may come later. Calling setUp
 * again with a null api clears the same fourteen handlers.
 */
package com.garrovo.pgw.sdk.flutter.core

import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MessageCodec

/**
 * The SDK's calls as the Dart side makes them (Pigeon): one message channel per method, named
 * "dev.flutter.pigeon.pgw_sdk.PGWApi.<method>" plus the optional suffix. A request is a JSON
 * string as the first list element of the message; the reply is [result] or [code, message,
 * details] (see wrapResult and wrapError).
 */
@Suppress("UNCHECKED_CAST")
interface PGWApi {
  /**
   * The return value is sent back at once as the only element of the reply list.
   */
  fun clientId(): String
  /**
   * Like clientId, this is answered synchronously; a thrown exception becomes an error reply, not
   * a crash of the handler.
   */
  fun configuration(): String
  /**
   * The Dart caller waits until callback runs; if the implementation never calls it, no reply is
   * sent for that message.
   */
  fun initialize(request: String, callback: (Result<String>) -> Unit)
  fun systemInitialization(request: String, callback: (Result<String>) -> Unit)
  fun paymentOption(request: String, callback: (Result<String>) -> Unit)
  fun paymentOptionDetail(request: String, callback: (Result<String>) -> Unit)
  fun customerTokenInfo(request: String, callback: (Result<String>) -> Unit)
  fun exchangeRate(request: String, callback: (Result<String>) -> Unit)
  fun userPreference(request: String, callback: (Result<String>) -> Unit)
  /**
   * Like the other request-taking methods, the argument is the raw JSON string and the result is
   * passed back as a string unchanged.
   */
  fun proceedTransaction(request: String, callback: (Result<String>) -> Unit)
  fun transactionStatus(request: String, callback: (Result<String>) -> Unit)
  fun cancelTransaction(request: String, callback: (Result<String>) -> Unit)
  fun paymentNotification(request: String, callback: (Result<String>) -> Unit)
  /**
   * This is the last of the twelve callback-style methods; each one has a channel of its own
   * below.
   */
  fun loyaltyPointInfo(request: String, callback: (Result<String>) -> Unit)

  /**
   * Lazy, so the codec is built on first use in setUp and then shared by every channel.
   */
  companion object {
    /** The codec used by PGWApi. */
    val codec: MessageCodec<Any?> by lazy {
      // Both ends of a channel must encode messages the same way, so the Dart side must use the
      // matching codec for these channel names.
      PGWSDKPigeonPigeonCodec()
    }

    /** Sets up an instance of `PGWApi` to handle messages through the `binaryMessenger`; null removes the handlers. */
    @JvmOverloads
    fun setUp(binaryMessenger: BinaryMessenger, api: PGWApi?, messageChannelSuffix: String = "") {
      // Example: suffix "main" gives ".main", and the channel becomes
      // "dev.flutter.pigeon.pgw_sdk.PGWApi.clientId.main"; an empty suffix adds nothing, so no
      // trailing dot appears.
      val separatedMessageChannelSuffix = if (messageChannelSuffix.isNotEmpty()) ".$messageChannelSuffix" else ""
      // Each run block keeps its own channel value local, so the fourteen blocks do not clash.
      run {
        val channel = BasicMessageChannel<Any?>(binaryMessenger, "dev.flutter.pigeon.pgw_sdk.PGWApi.clientId$separatedMessageChannelSuffix", codec)
        if (api != null) {
          // The incoming message is ignored because clientId takes no argument.
          channel.setMessageHandler { _, reply ->
            val wrapped: List<Any?> = try {
              listOf(api.clientId())
            } catch (exception: Throwable) {
              // Catching Throwable, including Errors, means the Dart call gets an error reply
              // instead of an exception escaping the handler.
              wrapError(exception)
            }
            // Exactly one reply is sent per message on this synchronous path.
            reply.reply(wrapped)
          }
        } else {
          // Removing the handler leaves messages on this channel with no native receiver.
          channel.setMessageHandler(null)
        }
      }
      run {
        // The channel name ends in "configuration" plus the suffix; its handling is the same as
        // clientId's.
        val channel = BasicMessageChannel<Any?>(binaryMessenger, "dev.flutter.pigeon.pgw_sdk.PGWApi.configuration$separatedMessageChannelSuffix", codec)
        if (api != null) {
          channel.setMessageHandler { _, reply ->
            val wrapped: List<Any?> = try {
              listOf(api.configuration())
            } catch (exception: Throwable) {
              wrapError(exception)
            }
            reply.reply(wrapped)
          }
        } else {
          channel.setMessageHandler(null)
        }
      }
      run {
        // The channel for initialize; this is the first of the callback-style handlers, which all
        // share this shape.
        val channel = BasicMessageChannel<Any?>(binaryMessenger, "dev.flutter.pigeon.pgw_sdk.PGWApi.initialize$separatedMessageChannelSuffix", codec)
        if (api != null) {
          // The handler returns right away; the reply is sent later from inside the callback.
          channel.setMessageHandler { message, reply ->
            val args = message as List<Any?>
            val requestArg = args[0] as String
            // The request string is passed on unchanged; decoding the JSON is up to the
            // implementation.
            api.initialize(requestArg) { result: Result<String> ->
              val error = result.exceptionOrNull()
              if (error != null) {
                reply.reply(wrapError(error))
              } else {
                // getOrNull cannot be null here, because the Result succeeded and its type is
                // non-null String.
                reply.reply(wrapResult(result.getOrNull()))
              }
            }
          }
        } else {
          // Clears the initialize handler when setUp gets a null api.
          channel.setMessageHandler(null)
        }
      }
      run {
        // The channel for systemInitialization forwards the request to systemInitialization and
        // replies in its callback.
        val channel = BasicMessageChannel<Any?>(binaryMessenger, "dev.flutter.pigeon.pgw_sdk.PGWApi.systemInitialization$separatedMessageChannelSuffix", codec)
        if (api != null) {
          channel.setMessageHandler { message, reply ->
            val args = message as List<Any?>
            val requestArg = args[0] as String
            api.systemInitialization(requestArg) { result: Result<String> ->
              val error = result.exceptionOrNull()
              if (error != null) {
                reply.reply(wrapError(error))
              } else {
                reply.reply(wrapResult(result.getOrNull()))
              }
            }
          }
        } else {
          channel.setMessageHandler(null)
        }
      }
      run {
        // The channel for paymentOption; its replies are built the same way as initialize's.
        val channel = BasicMessageChannel<Any?>(binaryMessenger, "dev.flutter.pigeon.pgw_sdk.PGWApi.paymentOption$separatedMessageChannelSuffix", codec)
        if (api != null) {
          channel.setMessageHandler { message, reply ->
            val args = message as List<Any?>
            val requestArg = args[0] as String
            api.paymentOption(requestArg) { result: Result<String> ->
              val error = result.exceptionOrNull()
              if (error != null) {
                reply.reply(wrapError(error))
              } else {
                reply.reply(wrapResult(result.getOrNull()))
              }
            }
          }
        } else {
          channel.setMessageHandler(null)
        }
      }
      run {
        // The paymentOptionDetail channel; the first list element is again the request JSON.
        val channel = BasicMessageChannel<Any?>(binaryMessenger, "dev.flutter.pigeon.pgw_sdk.PGWApi.paymentOptionDetail$separatedMessageChannelSuffix", codec)
        if (api != null) {
          channel.setMessageHandler { message, reply ->
            val args = message as List<Any?>
            val requestArg = args[0] as String
            api.paymentOptionDetail(requestArg) { result: Result<String> ->
              val error = result.exceptionOrNull()
              if (error != null) {
                reply.reply(wrapError(error))
              } else {
                reply.reply(wrapResult(result.getOrNull()))
              }
            }
          }
        } else {
          channel.setMessageHandler(null)
        }
      }
      run {
        // The customerTokenInfo channel; a failed Result reaches Dart as an error reply.
        val channel = BasicMessageChannel<Any?>(binaryMessenger, "dev.flutter.pigeon.pgw_sdk.PGWApi.customerTokenInfo$separatedMessageChannelSuffix", codec)
        if (api != null) {
          channel.setMessageHandler { message, reply ->
            val args = message as List<Any?>
            val requestArg = args[0] as String
            api.customerTokenInfo(requestArg) { result: Result<String> ->
              val error = result.exceptionOrNull()
              if (error != null) {
                reply.reply(wrapError(error))
              } else {
                reply.reply(wrapResult(result.getOrNull()))
              }
            }
          }
        } else {
          channel.setMessageHandler(null)
        }
      }
      run {
        // The exchangeRate channel; the reply is sent only when the implementation calls back.
        val channel = BasicMessageChannel<Any?>(binaryMessenger, "dev.flutter.pigeon.pgw_sdk.PGWApi.exchangeRate$separatedMessageChannelSuffix", codec)
        if (api != null) {
          channel.setMessageHandler { message, reply ->
            val args = message as List<Any?>
            val requestArg = args[0] as String
            api.exchangeRate(requestArg) { result: Result<String> ->
              val error = result.exceptionOrNull()
              if (error != null) {
                reply.reply(wrapError(error))
              } else {
                reply.reply(wrapResult(result.getOrNull()))
              }
            }
          }
        } else {
          channel.setMessageHandler(null)
        }
      }
      run {
        // The userPreference channel, registered under the same name prefix and suffix as the
        // others.
        val channel = BasicMessageChannel<Any?>(binaryMessenger, "dev.flutter.pigeon.pgw_sdk.PGWApi.userPreference$separatedMessageChannelSuffix", codec)
        if (api != null) {
          channel.setMessageHandler { message, reply ->
            val args = message as List<Any?>
            val requestArg = args[0] as String
            api.userPreference(requestArg) { result: Result<String> ->
              val error = result.exceptionOrNull()
              if (error != null) {
                reply.reply(wrapError(error))
              } else {
                reply.reply(wrapResult(result.getOrNull()))
              }
            }
          }
        } else {
          channel.setMessageHandler(null)
        }
      }
      run {
        // The proceedTransaction channel; with a suffix of "v2", for example, it listens on
        // "...PGWApi.proceedTransaction.v2".
        val channel = BasicMessageChannel<Any?>(binaryMessenger, "dev.flutter.pigeon.pgw_sdk.PGWApi.proceedTransaction$separatedMessageChannelSuffix", codec)
        if (api != null) {
          channel.setMessageHandler { message, reply ->
            val args = message as List<Any?>
            val requestArg = args[0] as String
            api.proceedTransaction(requestArg) { result: Result<String> ->
              val error = result.exceptionOrNull()
              if (error != null) {
                reply.reply(wrapError(error))
              } else {
                reply.reply(wrapResult(result.getOrNull()))
              }
            }
          }
        } else {
          channel.setMessageHandler(null)
        }
      }
      run {
        // The transactionStatus channel forwards the request string unchanged.
        val channel = BasicMessageChannel<Any?>(binaryMessenger, "dev.flutter.pigeon.pgw_sdk.PGWApi.transactionStatus$separatedMessageChannelSuffix", codec)
        if (api != null) {
          channel.setMessageHandler { message, reply ->
            val args = message as List<Any?>
            val requestArg = args[0] as String
            api.transactionStatus(requestArg) { result: Result<String> ->
              val error = result.exceptionOrNull()
              if (error != null) {
                reply.reply(wrapError(error))
              } else {
                reply.reply(wrapResult(result.getOrNull()))
              }
            }
          }
        } else {
          channel.setMessageHandler(null)
        }
      }
      run {
        // The cancelTransaction channel; a null api unregisters it in the else branch.
        val channel = BasicMessageChannel<Any?>(binaryMessenger, "dev.flutter.pigeon.pgw_sdk.PGWApi.cancelTransaction$separatedMessageChannelSuffix", codec)
        if (api != null) {
          channel.setMessageHandler { message, reply ->
            val args = message as List<Any?>
            val requestArg = args[0] as String
            api.cancelTransaction(requestArg) { result: Result<String> ->
              val error = result.exceptionOrNull()
              if (error != null) {
                reply.reply(wrapError(error))
              } else {
                reply.reply(wrapResult(result.getOrNull()))
              }
            }
          }
        } else {
          channel.setMessageHandler(null)
        }
      }
      run {
        // The paymentNotification channel; its success and error replies are built as in the
        // blocks above.
        val channel = BasicMessageChannel<Any?>(binaryMessenger, "dev.flutter.pigeon.pgw_sdk.PGWApi.paymentNotification$separatedMessageChannelSuffix", codec)
        if (api != null) {
          channel.setMessageHandler { message, reply ->
            val args = message as List<Any?>
            val requestArg = args[0] as String
            api.paymentNotification(requestArg) { result: Result<String> ->
              val error = result.exceptionOrNull()
              if (error != null) {
                reply.reply(wrapError(error))
              } else {
                reply.reply(wrapResult(result.getOrNull()))
              }
            }
          }
        } else {
          channel.setMessageHandler(null)
        }
      }
      run {
        // The loyaltyPointInfo channel is the last of the fourteen registered by setUp.
        val channel = BasicMessageChannel<Any?>(binaryMessenger, "dev.flutter.pigeon.pgw_sdk.PGWApi.loyaltyPointInfo$separatedMessageChannelSuffix", codec)
        if (api != null) {
          channel.setMessageHandler { message, reply ->
            val args = message as List<Any?>
            val requestArg = args[0] as String
            api.loyaltyPointInfo(requestArg) { result: Result<String> ->
              val error = result.exceptionOrNull()
              if (error != null) {
                reply.reply(wrapError(error))
              } else {
                reply.reply(wrapResult(result.getOrNull()))
              }
            }
          }
        } else {
          // Clearing this last handler finishes unregistering every channel when api is null.
          channel.setMessageHandler(null)
        }
      }
    }
  }
}
