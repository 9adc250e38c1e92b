// Stands in for androidx.lifecycle.LifecycleOwner (androidx.lifecycle): something that has a lifecycle.
package androidx.lifecycle

interface LifecycleOwner {
    val lifecycle: Lifecycle
}
