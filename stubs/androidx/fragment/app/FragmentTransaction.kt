// Stands in for androidx.fragment.app.FragmentTransaction (androidx.fragment): wraps the platform's transaction.
package androidx.fragment.app

class FragmentTransaction(
    private val manager: android.app.FragmentManager,
    private val platform: android.app.FragmentTransaction,
) {
    private val onCommit = ArrayList<Runnable>()
    private val entering = ArrayList<Fragment>()
    private var enterAnimation = 0

    fun add(containerViewId: Int, fragment: Fragment, tag: String?) = apply { platform.add(containerViewId, fragment, tag); entering += fragment }
    fun add(fragment: Fragment, tag: String?) = apply { platform.add(fragment, tag) }
    fun add(containerViewId: Int, fragment: Fragment) = apply { platform.add(containerViewId, fragment); entering += fragment }
    fun replace(containerViewId: Int, fragment: Fragment, tag: String?) = apply { platform.replace(containerViewId, fragment, tag); entering += fragment }
    fun replace(containerViewId: Int, fragment: Fragment) = apply { platform.replace(containerViewId, fragment); entering += fragment }
    fun remove(fragment: Fragment) = apply { platform.remove(fragment) }
    fun addToBackStack(name: String?) = apply { platform.addToBackStack(name) }
    /**
     * androidx takes view animations (`res/anim`) here, which the platform's transaction (animators only) can not
     * run: the entering fragments' views play [enter] once committed; views leaving go at once.
     */
    fun setCustomAnimations(enter: Int, exit: Int) = apply { enterAnimation = enter }
    /**
     * There is no check here, while androidx throws IllegalStateException if the transaction is
     * also added to the back stack.
     */
    fun runOnCommit(runnable: Runnable) = apply { onCommit.add(runnable) }

    fun commit(): Int {
        val id = platform.commit()
        // commit runs the transaction at once here, where androidx only schedules it for a later
        // pass of the main thread.
        manager.executePendingTransactions()
        committed()
        return id
    }

    fun commitAllowingStateLoss(): Int {
        val id = platform.commitAllowingStateLoss()
        manager.executePendingTransactions()
        committed()
        return id
    }

    fun commitNow() {
        platform.commitNow()
        committed()
    }

    fun commitNowAllowingStateLoss() {
        platform.commitNowAllowingStateLoss()
        committed()
    }


    private fun committed() {
        if (enterAnimation != 0) {
            entering.forEach { fragment ->
                fragment.view?.let { it.startAnimation(android.view.animation.AnimationUtils.loadAnimation(it.context, enterAnimation)) }
            }
        }
        onCommit.forEach { it.run() }
    }
}
