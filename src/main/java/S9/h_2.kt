package S9

import android.util.Log

/**
 * The crash reporter: log lines ([g]) and non-fatal exceptions ([h]) are kept, in order, for the
 * next report, and echoed to the platform log. One reporter per process ([e]).
 */
class h_2 private constructor() {

    private val lines = ArrayList<String>()
    private val exceptions = ArrayList<Throwable>()

    /** Adds a line to the log that goes with the next report. */
    fun g(message: String) {
        synchronized(this) {
            lines += message
            if (lines.size > MAX_LINES) lines.removeAt(0)
        }
        Log.i(TAG, message)
    }

    /** Records a non-fatal exception. */
    fun h(throwable: Throwable) {
        synchronized(this) { exceptions += throwable }
        Log.w(TAG, "Non-fatal exception recorded", throwable)
    }

    companion object {
        private const val TAG = "CrashReporter"
        private const val MAX_LINES = 64
        private val instance = h_2()

        @JvmStatic
        fun e(): h_2 = instance
    }
}
