/*
 * Image viewer state: theme, defaulting to the default theme, and optional authorization token.
 */
package app.conversation.render

import theme.MessagingTheme

internal data class ImageViewerState(
    val messagingTheme: MessagingTheme = MessagingTheme.default(),
    val authorizationToken: String? = null,
)
