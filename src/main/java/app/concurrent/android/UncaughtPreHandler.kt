/*
 * Forwards coroutine exceptions to the thread's uncaught-exception pre-handler on API 26 and 27.
 * The pre-handler's getter is found by reflection once and then cached; on other API levels
 * handleException does nothing.
 */
package app.concurrent.android

import android.os.Build
import coroutines.ErrorDetails
import java.lang.reflect.Method
import java.lang.reflect.Modifier
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

/**
 * Pre-handler for uncaught exceptions.
 *
 * On API 26 and 27 the exception is passed to the thread's uncaught-exception pre-handler,
 * which is looked up by reflection.
 */
class UncaughtPreHandler : AbstractCoroutineContextElement(ErrorDetails), ErrorDetails {
    /**
     * Starts as this object, which means the lookup has not run yet. Afterwards it holds the found
     * Method or null, so a failed lookup is not retried.
     */
    @Volatile
    private var preHandler: Any? = this

    private fun findPreHandlerMethod(): Method? {
        val prevHandler = preHandler
        if (prevHandler !== this) return prevHandler as Method?
        val newHandler = try {
            Thread::class.java.getDeclaredMethod("getUncaughtExceptionPreHandler")
                .takeIf { Modifier.isPublic(it.modifiers) && Modifier.isStatic(it.modifiers) }
        } catch (e: Throwable) {
            null
        }
        preHandler = newHandler
        return newHandler
    }

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        val sdkInt = Build.VERSION.SDK_INT
        if (sdkInt < 26 || sdkInt >= 28) return

        // invoke(null) works because the lookup only accepts a static method. A result that is not
        // an UncaughtExceptionHandler becomes null, and then nothing is called.
        val handler = findPreHandlerMethod()?.invoke(null) as? Thread.UncaughtExceptionHandler
        handler?.uncaughtException(Thread.currentThread(), exception)
    }
}
