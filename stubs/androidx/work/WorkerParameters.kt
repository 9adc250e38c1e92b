// Stands in for androidx.work.WorkerParameters (WorkManager): what a worker is started with; here only its run's id.
package androidx.work

import java.util.UUID

class WorkerParameters(val id: UUID = UUID.randomUUID())
