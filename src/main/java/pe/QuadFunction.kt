package pe

/**
 * A function of four arguments, callable from Java as a single-method interface.
 */
fun interface QuadFunction<A, B, C, D, R> {
    operator fun invoke(a: A, b: B, c: C, d: D): R
}
