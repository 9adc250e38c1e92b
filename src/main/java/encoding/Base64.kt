package encoding

import java.nio.charset.Charset

/**
 * Base64 decoding that takes both alphabets (standard and URL-safe), with or without padding, as
 * JSON Web Tokens use. Returns null for text that is not Base64.
 */
object Base64 {
    fun decode(text: String): Bytes? {
        val normalized = text.trim().replace('-', '+').replace('_', '/').trimEnd('=')
        if (normalized.length % 4 == 1) return null
        val padded = normalized + "=".repeat((4 - normalized.length % 4) % 4)
        return try {
            Bytes(java.util.Base64.getDecoder().decode(padded))
        } catch (e: IllegalArgumentException) {
            null
        }
    }

    /** Decoded bytes. */
    class Bytes(val bytes: ByteArray) {
        fun asString(charset: Charset = Charsets.UTF_8): String = String(bytes, charset)
    }
}
