/*
 * Declares a launcher that takes a context and intent flags, plus a shared interceptor.
 */
package app.chat.ui

import android.content.Context

public interface ActivityLauncher {

    public fun launch(context: Context, intentFlags: Int)

    public companion object DEFAULT {

        // Reading this while it is unset returns a new default UrlInterceptor each time, and that
        // instance is not stored; assigning null brings this behavior back.
        public var interceptor: UrlInterceptor? = null
            get() = field ?: UrlInterceptor()
    }
}
