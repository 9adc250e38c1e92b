package app.conversation.render

import localstorage.KeyValueStorage

/** Flags the conversation screen keeps across starts, by key. */
class KeyValueStore(private val storage: KeyValueStorage) {
    fun set(key: String, value: Boolean) = storage.set(key, value.toString(), String::class.java)

    fun get(key: String): Boolean = storage.get(key, String::class.java).toBoolean()
}
