// Stands in for androidx.lifecycle.LifecycleObserver (androidx.lifecycle): marker for lifecycle observers.
package androidx.lifecycle

interface LifecycleObserver
