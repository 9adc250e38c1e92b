package coroutines

/** The obfuscated name of kotlinx-coroutines' handler for uncaught exceptions of coroutines. */
typealias ErrorDetails = kotlinx.coroutines.CoroutineExceptionHandler
