package n20

/** A running subscription (to updates of some data); [unsubscribe] stops it. */
fun interface SubscriptionHandle {
    fun unsubscribe()
}
