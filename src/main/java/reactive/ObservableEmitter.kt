package reactive

import rx.Emitter

/** What an [Observable2.create] body feeds: values, then completion or an error. */
class ObservableEmitter<T>(private val emitter: Emitter<T>) {

    fun onNext(value: T) = emitter.onNext(value)

    fun onCompleted() = emitter.onCompleted()

    fun onError(error: Throwable) = emitter.onError(error)
}
