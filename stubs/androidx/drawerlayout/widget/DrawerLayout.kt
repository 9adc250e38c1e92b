// Stands in for androidx.drawerlayout.widget.DrawerLayout (androidx.drawerlayout): a FrameLayout whose children laid
// out with a start/end layout_gravity are drawers, hidden until opened; listeners hear them open and close.
package androidx.drawerlayout.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout

open class DrawerLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    interface DrawerListener {
        fun onDrawerSlide(drawerView: View, slideOffset: Float)
        fun onDrawerOpened(drawerView: View)
        fun onDrawerClosed(drawerView: View)
        fun onDrawerStateChanged(newState: Int)
    }

    open class SimpleDrawerListener : DrawerListener {
        override fun onDrawerSlide(drawerView: View, slideOffset: Float) {}
        override fun onDrawerOpened(drawerView: View) {}
        override fun onDrawerClosed(drawerView: View) {}
        override fun onDrawerStateChanged(newState: Int) {}
    }

    private val listeners = ArrayList<DrawerListener>()
    private val open = HashSet<View>()

    fun addDrawerListener(listener: DrawerListener) {
        listeners.add(listener)
    }

    fun removeDrawerListener(listener: DrawerListener) {
        listeners.remove(listener)
    }

    override fun onViewAdded(child: View) {
        super.onViewAdded(child)
        if (isDrawer(child)) child.visibility = View.GONE
    }

    private fun isDrawer(child: View): Boolean {
        val gravity = (child.layoutParams as? LayoutParams)?.gravity ?: return false
        if (gravity == -1) return false
        val absolute = Gravity.getAbsoluteGravity(gravity, layoutDirection) and Gravity.HORIZONTAL_GRAVITY_MASK
        return absolute == Gravity.LEFT || absolute == Gravity.RIGHT
    }

    private fun findDrawer(gravity: Int): View? {
        val wanted = Gravity.getAbsoluteGravity(gravity, layoutDirection) and Gravity.HORIZONTAL_GRAVITY_MASK
        return (0 until childCount).map { getChildAt(it) }.firstOrNull {
            isDrawer(it) && Gravity.getAbsoluteGravity((it.layoutParams as LayoutParams).gravity, layoutDirection) and
                Gravity.HORIZONTAL_GRAVITY_MASK == wanted
        }
    }

    fun openDrawer(gravity: Int) {
        val drawer = findDrawer(gravity) ?: throw IllegalArgumentException("No drawer view found with gravity $gravity")
        if (open.add(drawer)) {
            drawer.visibility = View.VISIBLE
            // The drawer opens at once and onDrawerStateChanged is never called, unlike androidx,
            // which animates and reports dragging and settling states.
            listeners.toList().forEach { it.onDrawerSlide(drawer, 1f); it.onDrawerOpened(drawer) }
        }
    }

    fun closeDrawer(gravity: Int) {
        // A gravity with no drawer is ignored here, while androidx throws
        // IllegalArgumentException, as openDrawer does.
        findDrawer(gravity)?.let { close(it) }
    }

    fun closeDrawers() {
        open.toList().forEach { close(it) }
    }

    private fun close(drawer: View) {
        if (open.remove(drawer)) {
            drawer.visibility = View.GONE
            listeners.toList().forEach { it.onDrawerSlide(drawer, 0f); it.onDrawerClosed(drawer) }
        }
    }

    fun isDrawerOpen(gravity: Int): Boolean = findDrawer(gravity)?.let { it in open } ?: false
}
