package analytics

/**
 * What the chat screens report to the app's analytics: a name and its properties.
 */
sealed class AnalyticsAction(val name: String) {
    abstract val properties: Map<String, String>

    /** A conversation extension (web view opened from a message action) was shown. */
    data class ExtensionDisplayed(val launchType: String, val size: String) : AnalyticsAction("conversation_extension_displayed") {
        override val properties: Map<String, String> get() = mapOf("launch_type" to launchType, "size" to size)
    }

    /** The messaging screen opened a conversation. */
    data class ConversationOpened(val conversationId: String) : AnalyticsAction("conversation_opened") {
        override val properties: Map<String, String> get() = mapOf("conversation_id" to conversationId)
    }

    /** The wait-time banner appeared above the conversation. */
    data object WaitTimeBannerShown : AnalyticsAction("wait_time_banner_shown") {
        override val properties: Map<String, String> get() = emptyMap()
    }

    /** The wait-time banner went away. */
    data object WaitTimeBannerHidden : AnalyticsAction("wait_time_banner_hidden") {
        override val properties: Map<String, String> get() = emptyMap()
    }
}
