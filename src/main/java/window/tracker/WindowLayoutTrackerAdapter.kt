/*
 * Wraps a WindowLayoutTracker: both windowLayoutFlow overloads delegate straight to the wrapped
 * tracker. addListener hands that tracker's activity flow, the executor and the Consumer to a
 * CallbackToFlowAdapter. removeListener goes to the same adapter, so a consumer can only be
 * removed through the instance it was added with.
 */
package window.tracker

import window.adapter.CallbackToFlowAdapter
import window.info.WindowLayoutTracker
import android.app.Activity
import android.content.Context
import androidx.core.util.Consumer
import androidx.window.layout.WindowLayoutInfo
import java.util.concurrent.Executor
import kotlinx.coroutines.flow.Flow

class WindowLayoutTrackerAdapter(
    val tracker: WindowLayoutTracker,
    val callbackAdapter: CallbackToFlowAdapter,
) : WindowLayoutTracker {
    /**
     * Gives each instance built this way its own CallbackToFlowAdapter.
     */
    constructor(tracker: WindowLayoutTracker) : this(tracker, CallbackToFlowAdapter())
    override fun windowLayoutFlow(activity: Activity): Flow<WindowLayoutInfo> {
        return tracker.windowLayoutFlow(activity)
    }

    override fun windowLayoutFlow(context: Context): Flow<WindowLayoutInfo> {
        return tracker.windowLayoutFlow(context)
    }

    fun addListener(activity: Activity, executor: Executor, consumer: Consumer<WindowLayoutInfo>) {
        val flow = tracker.windowLayoutFlow(activity)
        callbackAdapter.addListener(executor, consumer, flow)
    }

    fun removeListener(consumer: Consumer<WindowLayoutInfo>) {
        callbackAdapter.removeListener(consumer)
    }
}
