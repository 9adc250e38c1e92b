// Stands in for the logger factories of io.fotoapparat.log (the Fotoapparat camera library).
package io.fotoapparat.log

import android.util.Log

/** Messages go to the system log under the tag "Fotoapparat". */
fun logcat(): Logger = object : Logger {
    override fun log(message: String) {
        Log.d("Fotoapparat", message)
    }
}

/** Messages are dropped. */
fun none(): Logger = object : Logger {
    override fun log(message: String) = Unit
}
