package localstorage

/**
 * Turns stored values into strings and back; decode returns null for text it cannot read.
 */
interface StorageSerializer {
    fun <T> encode(data: T, type: Class<T>): String

    fun <T> decode(source: String, type: Class<T>): T?
}
