/*
 * Connects six asynchronous payment calls to a Kotlin implementation of this interface over
 * Flutter basic message channels. setUp builds one channel per method: a fixed prefix, the method
 * name and an optional suffix, all sharing the lazily built codec. Each handler casts the incoming
 * message to a positional argument list and calls the matching interface method. Each time the
 * implementation invokes the callback, one reply is sent: wrapError output on failure, wrapResult
 * output on success. Calling setUp with a null api clears the handlers on the same channel names.
 */
package com.garrovo.pgw.sdk.flutter.core

import io.flutter.plugin.common.BasicMessageChannel as a_2
import io.flutter.plugin.common.BinaryMessenger as b_2
import io.flutter.plugin.common.MessageCodec as g_2

/**
 * The handlers cast the decoded message to List<Any?>, which is an unchecked generic cast.
 */
@Suppress("UNCHECKED_CAST")
interface PGWHelperApi {
  /**
   * Implementations must invoke the callback for the caller to get a reply; a failed Result is
   * routed to wrapError rather than thrown.
   */
  fun supportApplePayPayment(request: String, callback: (Result<String?>) -> Unit)
  fun proceedApplePayPayment(request: String, fx: String?, callback: (Result<String?>) -> Unit)
  fun supportGooglePayPayment(request: String, googlePayAPIEnvironment: Long?, callback: (Result<String?>) -> Unit)
  fun proceedGooglePayPayment(request: String, fx: String?, googlePayAPIEnvironment: Long?, callback: (Result<String?>) -> Unit)
  fun proceedDeepLinkPayment(request: String, callback: (Result<String?>) -> Unit)
  fun proceedZaloPayPayment(request: String, zaloPayAPIEnvironment: String?, callback: (Result<String?>) -> Unit)
  companion object {
    /** The codec used by PGWHelperApi. */
    val codec: g_2<Any> by lazy {
      // Built on first access and then reused by every channel that setUp creates.
      PGWSDKPigeonPigeonCodec()
    }
    /** Sets up an instance of `PGWHelperApi` to handle messages through the `binaryMessenger`. */
    @JvmOverloads
    fun setUp(binaryMessenger: b_2, api: PGWHelperApi?, messageChannelSuffix: String = "") {
      // For example, a suffix "v2" gives ".v2", making the channel name end in
      // "supportApplePayPayment.v2"; an empty suffix leaves the name unchanged.
      val separatedMessageChannelSuffix = if (messageChannelSuffix.isNotEmpty()) ".$messageChannelSuffix" else ""
      run {
        // run keeps each channel variable local, so the six blocks can reuse the same name; the
        // caller must send on this exact name.
        val channel = a_2<Any>(binaryMessenger, "dev.flutter.pigeon.pgw_sdk.PGWHelperApi.supportApplePayPayment$separatedMessageChannelSuffix", codec)
        if (api != null) {
          channel.setMessageHandler { message, reply ->
            val args = message as List<Any?>
            // Arguments are positional; a missing or non-String first element makes the cast throw
            // before the api is called.
            val requestArg = args[0] as String
            api.supportApplePayPayment(requestArg) { result: Result<String?> ->
              val error = result.exceptionOrNull()
              // The failure is checked first, so a failed Result never reaches wrapResult.
              if (error != null) {
                reply.reply(wrapError(error))
              } else {
                // A successful Result may hold null, and that null is still sent through
                // wrapResult.
                val data = result.getOrNull()
                reply.reply(wrapResult(data))
              }
            }
          }
        } else {
          // With no api, this removes any handler earlier registered on this channel name.
          channel.setMessageHandler(null)
        }
      }
      run {
        val channel = a_2<Any>(binaryMessenger, "dev.flutter.pigeon.pgw_sdk.PGWHelperApi.proceedApplePayPayment$separatedMessageChannelSuffix", codec)
        if (api != null) {
          channel.setMessageHandler { message, reply ->
            val args = message as List<Any?>
            val requestArg = args[0] as String
            // Index 1 is the fx argument, which may be null.
            val fxArg = args[1] as String?
            api.proceedApplePayPayment(requestArg, fxArg) { result: Result<String?> ->
              val error = result.exceptionOrNull()
              if (error != null) {
                reply.reply(wrapError(error))
              } else {
                val data = result.getOrNull()
                reply.reply(wrapResult(data))
              }
            }
          }
        } else {
          channel.setMessageHandler(null)
        }
      }
      run {
        val channel = a_2<Any>(binaryMessenger, "dev.flutter.pigeon.pgw_sdk.PGWHelperApi.supportGooglePayPayment$separatedMessageChannelSuffix", codec)
        if (api != null) {
          channel.setMessageHandler { message, reply ->
            val args = message as List<Any?>
            val requestArg = args[0] as String
            // For this method, index 1 is the environment, cast as a nullable Long rather than a
            // String.
            val googlePayAPIEnvironmentArg = args[1] as Long?
            api.supportGooglePayPayment(requestArg, googlePayAPIEnvironmentArg) { result: Result<String?> ->
              val error = result.exceptionOrNull()
              if (error != null) {
                reply.reply(wrapError(error))
              } else {
                val data = result.getOrNull()
                reply.reply(wrapResult(data))
              }
            }
          }
        } else {
          channel.setMessageHandler(null)
        }
      }
      run {
        val channel = a_2<Any>(binaryMessenger, "dev.flutter.pigeon.pgw_sdk.PGWHelperApi.proceedGooglePayPayment$separatedMessageChannelSuffix", codec)
        if (api != null) {
          channel.setMessageHandler { message, reply ->
            val args = message as List<Any?>
            val requestArg = args[0] as String
            // The order of request, fx and environment must match the order the caller sends them
            // in.
            val fxArg = args[1] as String?
            val googlePayAPIEnvironmentArg = args[2] as Long?
            api.proceedGooglePayPayment(requestArg, fxArg, googlePayAPIEnvironmentArg) { result: Result<String?> ->
              val error = result.exceptionOrNull()
              if (error != null) {
                reply.reply(wrapError(error))
              } else {
                val data = result.getOrNull()
                reply.reply(wrapResult(data))
              }
            }
          }
        } else {
          channel.setMessageHandler(null)
        }
      }
      run {
        val channel = a_2<Any>(binaryMessenger, "dev.flutter.pigeon.pgw_sdk.PGWHelperApi.proceedDeepLinkPayment$separatedMessageChannelSuffix", codec)
        if (api != null) {
          channel.setMessageHandler { message, reply ->
            val args = message as List<Any?>
            val requestArg = args[0] as String
            api.proceedDeepLinkPayment(requestArg) { result: Result<String?> ->
              val error = result.exceptionOrNull()
              if (error != null) {
                reply.reply(wrapError(error))
              } else {
                val data = result.getOrNull()
                reply.reply(wrapResult(data))
              }
            }
          }
        } else {
          channel.setMessageHandler(null)
        }
      }
      run {
        val channel = a_2<Any>(binaryMessenger, "dev.flutter.pigeon.pgw_sdk.PGWHelperApi.proceedZaloPayPayment$separatedMessageChannelSuffix", codec)
        if (api != null) {
          channel.setMessageHandler { message, reply ->
            val args = message as List<Any?>
            val requestArg = args[0] as String
            // This environment argument is a nullable String, unlike the Long used by the Google
            // Pay methods.
            val zaloPayAPIEnvironmentArg = args[1] as String?
            api.proceedZaloPayPayment(requestArg, zaloPayAPIEnvironmentArg) { result: Result<String?> ->
              val error = result.exceptionOrNull()
              if (error != null) {
                reply.reply(wrapError(error))
              } else {
                val data = result.getOrNull()
                reply.reply(wrapResult(data))
              }
            }
          }
        } else {
          // As in each block above, a null api clears this channel's handler.
          channel.setMessageHandler(null)
        }
      }
    }
  }
}
