package Kg

import android.util.Log

/**
 * The app's log front: messages go to every planted tree ([a.n]); with none planted they are
 * dropped. [b_2] is a tree, [j] its one output method.
 */
class a_2 private constructor() {

    abstract class b_2 {
        /** Writes one log line; [t] is the throwable logged with it, if any. */
        abstract fun j(priority: Int, tag: String?, message: String, t: Throwable?)

        internal fun log(priority: Int, t: Throwable?, message: String?, args: Array<out Any?>) {
            var text = if (message.isNullOrEmpty()) "" else if (args.isEmpty()) message else String.format(message, *args)
            if (t != null) {
                text = if (text.isEmpty()) Log.getStackTraceString(t) else text + "\n" + Log.getStackTraceString(t)
            }
            j(priority, null, text, t)
        }
    }

    companion object a {
        private val trees = mutableListOf<b_2>()

        /** Plants [tree]: from now on it receives every message. */
        fun n(tree: b_2) {
            synchronized(trees) { trees += tree }
        }

        /** Debug message, formatted with [args] when there are any. */
        fun b(message: String, vararg args: Any?) = dispatch(Log.DEBUG, null, message, args)

        /** An error given as a throwable. */
        fun c(t: Throwable) = dispatch(Log.ERROR, t, null, emptyArray())

        private fun dispatch(priority: Int, t: Throwable?, message: String?, args: Array<out Any?>) {
            val planted = synchronized(trees) { trees.toList() }
            planted.forEach { it.log(priority, t, message, args) }
        }
    }
}
