// Stands in for androidx.lifecycle.LifecycleEventObserver (androidx.lifecycle): receives each lifecycle event.
package androidx.lifecycle

fun interface LifecycleEventObserver : LifecycleObserver {
    fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event)
}
