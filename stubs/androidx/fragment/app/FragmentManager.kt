// Stands in for androidx.fragment.app.FragmentManager (androidx.fragment): wraps the platform's android.app.FragmentManager.
package androidx.fragment.app

class FragmentManager(private val platform: android.app.FragmentManager) {
    fun beginTransaction(): FragmentTransaction = FragmentTransaction(platform, platform.beginTransaction())

    fun findFragmentById(id: Int): Fragment? = platform.findFragmentById(id) as? Fragment

    fun findFragmentByTag(tag: String?): Fragment? = platform.findFragmentByTag(tag) as? Fragment

    fun executePendingTransactions(): Boolean = platform.executePendingTransactions()

    fun addOnBackStackChangedListener(listener: OnBackStackChangedListener) {
        platform.addOnBackStackChangedListener { listener.onBackStackChanged() }
    }

    /** The fragments added to this manager, in the order they were added. */
    val fragments: List<Fragment> get() = platform.fragments.filterIsInstance<Fragment>()

    val backStackEntryCount: Int get() = platform.backStackEntryCount

    fun popBackStack() = platform.popBackStack()

    fun interface OnBackStackChangedListener {
        fun onBackStackChanged()
    }

    fun registerFragmentLifecycleCallbacks(callbacks: FragmentLifecycleCallbacks, recursive: Boolean) {
        platform.registerFragmentLifecycleCallbacks(callbacks.platformCallbacks, recursive)
    }

    fun unregisterFragmentLifecycleCallbacks(callbacks: FragmentLifecycleCallbacks) {
        platform.unregisterFragmentLifecycleCallbacks(callbacks.platformCallbacks)
    }

    /** Told of the fragments of a manager as they change state (on the platform's callbacks). */
    abstract class FragmentLifecycleCallbacks {
        /**
         * Only destruction is forwarded here; androidx also reports the other stages, such as
         * created, started and resumed.
         */
        open fun onFragmentDestroyed(fm: FragmentManager, f: Fragment) {}

        @Suppress("DEPRECATION")
        internal val platformCallbacks = object : android.app.FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentDestroyed(fm: android.app.FragmentManager, f: android.app.Fragment) {
                // fm is a new wrapper on each call and is never the same object as the registering
                // manager, unlike androidx.
                if (f is Fragment) this@FragmentLifecycleCallbacks.onFragmentDestroyed(FragmentManager(fm), f)
            }
        }
    }
}
