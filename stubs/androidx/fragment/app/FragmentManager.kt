// Stands in for androidx.fragment.app.FragmentManager (androidx.fragment): wraps the platform's android.app.FragmentManager.
package androidx.fragment.app

class FragmentManager(private val platform: android.app.FragmentManager) {
    fun beginTransaction(): FragmentTransaction = FragmentTransaction(platform, platform.beginTransaction())

    /** The minified library's name for [beginTransaction]. */
    fun q(): FragmentTransaction = beginTransaction()

    fun findFragmentById(id: Int): Fragment? = platform.findFragmentById(id) as? Fragment

    fun findFragmentByTag(tag: String?): Fragment? = platform.findFragmentByTag(tag) as? Fragment

    fun executePendingTransactions(): Boolean = platform.executePendingTransactions()

    fun addOnBackStackChangedListener(listener: OnBackStackChangedListener) {
        platform.addOnBackStackChangedListener { listener.onBackStackChanged() }
    }

    val backStackEntryCount: Int get() = platform.backStackEntryCount

    fun popBackStack() = platform.popBackStack()

    fun interface OnBackStackChangedListener {
        fun onBackStackChanged()
    }
}
