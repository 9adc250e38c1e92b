package subjects

import reactive.Observable2
import rx.subjects.BehaviorSubject

/**
 * A stream that keeps its latest value: a new subscriber gets it first, then every later [onNext].
 */
class Subject<T> private constructor(private val subject: BehaviorSubject<T>) : Observable2<T>(subject) {

    fun onNext(value: T) = subject.onNext(value)

    companion object {
        fun <T> create(initial: T): Subject<T> = Subject(BehaviorSubject.create(initial))
    }
}
