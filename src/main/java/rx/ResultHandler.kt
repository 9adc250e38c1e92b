package rx

/** Receives the outcome of an asynchronous call (for example its error). */
fun interface ResultHandler<T> {
    fun handle(value: T)
}
