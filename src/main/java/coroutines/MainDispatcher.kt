package coroutines

/** The obfuscated name of kotlinx-coroutines' dispatcher for a platform's main thread. */
typealias MainDispatcher = kotlinx.coroutines.MainCoroutineDispatcher
