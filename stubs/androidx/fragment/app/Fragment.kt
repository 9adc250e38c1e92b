// Stands in for androidx.fragment.app.Fragment (androidx.fragment): built on the platform's android.app.Fragment.
package androidx.fragment.app

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContract
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry

open class Fragment : android.app.Fragment(), LifecycleOwner {
    /**
     * No ON_CREATE event is sent, so the lifecycle stays INITIALIZED until onStart, unlike
     * androidx, which reaches CREATED in onCreate.
     */
    private val registry = LifecycleRegistry(this)

    override val lifecycle: Lifecycle get() = registry

    private val results = HashMap<Int, (Int, Intent?) -> Unit>()
    private var nextRequestCode = 0xE000

    /** Starts what [contract] describes from this fragment; the result comes back to [callback]. */
    fun <I, O> registerForActivityResult(
        contract: ActivityResultContract<I, O>,
        callback: ActivityResultCallback<O>,
    ): ActivityResultLauncher<I> {
        // Registration is accepted at any time, unlike androidx, which throws
        // IllegalStateException once the fragment is created.
        val requestCode = nextRequestCode++
        results[requestCode] = { resultCode, data -> callback.onActivityResult(contract.parseResult(resultCode, data)) }
        return object : ActivityResultLauncher<I>() {
            override fun launch(input: I) {
                @Suppress("DEPRECATION")
                startActivityForResult(contract.createIntent(requireContext(), input), requestCode)
            }

            override fun unregister() {
                results.remove(requestCode)
            }
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        val callback = results[requestCode]
        if (callback != null) callback(resultCode, data) else @Suppress("DEPRECATION") super.onActivityResult(requestCode, resultCode, data)
    }

    fun requireView(): android.view.View = view ?: throw IllegalStateException("Fragment $this did not return a View from onCreateView.")

    fun requireContext(): Context = context ?: throw IllegalStateException("Fragment $this not attached to a context.")

    fun requireActivity(): FragmentActivity =
        activity as? FragmentActivity ?: throw IllegalStateException("Fragment $this not attached to an activity.")

    val parentFragmentManager: FragmentManager get() = FragmentManager(fragmentManager)

    override fun onStart() {
        super.onStart()
        registry.handleLifecycleEvent(Lifecycle.Event.ON_START)
    }

    override fun onResume() {
        super.onResume()
        registry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME)
    }

    override fun onPause() {
        registry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
        super.onPause()
    }

    override fun onStop() {
        registry.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
        super.onStop()
    }

    override fun onDestroy() {
        registry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        super.onDestroy()
    }
}
