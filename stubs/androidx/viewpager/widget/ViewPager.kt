// Stands in for androidx.viewpager.widget.ViewPager (androidx.viewpager): shows one page of its adapter at a time
// (the current one and its neighbours within offscreenPageLimit are instantiated) and tells listeners about
// page changes. Swipes are not animated: a horizontal fling moves one page.
package androidx.viewpager.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import kotlin.math.abs

open class ViewPager @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    interface OnPageChangeListener {
        fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int)
        fun onPageSelected(position: Int)
        fun onPageScrollStateChanged(state: Int)
    }

    open class SimpleOnPageChangeListener : OnPageChangeListener {
        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
        override fun onPageSelected(position: Int) {}
        override fun onPageScrollStateChanged(state: Int) {}
    }

    private val listeners = ArrayList<OnPageChangeListener>()
    private val pages = HashMap<Int, Any>()
    private var current = 0
    private var downX = 0f

    var adapter: PagerAdapter? = null
        set(value) {
            clearPages()
            field = value
            current = 0
            populate()
        }

    var offscreenPageLimit: Int = 1
        set(value) {
            field = maxOf(1, value)
            populate()
        }

    var currentItem: Int
        get() = current
        set(value) = setCurrentItem(value, true)

    /**
     * smoothScroll is ignored and the page switches at once; onPageScrollStateChanged is never
     * called, unlike androidx.viewpager, which reports dragging, settling and idle.
     */
    fun setCurrentItem(item: Int, smoothScroll: Boolean) {
        val count = adapter?.getCount() ?: return
        if (count == 0) return
        val target = item.coerceIn(0, count - 1)
        val changed = target != current
        current = target
        populate()
        if (changed) listeners.toList().forEach { it.onPageSelected(target) }
        listeners.toList().forEach { it.onPageScrolled(target, 0f, 0) }
    }

    fun addOnPageChangeListener(listener: OnPageChangeListener) {
        listeners.add(listener)
    }

    fun removeOnPageChangeListener(listener: OnPageChangeListener) {
        listeners.remove(listener)
    }

    private fun clearPages() {
        val old = adapter ?: return
        for ((position, page) in pages) old.destroyItem(this, position, page)
        pages.clear()
    }

    private fun populate() {
        val pagerAdapter = adapter ?: return
        val count = pagerAdapter.getCount()
        val wanted = (current - offscreenPageLimit..current + offscreenPageLimit).filter { it in 0 until count }.toSet()
        for (position in pages.keys.toList()) {
            if (position !in wanted) pagerAdapter.destroyItem(this, position, pages.remove(position)!!)
        }
        for (position in wanted) {
            if (position !in pages) pages[position] = pagerAdapter.instantiateItem(this, position)
        }
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            // Every child but the current page is set to GONE, where androidx.viewpager lays the
            // pages out side by side.
            child.visibility = if (pagerAdapter.isViewFromObject(child, pages[current] ?: Unit)) View.VISIBLE else View.GONE
        }
    }

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        if (event.actionMasked == MotionEvent.ACTION_DOWN) downX = event.x
        return event.actionMasked == MotionEvent.ACTION_MOVE && abs(event.x - downX) > width / 4f
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> downX = event.x
            MotionEvent.ACTION_UP -> {
                val dx = event.x - downX
                if (abs(dx) > width / 4f) setCurrentItem(if (dx < 0) current + 1 else current - 1, true)
            }
        }
        return true
    }
}
