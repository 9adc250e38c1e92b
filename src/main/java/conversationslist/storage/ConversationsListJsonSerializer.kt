/*
 * Turns stored values to and from JSON text with the given Json instance, resolving a serializer
 * for each requested class from its serializers module.
 */
package conversationslist.storage

import localstorage.StorageSerializer
import kotlinx.serialization.json.Json
import kotlinx.serialization.serializer

internal class ConversationsListJsonSerializer(private val json: Json) : StorageSerializer {

    private fun <T> serializerFor(
        type: Class<T>,
        json: Json,
    ): kotlinx.serialization.KSerializer<T> {
        return json.serializersModule.serializer(
            type,
        ) as kotlinx.serialization.KSerializer<T>
    }

    @Suppress("TooGenericExceptionCaught")
    override fun <T> decode(source: String, type: Class<T>): T? {
        // Any failure while decoding, such as malformed text, gives null instead of throwing;
        // encode has no such guard.
        return try {
            json.decodeFromString(serializerFor(type, json), source)
        } catch (exception: Exception) {
            null
        }
    }

    override fun <T> encode(data: T, type: Class<T>): String {
        return json.encodeToString(serializerFor(type, json), data)
    }
}
