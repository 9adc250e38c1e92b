/*
 * Holds one immutable snapshot of everything the conversation screen draws: theme, header text,
 * message log, composer, banners, form and postback states, and flags for scrolling and
 * accessibility announcements. Every property has a default, so a no-argument instance is a
 * complete starting state, and as a data class it gets copy() and value equality.
 */
package app.conversation.render

import app.mapper.Conversation
import lorlavex.ConnectionState
import ui.form.field.Deferred
import conversation.ConversationItem
import messaging.LoadMoreStatus
import theme.MessagingTheme
import messaging.TypingUser
import zendesk.ui.android.conversation.waittimebanner.WaitTimeBannerType

/**
 * Both map defaults use linkedMapOf, so iteration follows insertion order. The maps are exposed
 * only through the read-only Map type. conversation, connectionStatus and authorizationToken are
 * the nullable fields, and they start as null.
 */
data class ConversationScreenState(
    val messagingTheme: MessagingTheme = MessagingTheme.defaultTheme(),
    val title: String = "",
    val description: String = "",
    val toolbarImageUrl: String = "",
    val messageLog: List<ConversationItem> = emptyList(),
    val conversation: Conversation? = null,
    val blockChatInput: Boolean = false,
    val connectionStatus: ConnectionState? = null,
    val gallerySupported: Boolean = true,
    val cameraSupported: Boolean = true,
    val composerText: String = "",
    val mapOfDisplayedForms: Map<String, Deferred> = linkedMapOf(),
    val typingUser: TypingUser = TypingUser.Empty,
    val showDeniedPermission: Boolean = false,
    val loadMoreStatus: LoadMoreStatus = LoadMoreStatus.NONE,
    val shouldAnnounceMessage: Boolean = false,
    val shouldSeeLatestViewVisible: Boolean = false,
    val isAttachmentsEnabled: Boolean = false,
    val status: ScreenStatus = ScreenStatus.IDLE,
    val scrollToTheBottom: Boolean = false,
    val mapOfDisplayedPostbackStatuses: Map<String, ActionStatus> = linkedMapOf(),
    val showPostbackErrorBanner: Boolean = false,
    val postbackErrorText: String = "",
    val authorizationToken: String? = null,
    val waitTimeBannerType: WaitTimeBannerType = WaitTimeBannerType.b_2,
    val isFormFocused: Boolean = false,
    val accessibilityTitle: String = "",
)
