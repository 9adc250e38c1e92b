/*
 * Stores the device public key and its verified flag in a private SharedPreferences file.
 */
package app.security.container

import android.content.Context

class GlobalPreferences(context: Context) {

    private val prefs = context.getSharedPreferences(
        "GlobalPreferences",
        Context.MODE_PRIVATE
    )

    fun getDeviceKey(): String? {
        return prefs.getString("device_key", null)
    }

    fun isDeviceKeyFixed(): Boolean {
        return prefs.getBoolean("is_device_key_fixed", false)
    }

    fun saveDeviceKey(deviceKey: String): Boolean {
        val editor = prefs.edit()
        editor.putString("device_key", deviceKey)
        // commit writes synchronously and returns whether it succeeded, and DeviceKeys checks that
        // result.
        return editor.commit()
    }

    fun setDeviceKeyFixed(fixed: Boolean) {
        // apply writes asynchronously and reports no failure.
        prefs.edit().putBoolean("is_device_key_fixed", fixed).apply()
    }

    companion object
}
