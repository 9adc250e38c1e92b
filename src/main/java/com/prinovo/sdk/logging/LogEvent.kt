package com.prinovo.sdk.logging

/**
 * A named SDK event with its attributes, written to the log as one entry.
 */
data class LogEvent(val name: String, val attributes: Map<String, Any?> = emptyMap()) {
    /** An event with one message at the given level. */
    constructor(name: String, message: String?, level: LogLevel) : this(name, mapOf("message" to message, "level" to level.name))

    override fun toString(): String =
        if (attributes.isEmpty()) name else "$name ${attributes.entries.joinToString(", ") { "${it.key}=${it.value}" }}"
}
