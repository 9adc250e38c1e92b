package Ag

import rx.Observable
import rx.Scheduler
import rx.Subscriber
import rx.Subscription

/**
 * The app's observable: an [rx.Observable] whose operators the app calls by their short names
 * ([J] subscribeOn, [y] observeOn, [l] flatMap, [I] subscribe) and which keeps its own type
 * through them. [h] creates one from an emitter block, [j] one that fails at once.
 */
open class e_2<T> protected constructor(onSubscribe: OnSubscribe<T>) : Observable<T>(onSubscribe) {

    /** Handed to an [h] block: [d] emits a value, [onCompleted] ends the stream. */
    class Emitter<T> internal constructor(private val subscriber: Subscriber<in T>) {
        fun d(value: T) {
            if (!subscriber.isUnsubscribed) subscriber.onNext(value)
        }

        fun onCompleted() {
            if (!subscriber.isUnsubscribed) subscriber.onCompleted()
        }
    }

    /** Subscribes on [scheduler]. */
    fun J(scheduler: Scheduler): e_2<T> = wrap(subscribeOn(scheduler))

    /** Delivers on [scheduler]. */
    fun y(scheduler: Scheduler): e_2<T> = wrap(observeOn(scheduler))

    /** Maps each value to an observable and merges what they emit. */
    fun <R> l(mapper: (T) -> Observable<out R>): e_2<R> = wrap(flatMap { mapper(it) })

    /** Subscribes with a value and an error handler. */
    fun I(onNext: (T) -> Unit, onError: (Throwable) -> Unit): Subscription =
        subscribe({ onNext(it) }, { onError(it) })

    companion object {
        /** Wraps any observable. */
        @JvmStatic
        fun <T> wrap(source: Observable<out T>): e_2<T> =
            e_2(OnSubscribe<T> { subscriber -> source.unsafeSubscribe(subscriber) })

        /** Runs [block] for each subscriber; the block emits through the [Emitter]. */
        @JvmStatic
        fun <T> h(block: (Emitter<T>) -> Unit): e_2<T> =
            e_2(OnSubscribe<T> { subscriber ->
                try {
                    block(Emitter(subscriber))
                } catch (e: Throwable) {
                    if (!subscriber.isUnsubscribed) subscriber.onError(e)
                }
            })

        /** Fails each subscriber with [error]. */
        @JvmStatic
        fun <T> j(error: Throwable): e_2<T> = wrap(Observable.error<T>(error))

        /** Emits [value] and completes. */
        @JvmStatic
        fun <T> just(value: T): e_2<T> = wrap(Observable.just(value))
    }
}
