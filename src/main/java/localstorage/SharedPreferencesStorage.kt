/*
 * Stores values in one SharedPreferences file. set picks a typed put from the runtime class of the
 * value, and get picks the typed getter from the class the caller passes; any other type goes
 * through the StorageType as text. Writes go through apply, so they are queued and not yet on disk
 * when the call returns. A value must be read back with the class it was written as.
 */
package localstorage

import android.content.SharedPreferences

/**
 * A [KeyValueStorage] over one SharedPreferences file. Strings, numbers and booleans are written
 * as preference values of their own type; other values are written as the text [storageType]
 * makes of them.
 */
internal class SharedPreferencesStorage(
    private val preferences: SharedPreferences,
    private val storageType: StorageType,
) : KeyValueStorage {

    override fun <T> set(key: String, value: T?, type: Class<T>) {
        val editor = preferences.edit()
        // A null value deletes the key, so a later get for it returns null.
        if (value == null) {
            editor.remove(key)
        } else {
            when (value) {
                is String -> editor.putString(key, value)
                is Int -> editor.putInt(key, value)
                is Long -> editor.putLong(key, value)
                is Float -> editor.putFloat(key, value)
                is Boolean -> editor.putBoolean(key, value)
                else -> editor.putString(key, storageType.encode(value, type))
            }
        }
        editor.apply()
    }

    @Suppress("UNCHECKED_CAST")
    override fun <T> get(key: String, type: Class<T>): T? {
        // This check keeps the typed defaults (0, 0L, 0f, false) from coming back for keys that
        // were never set.
        if (!preferences.contains(key)) return null
        // Each primitive is matched in both its unboxed and boxed class forms, because callers may
        // pass either; for example, Int::class.java is int and Int::class.javaObjectType is
        // Integer.
        return when (type) {
            String::class.java -> preferences.getString(key, null) as T?
            Int::class.java, Int::class.javaObjectType -> preferences.getInt(key, 0) as T?
            Long::class.java, Long::class.javaObjectType -> preferences.getLong(key, 0L) as T?
            Float::class.java, Float::class.javaObjectType -> preferences.getFloat(key, 0f) as T?
            Boolean::class.java, Boolean::class.javaObjectType -> preferences.getBoolean(key, false) as T?
            else -> preferences.getString(key, null)?.let { storageType.decode(it, type) }
        }
    }

    override fun remove(key: String) {
        preferences.edit().remove(key).apply()
    }

    override fun clear() {
        preferences.edit().clear().apply()
    }
}
