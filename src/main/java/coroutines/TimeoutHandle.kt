package coroutines

/** The obfuscated name of kotlinx-coroutines' handle that cancels a scheduled timeout. */
typealias TimeoutHandle = kotlinx.coroutines.DisposableHandle
