/*
 * Models screen state as a sealed hierarchy whose four variants all carry a back stack, current
 * URL and messaging theme, with only SuccessGuideArticle adding a title, HTML body and
 * attachments. Code holding a plain ViewState can change the shared properties through sealedCopy
 * without checking which variant it has, since each variant answers with its own data-class copy
 * and so keeps its type and any extra fields.
 */
package chat.webview

import theme.MessagingTheme
import attachment.Attachment

/**
 * The properties are open so each variant redeclares them in its primary constructor, which makes
 * them part of that variant's equals, hashCode and copy.
 */
internal sealed class ViewState(
    open val backStack: List<String>,
    open val url: String,
    open val messagingTheme: MessagingTheme,
) {

    // Copies the state keeping its concrete type, replacing only the shared properties.
    abstract fun sealedCopy(
        backStack: List<String> = this.backStack,
        url: String = this.url,
        messagingTheme: MessagingTheme = this.messagingTheme
    ): ViewState

    /**
     * Loading, Idle and Error hold identical fields and differ only by type, so two states with
     * the same back stack, URL and theme are still unequal across variants.
     */
    data class Loading internal constructor(
        override val backStack: List<String>,
        override val url: String,
        override val messagingTheme: MessagingTheme
    ) : ViewState(backStack, url, messagingTheme) {
        override fun sealedCopy(
            backStack: List<String>,
            url: String,
            messagingTheme: MessagingTheme
        ): ViewState = copy(backStack = backStack, url = url, messagingTheme = messagingTheme)
    }

    data class Idle internal constructor(
        override val backStack: List<String>,
        override val url: String,
        override val messagingTheme: MessagingTheme
    ) : ViewState(backStack, url, messagingTheme) {
        override fun sealedCopy(
            backStack: List<String>,
            url: String,
            messagingTheme: MessagingTheme
        ): ViewState = copy(backStack = backStack, url = url, messagingTheme = messagingTheme)
    }

    data class Error internal constructor(
        override val backStack: List<String>,
        override val url: String,
        override val messagingTheme: MessagingTheme
    ) : ViewState(backStack, url, messagingTheme) {
        override fun sealedCopy(
            backStack: List<String>,
            url: String,
            messagingTheme: MessagingTheme
        ): ViewState = copy(backStack = backStack, url = url, messagingTheme = messagingTheme)
    }

    data class SuccessGuideArticle(
        override val backStack: List<String>,
        override val url: String,
        val title: String,
        val htmlBody: String,
        val attachments: List<Attachment>,
        override val messagingTheme: MessagingTheme
    ) : ViewState(backStack, url, messagingTheme) {
        /**
         * Title, htmlBody and attachments are taken unchanged from this instance, so replacing
         * only the theme keeps the loaded article body and attachments intact.
         */
        override fun sealedCopy(
            backStack: List<String>,
            url: String,
            messagingTheme: MessagingTheme
        ): ViewState = copy(backStack = backStack, url = url, messagingTheme = messagingTheme)
    }
}
