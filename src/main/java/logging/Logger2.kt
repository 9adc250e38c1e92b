package logging

import android.util.Log

/**
 * The app's logger: format-style messages (`%s`) to the platform log under one tag. [logger]
 * is the same logger for callers that go through it.
 */
object Logger2 {

    private const val TAG = "BigPay"

    @JvmStatic
    val logger: Logger2 get() = this

    private fun format(message: String, args: Array<out Any?>) =
        if (args.isEmpty()) message else String.format(message, *args)

    @JvmStatic
    fun d(message: String, vararg args: Any?) {
        Log.d(TAG, format(message, args))
    }

    @JvmStatic
    fun debug(message: String, vararg args: Any?) = d(message, *args)

    @JvmStatic
    fun i(message: String, vararg args: Any?) {
        Log.i(TAG, format(message, args))
    }

    @JvmStatic
    fun info(message: String, vararg args: Any?) = i(message, *args)

    @JvmStatic
    fun warn(message: String, vararg args: Any?) {
        Log.w(TAG, format(message, args))
    }

    @JvmStatic
    fun logWarning(message: String) = warn(message)

    @JvmStatic
    fun error(error: Throwable?, message: String, vararg args: Any?) {
        Log.e(TAG, format(message, args), error)
    }

    @JvmStatic
    fun logError(error: Throwable) {
        Log.e(TAG, error.message ?: error.javaClass.name, error)
    }

    /** The logger itself, for callers written against an instance. */
    @JvmStatic
    val instance: Logger2 get() = this

    @JvmStatic
    fun warning(message: String, vararg args: Any?) = warn(message, *args)

    @JvmStatic
    fun error(error: Throwable) = logError(error)
}
