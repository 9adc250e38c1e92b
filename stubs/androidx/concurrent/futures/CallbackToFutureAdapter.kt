// Stands in for androidx.concurrent.futures.CallbackToFutureAdapter: turns callback-style work into a
// ListenableFuture (here backed by Guava's SettableFuture) that the work completes through a Completer.
package androidx.concurrent.futures

import com.google.common.util.concurrent.ListenableFuture
import com.google.common.util.concurrent.SettableFuture

object CallbackToFutureAdapter {

    /** Hands the work its completer; what it returns only names the work. */
    fun interface Resolver<T> {
        fun attachCompleter(completer: Completer<T>): Any?
    }

    /** Completes the future once: later calls change nothing and answer false. */
    class Completer<T> internal constructor(private val future: SettableFuture<T>) {
        fun set(value: T): Boolean = future.set(value)
    }

    @JvmStatic
    fun <T> getFuture(resolver: Resolver<T>): ListenableFuture<T> {
        val future = SettableFuture.create<T>()
        try {
            resolver.attachCompleter(Completer(future))
        } catch (e: Exception) {
            future.setException(e)
        }
        return future
    }
}
