package window.adapter

import androidx.core.util.Consumer
import java.util.concurrent.Executor
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

/**
 * Feeds a flow's values to a callback listener on the listener's executor until the listener is
 * removed. A consumer already listening is not added a second time.
 */
class CallbackToFlowAdapter {
    private val lock = ReentrantLock()
    private val jobs = HashMap<Consumer<*>, Job>()

    fun <T : Any> addListener(executor: Executor, consumer: Consumer<T>, flow: Flow<T>) {
        lock.withLock {
            if (jobs[consumer] == null) {
                val scope = CoroutineScope(executor.asCoroutineDispatcher())
                jobs[consumer] = scope.launch {
                    flow.collect { consumer.accept(it) }
                }
            }
        }
    }

    fun removeListener(consumer: Consumer<*>) {
        lock.withLock {
            jobs.remove(consumer)?.cancel()
        }
    }
}
