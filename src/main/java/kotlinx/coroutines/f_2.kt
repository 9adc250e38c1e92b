@file:OptIn(InternalCoroutinesApi::class)

package kotlinx.coroutines

/** The obfuscated name of kotlinx-coroutines' interface of dispatchers that can delay. */
typealias f_2 = Delay
