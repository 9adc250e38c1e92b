/*
 * Fills `@Inject` fields and hands out instances by reflection. Every lookup ends in the
 * synchronized `instance`, which tries, in order, the singleton cache, a module provider, a Kotlin
 * object, an API interface, then the `@Inject` constructor. `inject` walks the target's class
 * chain. `resolve` unwraps `Provider` and `dagger.Lazy` before asking `instance`. Constructed
 * objects then get their own fields injected.
 */
package di

import java.lang.reflect.Constructor
import java.lang.reflect.Modifier
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import javax.inject.Inject
import javax.inject.Provider
import javax.inject.Singleton

/**
 * Hand-written stand-in for the component that Dagger generated. Bindings come from
 * [AppModule] (one provider per type, singletons held in [DoubleCheck]-style caches); a type
 * with no binding is built the way Dagger builds it: through its `@Inject` constructor (cached
 * when the class is `@Singleton`), as its Kotlin `object` instance, or, for a Retrofit
 * interface, by the module's Retrofit. Providers and `dagger.Lazy` of any of these are served too.
 */
class DaggerActivityComponent private constructor(private val module: AppModule) : ActivityComponent {

    private val singletons = HashMap<Class<*>, Any>()
    /**
     * Holds classes whose constructor arguments are being resolved, so that A needing B needing A
     * fails the `check` instead of recursing forever.
     */
    private val resolving = HashSet<Class<*>>()

    override fun inject(target: Any) {
        var type: Class<*>? = target.javaClass
        // Stops at `Object`, so `@Inject` fields declared in superclasses are filled too.
        while (type != null && type != Any::class.java) {
            for (field in type.declaredFields) {
                if (!field.isAnnotationPresent(Inject::class.java) || Modifier.isStatic(field.modifiers)) continue
                field.isAccessible = true
                field.set(target, resolve(field.genericType))
            }
            type = type.superclass
        }
    }

    override fun <T : Any> get(type: Class<T>): T = type.cast(instance(type))

    private fun resolve(type: Type): Any {
        if (type is ParameterizedType) {
            val raw = type.rawType as Class<*>
            val argument = type.actualTypeArguments[0]
            when (raw) {
                // Each `get()` resolves again, so an unscoped type yields a new instance per call.
                Provider::class.java -> return Provider { resolve(argument) }
                dagger.Lazy::class.java -> {
                    // Resolves on the first `get()` only and returns that same value afterwards.
                    val value by lazy { resolve(argument) }
                    return dagger.Lazy { value }
                }
            }
            // Other generics lose their type arguments, so `List<Foo>` is looked up as `List`.
            return instance(raw)
        }
        return instance(type as Class<*>)
    }

    @Synchronized
    private fun instance(type: Class<*>): Any {
        singletons[type]?.let { return it }
        module.provider(type)?.let { provider ->
            return provider().also { if (module.isSingleton(type)) singletons[type] = it }
        }
        kotlinObject(type)?.let { return it }
        if (type.isInterface && module.isApiService(type)) {
            return module.createApiService(type).also { singletons[type] = it }
        }
        val constructor = injectConstructor(type)
            ?: throw IllegalStateException("No binding for ${type.name}: add a provider to AppModule or an @Inject constructor")
        // A class already present means the graph loops back to it.
        check(resolving.add(type)) { "Dependency cycle through ${type.name}" }
        try {
            val arguments = constructor.genericParameterTypes.map { resolve(it) }.toTypedArray()
            constructor.isAccessible = true
            val created = constructor.newInstance(*arguments)
            if (type.isAnnotationPresent(Singleton::class.java)) singletons[type] = created
            // Caching happens before field injection, so a field of the same singleton type
            // receives this very instance rather than hitting the cycle check.
            inject(created)
            return created
        } finally {
            // Runs even when construction throws, so a failed class is not left marked as
            // resolving.
            resolving.remove(type)
        }
    }

    private fun kotlinObject(type: Class<*>): Any? = try {
        val field = type.getDeclaredField("INSTANCE")
        // Only a static `INSTANCE` field of the class's own type counts as a Kotlin `object`.
        if (Modifier.isStatic(field.modifiers) && field.type == type) field.get(null) else null
    } catch (e: NoSuchFieldException) {
        null
    }

    private fun injectConstructor(type: Class<*>): Constructor<*>? =
        type.declaredConstructors.firstOrNull { it.isAnnotationPresent(Inject::class.java) }

    companion object {
        @JvmStatic
        fun create(module: AppModule): ActivityComponent = DaggerActivityComponent(module)
    }
}
