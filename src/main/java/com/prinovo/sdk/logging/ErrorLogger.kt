package com.prinovo.sdk.logging

import android.util.Log

/**
 * The SDK's log: every entry goes to logcat under its tag and is kept in a bounded in-memory
 * history that support screens and tests can read back.
 */
object ErrorLogger {
    private const val TAG = "Au10"
    private const val MAX_ENTRIES = 200

    private val entries = ArrayDeque<LogEntry>()

    @JvmStatic
    fun logEntry(entry: LogEntry) {
        Log.println(entry.level.priority, entry.tag, entry.message)
        synchronized(entries) {
            if (entries.size == MAX_ENTRIES) entries.removeFirst()
            entries.addLast(entry)
        }
    }

    @JvmStatic
    fun log(message: Any?) {
        when (message) {
            is Throwable -> logException(message)
            else -> logEntry(LogEntry(TAG, message.toString(), LogLevel.DEBUG))
        }
    }

    @JvmStatic
    fun logMessage(message: String?) {
        logEntry(LogEntry(TAG, message.toString(), LogLevel.INFO))
    }

    @JvmStatic
    fun logError(error: Throwable) {
        logEntry(LogEntry(TAG, "${error.javaClass.simpleName}: ${error.message}\n${Log.getStackTraceString(error)}", LogLevel.ERROR))
    }

    @JvmStatic
    fun logException(error: Throwable) {
        logError(error)
    }

    @JvmStatic
    fun logEvent(event: LogEvent) {
        logEntry(LogEntry(TAG, event.toString(), LogLevel.INFO))
    }

    @JvmStatic
    fun getEntries(): List<LogEntry> = synchronized(entries) { entries.toList() }
}
