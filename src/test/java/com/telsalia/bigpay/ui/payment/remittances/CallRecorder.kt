package com.telsalia.bigpay.ui.payment.remittances

import java.lang.reflect.Proxy
import java.util.concurrent.CopyOnWriteArrayList

/** Records the calls a presenter makes on its view and router, by method name and arguments. */
class CallRecorder {
    val calls: MutableList<Pair<String, List<Any?>>> = CopyOnWriteArrayList()

    /** An object of [type] (an interface) whose every call is recorded; it answers false, 0, "" or null. */
    fun <T> of(type: Class<T>): T = type.cast(Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { proxy, method, args ->
        when (method.name) {
            "equals" -> return@newProxyInstance proxy === args?.get(0)
            "hashCode" -> return@newProxyInstance System.identityHashCode(proxy)
            "toString" -> return@newProxyInstance "recorded ${type.simpleName}"
        }
        calls += method.name to (args?.toList() ?: emptyList())
        when (method.returnType) {
            java.lang.Boolean.TYPE -> false
            Integer.TYPE -> 0
            String::class.java -> ""
            else -> null
        }
    })

    fun named(name: String): List<List<Any?>> = calls.filter { it.first == name }.map { it.second }

    fun last(name: String): List<Any?> = named(name).last()

    fun has(name: String): Boolean = calls.any { it.first == name }
}
