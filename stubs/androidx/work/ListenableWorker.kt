// Stands in for androidx.work.ListenableWorker (WorkManager): a unit of background work that answers through a
// future with a Result (success or retry).
package androidx.work

import android.content.Context
import com.google.common.util.concurrent.ListenableFuture

abstract class ListenableWorker(appContext: Context, val workerParams: WorkerParameters) {

    val applicationContext: Context = appContext.applicationContext

    abstract fun startWork(): ListenableFuture<Result>

    /** How a run of the work ended. */
    sealed class Result {
        class Success : Result()
        class Retry : Result()

        companion object {
            @JvmStatic fun success(): Result = Success()
            @JvmStatic fun retry(): Result = Retry()
        }
    }
}
