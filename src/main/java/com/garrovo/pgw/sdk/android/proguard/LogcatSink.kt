package com.garrovo.pgw.sdk.android.proguard

import android.util.Log

/**
 * Writes log lines to logcat under the tag "PGWSDK HTTP".
 */
class LogcatSink : HttpLogger.LogSink {
    override fun log(message: String) {
        Log.d("PGWSDK HTTP", message)
    }
}
