package rest.dto

/**
 * Free key-value data sent along with an upload.
 */
data class Metadata(val values: Map<String, Any> = emptyMap())
