/*
 * Checks that WindowLayoutTrackerAdapter turns the tracker's layout flow into Consumer callbacks.
 * A fake tracker gives one MutableStateFlow for an activity and a context alike, and the test
 * pushes a fold feature into it. After removeListener, a further change must not reach the
 * consumer.
 */
package window

import android.app.Activity
import android.content.Context
import android.graphics.Rect
import androidx.core.util.Consumer
import androidx.window.layout.DisplayFeature
import androidx.window.layout.WindowLayoutInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import window.info.WindowLayoutTracker
import window.tracker.WindowLayoutTrackerAdapter
import java.util.concurrent.Executor

@RunWith(RobolectricTestRunner::class)
class WindowLayoutTrackerAdapterTest {

    /**
     * A StateFlow hands each new collector its current value, which is why the empty layout is the
     * first thing seen.
     */
    private val layouts = MutableStateFlow(WindowLayoutInfo(emptyList()))
    private val tracker = object : WindowLayoutTracker {
        override fun windowLayoutFlow(activity: Activity): Flow<WindowLayoutInfo> = layouts
        override fun windowLayoutFlow(context: Context): Flow<WindowLayoutInfo> = layouts
    }

    @Test
    fun listenersGetLayoutChangesUntilRemoved() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val adapter = WindowLayoutTrackerAdapter(tracker)
        val seen = ArrayList<WindowLayoutInfo>()
        val consumer = Consumer<WindowLayoutInfo> { seen.add(it) }
        val direct = Executor { it.run() }

        adapter.addListener(activity, direct, consumer)
        // The same consumer is added twice; the next assertion's two entries require each layout
        // to reach it once, not once per add.
        adapter.addListener(activity, direct, consumer)
        val fold = WindowLayoutInfo(listOf(object : DisplayFeature { override val bounds = Rect(0, 500, 1080, 520) }))
        layouts.value = fold
        assertEquals(listOf(WindowLayoutInfo(emptyList()), fold), seen)

        adapter.removeListener(consumer)
        // This value differs from the fold, so the flow does emit it; seen staying at two shows
        // the removed consumer got nothing.
        layouts.value = WindowLayoutInfo(emptyList())
        assertEquals(2, seen.size)
    }
}
