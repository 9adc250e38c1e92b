// Stands in for androidx.fragment.app.FragmentActivity (androidx.fragment): an activity with a fragment manager.
package androidx.fragment.app

import androidx.activity.ComponentActivity

open class FragmentActivity : ComponentActivity() {
    val supportFragmentManager: FragmentManager get() = FragmentManager(fragmentManager)
}
