package com.prinovo.sdk.logging

/**
 * Severity of a log entry, mapped onto android.util.Log priorities.
 */
enum class LogLevel(val priority: Int) {
    DEBUG(android.util.Log.DEBUG),
    INFO(android.util.Log.INFO),
    WARNING(android.util.Log.WARN),
    ERROR(android.util.Log.ERROR)
}
