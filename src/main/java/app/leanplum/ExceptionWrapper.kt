/*
 * Turns any Throwable into the three-element error list that channel handlers reply with.
 */
package app.leanplum

import android.util.Log

/**
 * Wraps an exception in a list to pass to Flutter.
 */
fun wrapException(e: Throwable): List<Any?> {
    return wrapError(e)
}

fun wrapError(exception: Throwable): List<Any?> {
    if (exception is ChannelError) {
        return listOf(
                exception.code,
                exception.message,
                exception.details
        )
    }
    // Other throwables use the simple class name as the code, toString as the message, and the
    // cause plus the stack trace as the details.
    return listOf(
            exception.javaClass.simpleName,
            exception.toString(),
            "Cause: " + exception.cause + ", Stacktrace: " + Log.getStackTraceString(exception)
    )
}
