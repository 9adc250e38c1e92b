/*
 * Checks how raw server data becomes the chat model. One test drives a fake chat server through
 * the REST client. It creates a user and a conversation, posts two user messages around an agent
 * reply that carries a quick-reply action, and then checks the fetched read states and the action.
 * Another test maps raw action records by their type string, covering defaults for missing fields
 * and null for an unsupported type. The last maps a remote conversation with its account. It
 * checks where the authentication token or password comes from, that participant data overrides
 * unread counts, and who counts as another author.
 */
package chatsdk

import app.mapper.AuthenticationType
import app.mapper.Author
import app.mapper.MessageAction
import app.mapper.MessageBuyState
import app.mapper.MessageContent
import app.mapper.MessageStatus
import app.mapper.SourceType
import app.mapper.isOtherAuthor
import app.mapper.toConversation
import app.mapper.toMessageAction
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import rest.ChatApi
import rest.dto.ClientInfo
import rest.dto.ParticipantDto
import rest.dto.RemoteConversation
import rest.dto.RemoteProfile
import rest.dto.RemoteUser
import rest.dto.RawMessage
import rest.dto.SendMessageDto
import server.chat.ChatServer

@RunWith(RobolectricTestRunner::class)
class ChatMappersTest {

    @Test
    fun aFetchedConversationShowsTheUsersMessagesTheBusinessReadAsDelivered() = runBlocking {
        // use closes the server even when an assertion fails.
        ChatServer("app1", "secret").use { server ->
            val api = ChatApi(server.url, "app1")
            val session = api.createUser(ClientInfo("client-1"))
            val conversation = api.createConversation(session.appUserId, session.sessionToken, null)
            api.sendMessage(conversation.id, session.sessionToken, SendMessageDto.Text(role = "appUser", text = "Where is my card?"))
            // The reply's action list holds one map whose type, text and payload keys become a
            // reply action.
            server.agentReply(conversation.id, "It is on its way.", listOf(mapOf("type" to "reply", "text" to "Thanks", "payload" to "THANKS")))
            api.sendMessage(conversation.id, session.sessionToken, SendMessageDto.Text(role = "appUser", text = "And the PIN?"))

            val fetched = api.conversation(conversation.id, session.appUserId, session.sessionToken)

            assertEquals(session.appUserId, fetched.myself?.userId)
            // Destructuring needs at least three messages, and they are taken in the order they
            // were posted.
            val (asked, answer, unread) = fetched.messages
            // The message before the agent's reply reads as delivered, while the one after it is
            // still only sent.
            assertTrue(asked.status is MessageStatus.DeliveredStatus)
            assertTrue(unread.status is MessageStatus.SentStatus)
            // Both !! and single() fail unless the reply's text content has exactly one action.
            val reply = (answer.content as MessageContent.Text).actions!!.single() as MessageAction.Reply
            assertEquals("Thanks" to "THANKS", reply.text to reply.payload)
        }
    }

    @Test
    fun actionsAreReadByKindAndAnUnknownKindIsLeftOut() {
        // The amount 1250 is kept as a Long, and the state string "paid" maps to PAID.
        val buy = RawMessage(type = "buy", id = "a1", text = "Pay", uri = "https://pay.example", amount = 1250, currency = "myr", state = "paid")
            .toMessageAction("zendesk") as MessageAction.Buy
        assertEquals(MessageBuyState.PAID, buy.state)
        assertEquals(1250L to "https://pay.example", buy.amount to buy.uri)
        // With no state the action is OFFERED, and with no id the id is an empty string.
        val offered = RawMessage(type = "buy", text = "Pay").toMessageAction("") as MessageAction.Buy
        assertEquals(MessageBuyState.OFFERED to "", offered.state to offered.id)

        val link = RawMessage(type = "link", id = "l1", text = "Open", uri = "https://x.example").toMessageAction("zendesk") as MessageAction.Link
        // A recognised source string gives its matching source type.
        assertEquals(SourceType.ZENDESK, link.sourceType)
        val webView = RawMessage(type = "webview", id = "w1", text = "Form", uri = "https://f.example", size = "compact")
            .toMessageAction("other") as MessageAction.WebView
        // A webview's fallback takes the uri.
        assertEquals("https://f.example", webView.fallback)
        // An unrecognised source string gives UNKNOWN.
        assertEquals(SourceType.UNKNOWN, webView.sourceType)

        // An unsupported type maps to null rather than failing.
        assertNull(RawMessage(type = "carousel", id = "c1", text = "Pick").toMessageAction("zendesk"))
    }

    @Test
    fun anAccountsConversationTakesItsTokenAndItsOwnReadState() {
        // The participant list gives p1 an unread count of 0, but the participant data keyed by
        // conversation id gives it 3.
        val remote = RemoteConversation(
            conversation = RemoteConversation.Details("c1", displayName = "Support", status = true),
            participants = listOf(ParticipantDto("p1", "u1", unreadCount = 0), ParticipantDto("p2", "agent")),
            participantData = mapOf("c1" to ParticipantDto("p1", "u1", unreadCount = 3)),
            account = RemoteConversation.Account(RemoteUser("u1", "ext-1"), RemoteProfile("prof-1")),
            authToken = "tok",
        )
        val withToken = remote.toConversation("app1")
        assertEquals("tok" to null, withToken.authenticationToken to withToken.password)
        // The first participant's count of 3 comes from the participant data, and the agent's
        // entry yields 0.
        assertEquals(listOf(3, 0), withToken.participants.map { it.unreadCount })
        assertEquals("ext-1" to "app1", withToken.appUser.externalId to withToken.appUser.appId)
        assertTrue(withToken.isDefault)

        // With no token, the password from PasswordAuth fills the password field and the token
        // stays null.
        val withPassword = remote.copy(authToken = null).toConversation("app1", AuthenticationType.PasswordAuth("pw"))
        assertEquals(null to "pw", withPassword.authenticationToken to withPassword.password)
        // With neither a token nor a password, the token stays null.
        assertNull(remote.copy(authToken = null).toConversation("app1").authenticationToken)

        // The agent participant's user id counts as another author, but the conversation id does
        // not.
        assertTrue(withToken.isOtherAuthor(Author(userId = "agent")))
        assertEquals(false, withToken.isOtherAuthor(Author(userId = "c1")))
    }
}
