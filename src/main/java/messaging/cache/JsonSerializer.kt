/*
 * Bridges kotlinx.serialization's Json to StorageSerializer by resolving a serializer for the
 * given Class from the Json's serializers module, then encoding or decoding JSON strings with it.
 */
package messaging.cache

import storage.StorageSerializer
import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.Json
import kotlinx.serialization.serializer

class JsonSerializer(val json: Json) : StorageSerializer {

    @Suppress("UNCHECKED_CAST")
    private fun <T> serializerOf(type: Class<T>): KSerializer<T> {
        return json.serializersModule.serializer(type) as KSerializer<T>
    }

    override fun <T> serialize(data: T, type: Class<T>): String {
        val serializers = serializerOf(type)
        return json.encodeToString(serializers, data)
    }

    override fun <T> deserialize(source: String, type: Class<T>): T? {
        // Any failure here, including malformed JSON or a failed serializer lookup, returns null
        // rather than throwing.
        return try {
            json.decodeFromString(serializerOf(type), source)
        } catch (e: Exception) {
            null
        }
    }
}
