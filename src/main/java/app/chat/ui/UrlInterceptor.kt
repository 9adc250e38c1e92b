/*
 * Decides whether a URL may load. The default allows every URL from any source, and subclasses can
 * override this.
 */
package app.chat.ui

public open class UrlInterceptor {
    public open fun shouldLoad(url: String, urlSource: UriActionType): Boolean = true
}
