package theme

import android.graphics.Color

/**
 * The colours the chat screens are drawn in (ARGB ints). [default] is the SDK's own palette;
 * an app's palette comes from its settings.
 */
data class MessagingTheme(
    val primaryColor: Int,
    val onPrimaryColor: Int,
    val backgroundColor: Int,
    val onBackgroundColor: Int,
    val inboundMessageColor: Int,
    val inboundMessageTextColor: Int,
    val outboundMessageColor: Int,
    val outboundMessageTextColor: Int,
    val actionColor: Int,
    val actionTextColor: Int,
    val disabledColor: Int,
    val errorColor: Int,
    val errorBackgroundColor: Int,
    val dangerColor: Int,
    val dangerTextColor: Int,
    val codeBlockBackgroundColor: Int,
    val htmlCodeBlockBackgroundColor: Int,
) {
    companion object {
        private val DEFAULT_THEME = MessagingTheme(
            primaryColor = Color.parseColor("#17494D"),
            onPrimaryColor = Color.WHITE,
            backgroundColor = Color.WHITE,
            onBackgroundColor = Color.parseColor("#2F3941"),
            inboundMessageColor = Color.parseColor("#F1F2F4"),
            inboundMessageTextColor = Color.parseColor("#2F3941"),
            outboundMessageColor = Color.parseColor("#17494D"),
            outboundMessageTextColor = Color.WHITE,
            actionColor = Color.parseColor("#1F73B7"),
            actionTextColor = Color.WHITE,
            disabledColor = Color.parseColor("#C2C8CC"),
            errorColor = Color.parseColor("#CC3340"),
            errorBackgroundColor = Color.parseColor("#FFF0F1"),
            dangerColor = Color.parseColor("#CC3340"),
            dangerTextColor = Color.WHITE,
            codeBlockBackgroundColor = Color.parseColor("#E9EBED"),
            htmlCodeBlockBackgroundColor = Color.parseColor("#E9EBED"),
        )

        /** The SDK's own palette. */
        fun default(): MessagingTheme = DEFAULT_THEME

        /** The SDK's own palette, under the name the conversation screen's state uses. */
        fun defaultTheme(): MessagingTheme = DEFAULT_THEME

        /** The SDK's own palette, as the message log's delegates take it. */
        val DEFAULT: MessagingTheme get() = DEFAULT_THEME
    }
}
