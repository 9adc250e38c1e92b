package xi

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

/**
 * Captures a generic type for Gson (as Gson's TypeToken does, under its minified name): an
 * anonymous subclass `object : a_2<List<X>>() {}` keeps `List<X>`, which [e] gives back.
 */
abstract class a_2<T> protected constructor() {

    private val captured: Type =
        (javaClass.genericSuperclass as? ParameterizedType)?.actualTypeArguments?.firstOrNull()
            ?: throw IllegalStateException("a_2 must be created with a type argument")

    /** The captured type (TypeToken.getType). */
    fun e(): Type = captured
}
