/*
 * Builds channel reply lists: success is a one-item list, error a three-item list of code, message
 * and details, the latter taken from FlutterError or from the exception's class, text and stack
 * trace.
 */
package com.garrovo.pgw.sdk.flutter.core

import android.util.Log

fun wrapError(exception: Throwable): List<Any?> {
  if (exception is FlutterError) {
    return listOf<Any?>(
      exception.code,
      exception.message,
      exception.details
    )
  }
  return listOf<Any?>(
    exception::class.java.simpleName,
    exception.toString(),
    "Cause: " + exception.cause + ", Stacktrace: " + Log.getStackTraceString(exception)
  )
}

fun wrapResult(result: Any?): List<Any?> {
  return listOf<Any?>(result)
}
