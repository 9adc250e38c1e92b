// Part of the chat back end's stand-in (server.chat.ChatServer): the files users upload into
// conversations (multipart/form-data, as rest.ChatApi.uploadFile sends them), kept in memory and
// served back under /v2/apps/{appId}/attachments/{id} to the users' sessions only.
package server.chat

import com.sun.net.httpserver.HttpExchange
import java.util.UUID

class ChatUploads {
    /** A stored file: its name, media type and bytes. */
    class StoredFile(val name: String, val type: String, val bytes: ByteArray)

    val files = mutableMapOf<String, StoredFile>()

    /** Keeps [file] and gives its id. */
    fun store(file: StoredFile): String = UUID.randomUUID().toString().also { files[it] = file }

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
