package com.prinovo.sdk.country

import com.prinovo.sdk.logging.ErrorLogger

/**
 * Reflection helpers: the core reaches optional modules (back end, features, presenters) by class
 * name, so that it works whether or not a module is present.
 */
object ClassFactory {

    @JvmStatic
    fun isClassAvailable(className: String): Boolean = try {
        Class.forName(className)
        true
    } catch (e: ClassNotFoundException) {
        false
    }

    /**
     * Calls a static method without parameters (args null or empty) or with the given arguments,
     * matched by count. Returns null when the class or method is missing or the call throws.
     */
    @JvmStatic
    fun callStatic(className: String, methodName: String, args: Array<Any?>?): Any? = try {
        val params = args ?: emptyArray()
        val method = Class.forName(className).methods.first {
            it.name == methodName && it.parameterCount == params.size &&
                java.lang.reflect.Modifier.isStatic(it.modifiers)
        }
        method.invoke(null, *params)
    } catch (e: Exception) {
        ErrorLogger.log(e)
        null
    }

    /**
     * Builds an instance through the constructor with the given parameter types. Returns null when
     * the class or constructor is missing or the constructor throws.
     */
    @JvmStatic
    fun newInstance(className: String, parameterTypes: Array<Class<*>>, vararg args: Any?): Any? = try {
        Class.forName(className).getConstructor(*parameterTypes).newInstance(*args)
    } catch (e: Exception) {
        ErrorLogger.log(e)
        null
    }
}
