// Stands in for the chat vendor's UI kit (zendesk.ui.android, not on Maven Central): what the
// wait-time banner above a conversation shows: nothing (b_2), or the expected wait.
package zendesk.ui.android.conversation.waittimebanner

sealed class WaitTimeBannerType {
    /** No banner. */
    object b_2 : WaitTimeBannerType()

    /** The banner with the expected wait, as the text to show. */
    data class Shown(val text: String) : WaitTimeBannerType()
}
