/*
 * Sealed base for the Handler-backed coroutine dispatchers that MainHandlers creates. It
 * implements Delay, passes invokeOnTimeout to the inherited implementation, and requires each
 * subclass to supply asImmediate.
 */
package app.concurrent.android

import coroutines.MainDispatcher
import coroutines.TimeoutHandle
import kotlin.coroutines.CoroutineContext

/**
 * Represents a [HandlerDispatcher] on the platform of Android.
 */
@OptIn(kotlinx.coroutines.InternalCoroutinesApi::class)
sealed class HandlerDispatcher : MainDispatcher(), kotlinx.coroutines.Delay {

    override fun invokeOnTimeout(timeMillis: Long, block: Runnable, context: CoroutineContext): TimeoutHandle =
            super.invokeOnTimeout(timeMillis, block, context)

    abstract fun asImmediate(): HandlerDispatcher
}
