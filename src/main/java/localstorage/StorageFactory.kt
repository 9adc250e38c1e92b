package localstorage

import android.content.Context

/**
 * Opens the named storage; with an integration id each integration gets a store of its own.
 */
object StorageFactory {
    fun create(
        name: String,
        context: Context,
        storageType: StorageType,
        integrationId: String? = null,
    ): KeyValueStorage {
        val fileName = if (integrationId.isNullOrEmpty()) name else "$name.$integrationId"
        return SharedPreferencesStorage(
            context.getSharedPreferences(fileName, Context.MODE_PRIVATE),
            storageType,
        )
    }
}
