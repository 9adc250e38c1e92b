// Stands in for androidx.work.OneTimeWorkRequest (WorkManager): work to run once (and again after each retry),
// named by its worker's class.
package androidx.work

import java.util.UUID

class OneTimeWorkRequest private constructor(val workerClass: Class<out ListenableWorker>) {

    val id: UUID = UUID.randomUUID()

    companion object {
        @JvmStatic
        fun from(workerClass: Class<out ListenableWorker>): OneTimeWorkRequest = OneTimeWorkRequest(workerClass)
    }
}
