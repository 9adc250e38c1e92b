package messages

import com.google.gson.JsonParser

/**
 * The format arguments a push message carries under [key]: a JSON array of texts. None, or a
 * value that is not such an array, gives no arguments.
 */
fun Map<String, String>.pushArgs(key: String = "args"): Array<String> {
    val raw = this[key]?.takeIf { it.isNotBlank() } ?: return emptyArray()
    return try {
        val parsed = JsonParser.parseString(raw)
        if (!parsed.isJsonArray) return emptyArray()
        parsed.asJsonArray.map { if (it.isJsonNull) "" else it.asString }.toTypedArray()
    } catch (e: RuntimeException) {
        emptyArray()
    }
}

/** The value under [key], or null when it is missing or blank. */
fun Map<String, String>.text(key: String): String? = this[key]?.takeIf { it.isNotBlank() }
