// Stands in for io.fotoapparat.result.PendingResult (the Fotoapparat camera library): a value worked out off the main thread, handed to the main thread when ready.
package io.fotoapparat.result

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executors
import java.util.concurrent.Future

class PendingResult<T> internal constructor(private val future: Future<T?>) {

    /** Runs [callback] on the main thread with the value (null when it could not be made). */
    fun whenAvailable(callback: (T?) -> Unit) {
        EXECUTOR.execute {
            val value = try {
                future.get()
            } catch (e: java.util.concurrent.ExecutionException) {
                null
            }
            MAIN.post { callback(value) }
        }
    }

    /** Waits for the value (null when it could not be made). */
    fun await(): T? = try {
        future.get()
    } catch (e: java.util.concurrent.ExecutionException) {
        null
    }

    internal companion object {
        val EXECUTOR = Executors.newCachedThreadPool { Thread(it, "fotoapparat").apply { isDaemon = true } }
        val MAIN = Handler(Looper.getMainLooper())

        fun <T> of(work: () -> T?): PendingResult<T> = PendingResult(EXECUTOR.submit<T?> { work() })
    }
}
