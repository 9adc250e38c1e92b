/*
 * Checks the main-looper coroutine dispatcher from MainHandlers and a dispatcher built over a
 * HandlerThread's looper. On the paused Robolectric looper, launched work runs only when the
 * looper is idled. delay resumes only after idleFor advances the clock by the delay, and a
 * cancelled delay never resumes. The second test checks that the dispatcher's name is its toString
 * and that its code runs on the handler's thread.
 */
package chatsdk

import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import app.concurrent.android.MainHandlers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MainDispatcherTest {

    @Test
    fun coroutinesRunAndDelayOnTheMainLooper() {
        // mainDispatcher is nullable, so the !! makes the test fail at once if it is absent.
        val main = MainHandlers.mainDispatcher!!
        val scope = CoroutineScope(main)
        val steps = mutableListOf<String>()
        scope.launch {
            steps += "started on " + (Looper.myLooper() == Looper.getMainLooper())
            delay(500)
            steps += "resumed"
        }
        // launch only posts to the main looper; nothing has run yet.
        assertTrue(steps.isEmpty())
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("started on true"), steps)
        // Advancing the looper clock by exactly the 500 ms delay resumes the coroutine.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        assertEquals(listOf("started on true", "resumed"), steps)

        // On the main thread the immediate form runs at once; a cancelled delay never resumes.
        assertFalse(main.immediate.isDispatchNeeded(main))
        val job = scope.launch { delay(1000); steps += "late" }
        shadowOf(Looper.getMainLooper()).idle()
        job.cancel()
        // The job started and then suspended in delay before the cancel, so even after 2 s "late"
        // is never added and the list stays at 2.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals(2, steps.size)
        scope.cancel()
    }

    @Test
    fun aDispatcherOverAnotherLooperRunsThere() = runBlocking {
        val thread = HandlerThread("chat-worker").apply { start() }
        val dispatcher = MainHandlers.createHandlerDispatcher(Handler(thread.looper), "chat-worker")
        assertEquals("chat-worker", dispatcher.toString())
        // The HandlerThread was named "chat-worker", so the thread's name shows where the block
        // ran.
        val name = withContext(dispatcher) { Thread.currentThread().name }
        assertEquals("chat-worker", name)
        thread.quitSafely()
        // Makes runBlocking return Unit, so the test method returns void rather than the result of
        // quitSafely.
        Unit
    }
}
