package reactive

/** A running subscription to an [Observable2]; [unsubscribe] stops its deliveries. */
class Subscription(private val subscription: rx.Subscription) {

    val isUnsubscribed: Boolean
        get() = subscription.isUnsubscribed

    fun unsubscribe() = subscription.unsubscribe()
}
