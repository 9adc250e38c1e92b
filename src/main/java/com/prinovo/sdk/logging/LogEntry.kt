package com.prinovo.sdk.logging

/**
 * One line of the SDK log: where it comes from, what it says and how severe it is.
 */
data class LogEntry(val tag: String, val message: String, val level: LogLevel = LogLevel.DEBUG) {
    val timeStamp: Long = System.currentTimeMillis()
}
