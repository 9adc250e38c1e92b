package com.garrovo.pgw.sdk.android.proguard

import java.util.ArrayDeque
import java.util.concurrent.Executor
import java.util.concurrent.Executors

/**
 * Executors for platforms without a main thread.
 */
object BackgroundExecutors {

    private val threads = Executors.newCachedThreadPool()

    /**
     * Runs tasks one at a time, in the order given, on a pooled thread.
     */
    class SerialExecutor : Executor {
        private val tasks = ArrayDeque<Runnable>()
        private var active: Runnable? = null

        @Synchronized
        override fun execute(command: Runnable) {
            tasks.offer(Runnable {
                try {
                    command.run()
                } finally {
                    scheduleNext()
                }
            })
            if (active == null) {
                scheduleNext()
            }
        }

        @Synchronized
        private fun scheduleNext() {
            active = tasks.poll()
            active?.let { threads.execute(it) }
        }
    }
}
