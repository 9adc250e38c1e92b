package localstorage

/**
 * A named key-value store: values of primitive types are kept as they are, any other type goes
 * through the store's serializer.
 */
interface KeyValueStorage {
    fun <T> set(key: String, value: T?, type: Class<T>)

    fun <T> get(key: String, type: Class<T>): T?

    fun remove(key: String)

    fun clear()
}
