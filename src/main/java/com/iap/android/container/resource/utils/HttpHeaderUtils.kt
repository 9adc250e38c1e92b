package com.iap.android.container.resource.utils

import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.ObjectInputStream
import java.security.MessageDigest

/**
 * Helpers of the resource cache: stream reading, cache keys, stored metadata and response headers.
 */
object HttpHeaderUtils {

    /**
     * Reads [input] to its end; null when it is null or fails. [close] closes it afterwards.
     */
    @JvmStatic
    fun read(input: InputStream?, close: Boolean): ByteArray? {
        if (input == null) {
            return null
        }
        return try {
            val out = ByteArrayOutputStream()
            input.copyTo(out)
            out.toByteArray()
        } catch (e: IOException) {
            null
        } finally {
            if (close) {
                try {
                    input.close()
                } catch (e: IOException) {
                }
            }
        }
    }

    /**
     * Reads back an object written with ObjectOutputStream; null when [input] holds fewer than
     * [minLength] bytes or no readable object.
     */
    @JvmStatic
    fun readMetadata(input: InputStream?, close: Boolean, minLength: Int): Any? {
        val bytes = read(input, close) ?: return null
        if (bytes.size < minLength) {
            return null
        }
        return try {
            ObjectInputStream(bytes.inputStream()).use { it.readObject() }
        } catch (e: Exception) {
            null
        }
    }

    /**
     * The disk cache's key of [url]: the MD5 of its UTF-8 bytes in lower-case hex.
     */
    @JvmStatic
    fun hashKey(url: String?): String {
        val digest = MessageDigest.getInstance("MD5").digest((url ?: "").toByteArray(Charsets.UTF_8))
        return digest.joinToString("") { "%02x".format(it) }
    }

    object HeaderParser {
        /**
         * [mime type, encoding] from the Content-Type header (any case), e.g. "text/html;
         * charset=UTF-8" gives ["text/html", "UTF-8"]; a missing part is "".
         */
        @JvmStatic
        fun parse(headers: Map<String, String>?): Array<String> {
            val contentType = headers?.entries?.firstOrNull { it.key.equals("Content-Type", ignoreCase = true) }?.value
                ?: return arrayOf("", "")
            val parts = contentType.split(";").map { it.trim() }
            val mimeType = parts[0]
            val encoding = parts.drop(1)
                .firstOrNull { it.startsWith("charset=", ignoreCase = true) }
                ?.substring("charset=".length)?.trim('"', ' ')
                ?: ""
            return arrayOf(mimeType, encoding)
        }
    }
}
