/*
 * Wraps an RxJava 1 Observable held in source. Every operator applies the RxJava operator of the
 * same name to source and wraps the result in a new Observable2, turning Kotlin lambdas into Rx
 * functions. A chain is therefore built link by link, and nothing runs until subscribe, which
 * returns the Rx subscription wrapped in Subscription.
 */
package reactive

import rx.Emitter
import rx.Observable
import rx.Scheduler
import java.util.concurrent.TimeUnit

/**
 * The app's stream type: an RxJava 1 [Observable] whose operators take Kotlin functions.
 */
open class Observable2<T>(internal val source: Observable<T>) {

    /**
     * Each inner Observable2 is unwrapped to its source, and at most maxConcurrent inner streams
     * are subscribed at a time.
     */
    fun <R> flatMap(mapper: (T) -> Observable2<R>, maxConcurrent: Int): Observable2<R> =
        Observable2(source.flatMap({ mapper(it).source }, maxConcurrent))

    fun filter(predicate: (T) -> Boolean): Observable2<T> = Observable2(source.filter { predicate(it) })

    fun <R> cast(type: Class<R>): Observable2<R> = Observable2(source.cast(type))

    fun sorted(comparator: (T, T) -> Int): Observable2<T> = Observable2(source.sorted { a, b -> comparator(a, b) })

    /**
     * Emits one list, and only after source completes; the map just retypes RxJava's list.
     */
    fun toList(): Observable2<List<T>> = Observable2(source.toList().map { it as List<T> })

    fun take(count: Int): Observable2<T> = Observable2(source.take(count))

    fun timeout(timeout: Long, unit: TimeUnit): Observable2<T> = Observable2(source.timeout(timeout, unit))

    fun onErrorReturn(fallback: (Throwable) -> T): Observable2<T> = Observable2(source.onErrorReturn { fallback(it) })

    fun subscribeOn(scheduler: Scheduler): Observable2<T> = Observable2(source.subscribeOn(scheduler))

    fun observeOn(scheduler: Scheduler): Observable2<T> = Observable2(source.observeOn(scheduler))

    fun subscribe(onNext: (T) -> Unit): Subscription = Subscription(source.subscribe { onNext(it) })

    /**
     * create buffers any values the body emits faster than the subscriber requests them
     * (BackpressureMode.BUFFER).
     */
    companion object {
        /** A stream that [body] feeds through the emitter once per subscriber. */
        fun <T> create(body: (ObservableEmitter<in T>) -> Unit): Observable2<T> =
            Observable2(Observable.create<T>({ emitter -> body(ObservableEmitter(emitter)) }, Emitter.BackpressureMode.BUFFER))

        /** Emits each of [items] in turn, then completes. */
        fun <T> from(items: Iterable<T>): Observable2<T> = Observable2(Observable.from(items))
    }
}
