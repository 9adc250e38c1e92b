// Stands in for androidx.lifecycle.LifecycleRegistry (androidx.lifecycle): a lifecycle driven by its owner's events.
package androidx.lifecycle

class LifecycleRegistry(private val owner: LifecycleOwner) : Lifecycle() {
    private val observers = LinkedHashSet<LifecycleObserver>()
    private var state = State.INITIALIZED

    override val currentState: State get() = state

    override fun addObserver(observer: LifecycleObserver) {
        observers.add(observer)
    }

    override fun removeObserver(observer: LifecycleObserver) {
        observers.remove(observer)
    }

    fun handleLifecycleEvent(event: Event) {
        state = event.targetState
        for (observer in observers.toList()) {
            if (observer is LifecycleEventObserver) observer.onStateChanged(owner, event)
        }
    }
}
