/*
 * Models a page's status as one of four immutable subtypes, each carrying the same five values:
 * back stack, URL, size, theme and title. The subtype itself marks the status. Code that changes
 * only a value calls sealedCopy, which keeps the current status. Changing the status means
 * building a different subtype.
 */
package app.chat.state

import theme.MessagingTheme

/**
 * The base properties are open so each data subtype can override them with its own constructor
 * values; equality and copy come from those subtypes.
 */
sealed class PageState(
    open val backStack: List<String>,
    open val url: String,
    open val size: String,
    open val messagingTheme: MessagingTheme,
    open val title: String
) {

    /** Copies this state into the same subtype, replacing the given values. */
    abstract fun sealedCopy(
        backStack: List<String> = this.backStack,
        url: String = this.url,
        size: String = this.size,
        messagingTheme: MessagingTheme = this.messagingTheme,
        title: String = this.title
    ): PageState

    data class Idle(
        override val backStack: List<String>,
        override val url: String,
        override val size: String,
        override val messagingTheme: MessagingTheme,
        override val title: String
    ) : PageState(backStack, url, size, messagingTheme, title) {
        /**
         * Passes every argument by position to the generated copy, so this parameter order must
         * match the constructor's, or values would silently swap between the String fields url,
         * size and title.
         */
        override fun sealedCopy(
            backStack: List<String>,
            url: String,
            size: String,
            messagingTheme: MessagingTheme,
            title: String
        ): PageState = copy(backStack, url, size, messagingTheme, title)
    }

    data class Loading(
        override val backStack: List<String>,
        override val url: String,
        override val size: String,
        override val messagingTheme: MessagingTheme,
        override val title: String
    ) : PageState(backStack, url, size, messagingTheme, title) {
        /**
         * Same positional copy, keeping the Loading subtype.
         */
        override fun sealedCopy(
            backStack: List<String>,
            url: String,
            size: String,
            messagingTheme: MessagingTheme,
            title: String
        ): PageState = copy(backStack, url, size, messagingTheme, title)
    }

    data class Success(
        override val backStack: List<String>,
        override val url: String,
        override val size: String,
        override val messagingTheme: MessagingTheme,
        override val title: String
    ) : PageState(backStack, url, size, messagingTheme, title) {
        override fun sealedCopy(
            backStack: List<String>,
            url: String,
            size: String,
            messagingTheme: MessagingTheme,
            title: String
        ): PageState = copy(backStack, url, size, messagingTheme, title)
    }

    data class Error(
        override val backStack: List<String>,
        override val url: String,
        override val size: String,
        override val messagingTheme: MessagingTheme,
        override val title: String
    ) : PageState(backStack, url, size, messagingTheme, title) {
        /**
         * Returns an Error again, so updating a value never clears the error status on its own.
         */
        override fun sealedCopy(
            backStack: List<String>,
            url: String,
            size: String,
            messagingTheme: MessagingTheme,
            title: String
        ): PageState = copy(backStack, url, size, messagingTheme, title)
    }
}
