package com.prinovo.sdk.logging

/**
 * A named SDK event with its attributes, written to the log as one entry.
 */
data class LogEvent(val name: String, val attributes: Map<String, Any?> = emptyMap()) {
    override fun toString(): String =
        if (attributes.isEmpty()) name else "$name ${attributes.entries.joinToString(", ") { "${it.key}=${it.value}" }}"
}
