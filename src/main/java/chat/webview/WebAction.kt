/*
 * Sealed set of six actions: three parameterless objects and three data classes carrying an
 * attachment, URL or theme.
 */
package chat.webview

import theme.MessagingTheme
import attachment.Attachment

internal sealed interface WebAction {
    object GoBack : WebAction
    object Dismiss : WebAction
    object Reload : WebAction
    data class OpenAttachment(val attachment: Attachment) : WebAction
    data class Load(val url: String) : WebAction
    data class RefreshTheme(val theme: MessagingTheme) : WebAction
}
