package n20

/** A registration for state changes; [unsubscribe] ends it. */
fun interface StateSubscription {
    fun unsubscribe()
}
