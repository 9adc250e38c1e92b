package app.concurrent.android

import coroutines.MainDispatcher
import coroutines.TimeoutHandle
import kotlin.coroutines.CoroutineContext

/**
 * Represents a [HandlerDispatcher] on the platform of Android.
 */
sealed class HandlerDispatcher : MainDispatcher(), kotlinx.coroutines.f_2 {

    /**
     * Forwards unchanged to the MainDispatcher implementation.
     */
    override fun N(timeMillis: Long, block: Runnable, context: CoroutineContext): TimeoutHandle =
            super.N(timeMillis, block, context)

    abstract fun asImmediate(): HandlerDispatcher
}
