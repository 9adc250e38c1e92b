/*
 * Forwards debug, info and error messages to android.util.Log only while enable is true, and it
 * starts false; the one-argument overloads use a fixed tag.
 */
package com.garrovo.pgw.sdk.android.helper

import android.util.Log

object LogHelper {
    /**
     * Every log call reads this switch, so a change applies to all later calls.
     */
    var enable = false

    @JvmStatic
    fun d(message: String) {
        d("PGWSDK LogHelper", message)
    }

    @JvmStatic
    fun i(message: String) {
        i("PGWSDK LogHelper", message)
    }

    @JvmStatic
    fun e(message: String) {
        e("PGWSDK LogHelper", message)
    }

    @JvmStatic
    fun e(tag: String, tr: Throwable?) {
        if (enable)
            Log.e("$tag", "exeption:", tr)
    }

    @JvmStatic
    fun d(tag: String, message: String) {
        if (enable)
            Log.d("$tag", "$message")
    }

    @JvmStatic
    fun i(tag: String, message: String) {
        if (enable)
            Log.i("$tag", "$message")
    }

    @JvmStatic
    fun e(tag: String, message: String) {
        if (enable)
            Log.e("$tag", "$message")
    }
}
