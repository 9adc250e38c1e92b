package publisher

import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Hands bill reminders from notifications to the screens: the latest published item is kept, so
 * a screen that subscribes later still gets it, until it is [consume]d.
 */
@Singleton
class GeneralNotificationPublisher @Inject constructor() {

    private val latest = BehaviorSubject.create<CategoryItem>()
    @Volatile
    private var pending: CategoryItem? = null

    @Synchronized
    fun publish(item: CategoryItem) {
        pending = item
        latest.onNext(item)
    }

    fun observe(): Observable<CategoryItem> = latest.filter { pending == it }

    /** The item not yet handled, which is handled from now on; null when there is none. */
    @Synchronized
    fun consume(): CategoryItem? = pending.also { pending = null }
}
