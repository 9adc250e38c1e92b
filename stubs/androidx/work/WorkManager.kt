// Stands in for androidx.work.WorkManager: runs each enqueued work on the main thread's queue, building its worker
// from the (Context, WorkerParameters) constructor; a run that answers retry runs again after WorkManager's default
// back-off (30 s, doubled for each retry, at most 5 hours). No device conditions or persistence here.
package androidx.work

import android.content.Context
import android.os.Handler
import android.os.Looper

class WorkManager private constructor(private val context: Context) {

    private val handler = Handler(Looper.getMainLooper())

    fun enqueue(request: OneTimeWorkRequest) {
        handler.post { run(request, 0) }
    }

    private fun run(request: OneTimeWorkRequest, retries: Int) {
        val worker = request.workerClass.getConstructor(Context::class.java, WorkerParameters::class.java)
            .newInstance(context, WorkerParameters(request.id))
        val future = worker.startWork()
        future.addListener({
            if (runCatching { future.get() }.getOrNull() is ListenableWorker.Result.Retry) {
                handler.postDelayed({ run(request, retries + 1) }, minOf(BACKOFF_MS shl minOf(retries, 20), MAX_BACKOFF_MS))
            }
        }, { handler.post(it) })
    }

    companion object {
        private const val BACKOFF_MS = 30_000L
        private const val MAX_BACKOFF_MS = 5 * 60 * 60 * 1000L

        @JvmStatic
        fun getInstance(context: Context): WorkManager = WorkManager(context.applicationContext)
    }
}
