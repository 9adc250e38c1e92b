package p2pflow

import androidx.fragment.app.Fragment

/**
 * One step of the P2P flow in P2PActivity's container. A step says whether the window behind it
 * is the gradient, and lets the next step wait until it is on screen ([runWhenReady]).
 */
abstract class P2PFragment : Fragment() {

    private val pending = ArrayList<() -> Unit>()

    /** Whether the window behind this step shows the gradient (else plain white). */
    abstract fun hasGradientBackground(): Boolean

    /** Runs [action] once this step is resumed: at once when it already is. */
    fun runWhenReady(action: () -> Unit) {
        if (isResumed) action() else pending += action
    }

    override fun onResume() {
        super.onResume()
        val actions = pending.toList()
        pending.clear()
        actions.forEach { it() }
    }
}
