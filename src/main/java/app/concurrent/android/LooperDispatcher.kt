/*
 * Runs coroutines through an Android Handler: dispatched blocks are posted to its queue, delays
 * and timeouts become delayed posts that are removed again on cancellation or disposal. Each
 * dispatcher is paired with an immediate twin over the same handler and name, and equality
 * compares handler and immediacy.
 */
package app.concurrent.android

import android.os.Handler
import android.os.Looper
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.DisposableHandle
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.Runnable
import kotlin.coroutines.CoroutineContext

/**
 * Runs coroutines on [handler]'s looper. The immediate form runs a resumed coroutine at once when
 * it is already on that looper instead of posting it.
 */
@OptIn(InternalCoroutinesApi::class)
internal class LooperDispatcher private constructor(
    private val handler: Handler,
    private val name: String?,
    private val invokeImmediately: Boolean,
) : HandlerDispatcher() {

    constructor(handler: Handler, name: String? = null) : this(handler, name, false)

    /**
     * The immediate instance returns itself, so only one twin is ever built and
     * immediate.immediate is the same object.
     */
    override val immediate: LooperDispatcher =
        if (invokeImmediately) this else LooperDispatcher(handler, name, true)

    override fun asImmediate(): HandlerDispatcher = immediate

    /**
     * The default form always posts; the immediate form posts only off the looper, e.g. from a
     * background thread whose Looper.myLooper() is null.
     */
    override fun isDispatchNeeded(context: CoroutineContext): Boolean =
        !invokeImmediately || Looper.myLooper() != handler.looper

    override fun dispatch(context: CoroutineContext, block: Runnable) {
        // post returns false once the looper quits, so the block would otherwise be silently lost.
        if (!handler.post(block)) {
            throw IllegalStateException("The looper of $this has quit; the coroutine cannot run")
        }
    }

    override fun scheduleResumeAfterDelay(timeMillis: Long, continuation: CancellableContinuation<Unit>) {
        val resume = Runnable { with(continuation) { resumeUndispatched(Unit) } }
        // Capping the delay keeps the uptime plus delay that postDelayed computes from
        // overflowing, e.g. Long.MAX_VALUE becomes Long.MAX_VALUE / 2.
        if (handler.postDelayed(resume, timeMillis.coerceAtMost(MAX_DELAY))) {
            continuation.invokeOnCancellation { handler.removeCallbacks(resume) }
        } else {
            continuation.cancel(IllegalStateException("The looper of $this has quit"))
        }
    }

    override fun invokeOnTimeout(timeMillis: Long, block: Runnable, context: CoroutineContext): DisposableHandle {
        if (handler.postDelayed(block, timeMillis.coerceAtMost(MAX_DELAY))) {
            return DisposableHandle { handler.removeCallbacks(block) }
        }
        // The looper has quit, so the superclass's own timeout mechanism takes over.
        return super.invokeOnTimeout(timeMillis, block, context)
    }

    override fun toString(): String =
        (name ?: handler.toString()) + if (invokeImmediately) ".immediate" else ""

    override fun equals(other: Any?): Boolean =
        other is LooperDispatcher && other.handler == handler && other.invokeImmediately == invokeImmediately

    override fun hashCode(): Int = System.identityHashCode(handler) xor invokeImmediately.hashCode()

    private companion object {
        const val MAX_DELAY = Long.MAX_VALUE / 2
    }
}
