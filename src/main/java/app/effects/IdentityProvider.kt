package app.effects

import localstorage.KeyValueStorage
import java.util.UUID

/**
 * This device's client id: made once, then kept in storage so it survives restarts.
 */
class IdentityProvider(private val storage: KeyValueStorage) {
    fun getId(): String {
        storage.get(KEY_CLIENT_ID, String::class.java)?.let { return it }
        val id = UUID.randomUUID().toString().replace("-", "")
        storage.set(KEY_CLIENT_ID, id, String::class.java)
        return id
    }

    private companion object {
        const val KEY_CLIENT_ID = "CLIENT_ID"
    }
}
