package app.mapper

/**
 * The input kinds a form field may have; fromValue gives null for a kind it does not know.
 */
enum class InputType(val value: String) {
    TEXT("text"),
    EMAIL("email"),
    SELECT("select");

    companion object {
        fun fromValue(value: String?): InputType? = entries.firstOrNull { it.value == value }
    }
}
