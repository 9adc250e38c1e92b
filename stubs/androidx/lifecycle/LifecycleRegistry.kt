// Stands in for androidx.lifecycle.LifecycleRegistry (androidx.lifecycle): a lifecycle driven by its owner's events.
package androidx.lifecycle

class LifecycleRegistry(private val owner: LifecycleOwner) : Lifecycle() {
    private val observers = LinkedHashSet<LifecycleObserver>()
    private var state = State.INITIALIZED

    override val currentState: State get() = state

    override fun addObserver(observer: LifecycleObserver) {
        // A late observer gets no catch-up events, unlike androidx, which replays events up to the
        // current state.
        observers.add(observer)
    }

    override fun removeObserver(observer: LifecycleObserver) {
        observers.remove(observer)
    }

    fun handleLifecycleEvent(event: Event) {
        state = event.targetState
        for (observer in observers.toList()) {
            if (observer is LifecycleEventObserver) observer.onStateChanged(owner, event)
            else dispatchAnnotated(observer, event)
        }
    }

    /** Calls the observer's methods annotated with this event (or ON_ANY), as the library does. */
    private fun dispatchAnnotated(observer: LifecycleObserver, event: Event) {
        var type: Class<*>? = observer.javaClass
        while (type != null && type != Any::class.java) {
            for (method in type.declaredMethods) {
                val wanted = method.getAnnotation(OnLifecycleEvent::class.java)?.value ?: continue
                if (wanted != event && wanted != Event.ON_ANY) continue
                method.isAccessible = true
                when (method.parameterCount) {
                    0 -> method.invoke(observer)
                    1 -> method.invoke(observer, owner)
                    else -> method.invoke(observer, owner, event)
                }
            }
            type = type.superclass
        }
    }
}
