// Part of the chat back end's stand-in (server.chat.ChatServer): the files users upload into
// conversations (multipart/form-data, as rest.ChatApi.uploadFile sends them), kept in memory and
// served back under /v2/apps/{appId}/attachments/{id} to the users' sessions only.
package server.chat

import com.sun.net.httpserver.HttpExchange
import java.util.UUID

class ChatUploads {
    /** One part of a multipart body: its form name, file name, media type and bytes. */
    class Part(val name: String, val fileName: String?, val type: String?, val bytes: ByteArray)

    /** A stored file: its name, media type and bytes. */
    class StoredFile(val name: String, val type: String, val bytes: ByteArray)

    val files = mutableMapOf<String, StoredFile>()

    /** Keeps [file] and gives its id. */
    fun store(file: StoredFile): String = UUID.randomUUID().toString().also { files[it] = file }

    /** The parts of a multipart body whose Content-Type (with its boundary) is [contentType]. */
    fun parts(contentType: String, body: ByteArray): List<Part> {
        val boundary = "--" + contentType.substringAfter("boundary=").trim('"')
        // Latin-1 maps each byte to one char, so the bytes of each part come back unchanged.
        val text = String(body, Charsets.ISO_8859_1)
        return text.split(boundary).drop(1).filter { !it.startsWith("--") }.map { chunk ->
            val head = chunk.substringBefore("\r\n\r\n")
            val content = chunk.substringAfter("\r\n\r\n").removeSuffix("\r\n")
            val disposition = head.lines().first { it.startsWith("Content-Disposition", ignoreCase = true) }
            Part(
                name = Regex("""name="([^"]*)"""").find(disposition)!!.groupValues[1],
                fileName = Regex("""filename="([^"]*)"""").find(disposition)?.groupValues?.get(1),
                type = head.lines().firstOrNull { it.startsWith("Content-Type", ignoreCase = true) }?.substringAfter(':')?.trim(),
                bytes = content.toByteArray(Charsets.ISO_8859_1),
            )
        }
    }

    /** Answers GET attachments/{id}: the file, to a request with a session ([signedIn]), else 401 or 404. */
    fun serve(exchange: HttpExchange, signedIn: Boolean) {
        val file = files[exchange.requestURI.path.substringAfterLast('/')]
        val (code, bytes) = when {
            !signedIn -> 401 to "Not signed in".toByteArray()
            file == null -> 404 to "No such file".toByteArray()
            else -> {
                exchange.responseHeaders.add("Content-Type", file.type)
                200 to file.bytes
            }
        }
        exchange.sendResponseHeaders(code, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }
}
