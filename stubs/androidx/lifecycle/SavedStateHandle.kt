// Stands in for androidx.lifecycle.SavedStateHandle (androidx.lifecycle): a key-value map of a ViewModel's state.
package androidx.lifecycle

class SavedStateHandle(initialState: Map<String, Any?> = emptyMap()) {
    private val values = HashMap(initialState)

    operator fun <T> get(key: String): T? {
        @Suppress("UNCHECKED_CAST")
        return values[key] as T?
    }

    operator fun <T> set(key: String, value: T?) {
        // Any value is stored, while androidx throws IllegalArgumentException for types a Bundle
        // cannot hold.
        values[key] = value
    }

    fun contains(key: String): Boolean = values.containsKey(key)

    fun <T> remove(key: String): T? {
        @Suppress("UNCHECKED_CAST")
        return values.remove(key) as T?
    }

    fun keys(): Set<String> = values.keys
}
