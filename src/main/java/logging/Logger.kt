package logging

import android.util.Log

/**
 * The SDK's log: messages go to the platform log under the caller's tag.
 */
object Logger {
    fun debug(tag: String, message: String, throwable: Throwable? = null) {
        Log.d(tag, message, throwable)
    }

    fun info(tag: String, message: String, throwable: Throwable? = null) {
        Log.i(tag, message, throwable)
    }

    fun warn(tag: String, message: String, throwable: Throwable? = null) {
        Log.w(tag, message, throwable)
    }

    fun error(tag: String, message: String, throwable: Throwable? = null) {
        Log.e(tag, message, throwable)
    }

    /** A plain message at information level. */
    fun log(tag: String, message: String) {
        Log.i(tag, message)
    }

    /** A plain message under the app's tag. */
    fun log(message: String) = log(TAG, message)

    /** Short form of [error]. */
    fun e(tag: String, message: String, throwable: Throwable? = null) = error(tag, message, throwable)

    /** The logger itself, for callers written against an instance. */
    val instance: Logger
        get() = this

    /** Tag-less forms, logged under the app's tag. */
    fun info(message: String) = info(TAG, message)

    fun error(message: String) = error(TAG, message)

    fun exception(throwable: Throwable, message: String) = error(TAG, message, throwable)

    /** The logger itself, as the device-key code reaches it. */
    val logger: Logger
        get() = this

    /** Throwable-first forms, logged under the app's tag. */
    fun logError(throwable: Throwable, message: String) = error(TAG, message, throwable)

    fun logException(throwable: Throwable) = error(TAG, throwable.toString(), throwable)

    fun logWarning(throwable: Throwable) = warn(TAG, throwable.toString(), throwable)

    fun logMessage(message: String) = info(TAG, message)

    /** Throwable-only short form, logged under the app's tag. */
    fun e(throwable: Throwable) = logException(throwable)

    /** A debug message under the app's tag: [format] filled with [args] (String.format). */
    fun d(format: String, vararg args: Any?) = debug(TAG, String.format(format, *args))

    private const val TAG = "BigPay"

    /** A message with the values that go with it; throwables among them are logged with their trace. */
    fun error(message: String, args: Array<out Any?>) {
        val throwable = args.firstOrNull { it is Throwable } as Throwable?
        val rest = args.filter { it !is Throwable }
        error(TAG, if (rest.isEmpty()) message else message + rest.joinToString(", ", " [", "]"), throwable)
    }
}
