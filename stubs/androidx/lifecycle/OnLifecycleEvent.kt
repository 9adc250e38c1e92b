// Stands in for androidx.lifecycle.OnLifecycleEvent (androidx.lifecycle): marks an observer's method
// that the lifecycle calls on the given event.
package androidx.lifecycle

@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FUNCTION)
annotation class OnLifecycleEvent(val value: Lifecycle.Event)
