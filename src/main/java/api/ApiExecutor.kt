/*
 * Executes each Retrofit call on a pooled daemon thread and posts its outcome, wrapped as a
 * Result, to the main looper, so onResult always runs on the main thread.
 */
package api

import android.os.Handler
import android.os.Looper
import retrofit2.Call
import retrofit2.HttpException
import java.util.concurrent.Executors
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Runs API calls off the main thread and hands each outcome back on the main thread.
 */
@Singleton
class ApiExecutor @Inject constructor() {

    private val executor = Executors.newCachedThreadPool { runnable ->
        Thread(runnable, "api").apply { isDaemon = true }
    }
    private val main = Handler(Looper.getMainLooper())

    fun <T> enqueue(call: Call<T>, onResult: (Result<T>) -> Unit) {
        executor.execute {
            val result = runCatching {
                val response = call.execute()
                // A non-2xx response fails as an HttpException, which ApiErrors can read for the
                // server's code; a null body fails too, so a success always carries a value.
                if (!response.isSuccessful) throw HttpException(response)
                response.body() ?: throw IllegalStateException("Empty body from ${call.request().url}")
            }
            main.post { onResult(result) }
        }
    }
}
