package localstorage

/**
 * How a storage turns the values it keeps into text.
 */
sealed class StorageType {
    abstract fun <T> encode(data: T, type: Class<T>): String

    abstract fun <T> decode(source: String, type: Class<T>): T?

    /**
     * Hands every value to the given serializer.
     */
    class StorageSerializerAdapter(private val serializer: StorageSerializer) : StorageType() {
        override fun <T> encode(data: T, type: Class<T>): String = serializer.encode(data, type)

        override fun <T> decode(source: String, type: Class<T>): T? = serializer.decode(source, type)
    }
}
