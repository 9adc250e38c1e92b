package storage

/**
 * Writes a value of the given type as text and reads it back; deserialize returns null for text
 * it cannot read.
 */
interface StorageSerializer {
    fun <T> serialize(data: T, type: Class<T>): String

    fun <T> deserialize(source: String, type: Class<T>): T?
}
