/*
 * Sealed set of three outcomes: Cancel, or a URL carried for browser loading or sharing.
 */
package chat.webview

internal sealed interface ExternalAction {
    object Cancel : ExternalAction
    data class LoadUrlInBrowser(val url: String) : ExternalAction
    data class ShareUrl(val url: String) : ExternalAction
}
