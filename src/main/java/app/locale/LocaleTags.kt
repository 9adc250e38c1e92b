/*
 * Log tag used by PlatformLocaleProvider messages.
 */
package app.locale

internal object LocaleTags {
    const val TAG = "Locale"
}
