package app.concurrent.android

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer

/**
 * Utility methods for [mainDispatcher].
 */
object MainHandlers {
    @Volatile
    private var choreographer: Choreographer? = null

    /**
     * The [HandlerDispatcher] on the main looper, or `null` if it could not be created.
     */
    @JvmField
    val mainDispatcher: HandlerDispatcher? =
        runCatching { LooperDispatcher(createHandler(Looper.getMainLooper(), true)) }.getOrNull()

    /**
     * Creates a handler-based coroutine-dispatcher with the given handler.
     *
     * See also: [mainDispatcher]
     *
     * @param handler The [handler] to get a dispatcher for.
     * @param name The name of the dispatcher.
     */
    @JvmStatic
    fun createHandlerDispatcher(handler: Handler, name: String?): HandlerDispatcher =
        LooperDispatcher(handler, name)

    /**
     * Creates a [Handler] on the given [Looper].
     *
     * See also: [mainDispatcher]
     *
     * @param looper The [looper] to create the handler on.
     * @param async if `true`, makes the the handler that supports async messages in it.
     */
    @JvmStatic
    fun createHandler(looper: Looper, async: Boolean): Handler = when {
        // Async messages are not held back by synchronization barriers in the looper.
        async -> when {
            // Handler.createAsync is public from API 28.
            Build.VERSION.SDK_INT >= 28 ->
                // Introduced in Android P(28)
                Handler::class.java.getDeclaredMethod("createAsync", Looper::class.java)
                    .invoke(null, looper) as Handler
            else -> (try {
                // Below 28, the async handler comes from the hidden (Looper, Callback, boolean)
                // constructor. If it is absent, a plain synchronous Handler is used.
                Handler::class.java.getDeclaredConstructor(
                    Looper::class.java,
                    Handler.Callback::class.java,
                    Boolean::class.javaPrimitiveType
                )
            } catch (e: NoSuchMethodException) {
                // Only NoSuchMethodException falls back. Other reflection errors propagate, and
                // mainDispatcher then becomes null.
                null
            })?.newInstance(looper, null, true) ?: Handler(looper)
        }
        else -> Handler(looper)
    }
}
