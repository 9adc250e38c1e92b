/*
 * Lists the actions a page view accepts: navigation commands, URL, title and theme updates, and a
 * reset.
 */
package app.chat.state

import theme.MessagingTheme

sealed interface ViewAction {
    data class Load(val url: String) : ViewAction
    object Back : ViewAction
    object Stop : ViewAction
    object Retry : ViewAction
    object Close : ViewAction

    data class UpdateUrl(val url: String) : ViewAction
    data class UpdateTitle(val title: String?) : ViewAction
    data class RefreshTheme(val theme: MessagingTheme) : ViewAction

    object Reset : ViewAction
}
