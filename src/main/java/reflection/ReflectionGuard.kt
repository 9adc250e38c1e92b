package reflection

import android.util.Log
import java.lang.reflect.Method
import java.lang.reflect.Modifier
import kotlin.reflect.KClass

/**
 * A safe wrapper for reflection operations.
 * Failures are logged instead of being thrown.
 */
object ReflectionGuard {

    /**
     * Only ClassNotFoundException and NoSuchMethodException become false; any other exception from
     * block reaches the caller. A false result from block is logged only when errorMessage is
     * non-null, while caught exceptions are always logged.
     */
    @JvmStatic
    inline fun guard(
        errorMessage: String?,
        block: () -> Boolean
    ): Boolean {
        return try {
            val result = block()
            if (!result && errorMessage != null) {
                Log.e("ReflectionGuard", errorMessage)
            }
            result
        } catch (e: ClassNotFoundException) {
            Log.e("ReflectionGuard", "ClassNotFound: ${errorMessage ?: ""}")
            false
        } catch (e: NoSuchMethodException) {
            Log.e("ReflectionGuard", "NoSuchMethod: ${errorMessage ?: ""}")
            false
        }
    }

    /**
     * Safely checks if a class is available.
     *
     * @param classLoader A lambda that attempts to load the class
     * @return true if the class is found, false otherwise
     */

    fun isClassAvailable(classLoader: () -> Class<*>): Boolean {
        // NoClassDefFoundError is caught too, so a linkage failure also reports false; other
        // errors still propagate.
        return try {
            classLoader()
            true
        } catch (e: ClassNotFoundException) {
            false
        } catch (e: NoClassDefFoundError) {
            false
        }
    }

    /**
     * Checks if a method returns a specific type.
     */

    fun Method.hasReturnType(clazz: Class<*>): Boolean {
        // Exact match only: a subtype, or a boxed type against its primitive, returns false.
        return returnType == clazz
    }

    /**
     * Checks if a method returns the Java class of the given Kotlin class.
     */
    fun Method.hasReturnKType(clazz: KClass<*>): Boolean {
        // Int::class.java is the primitive int, so this matches methods returning int, not
        // Integer.
        return hasReturnType(clazz.java)
    }

    /**
     * Checks if a method is public.
     */
    fun Method.isPublic(): Boolean {
        return Modifier.isPublic(modifiers)
    }

}
