/*
 * Drives the chat SDK end to end against a local fake chat server, with one test per user-facing
 * job. The jobs are login and logout, paged conversation lists, sending and loading messages, push
 * tokens, the device locale, conversation-list storage on the device, proactive messages and
 * refused logins. Each start() builds a fresh SDK from the factory on the same application, so a
 * second start() acts as an app restart and shows what the device kept. Tokens are signed with the
 * server's secret and expire an hour ahead unless a test passes its own expiry. The server is
 * closed after each test.
 */
package chatsdk

import android.app.Application
import android.os.LocaleList
import java.util.Locale
import app.mapper.App
import conversationslist.storage.ConversationsListStorageFactory
import kotlinx.serialization.json.Json
import app.mapper.ChatConfig
import app.mapper.Integration
import app.mapper.Message
import app.mapper.MessageContent
import app.mapper.MessageContent2
import app.mapper.MessageStatus
import app.mapper.RestRetryPolicy
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.runBlocking
import lorlavex.AuthenticationDelegateProvider
import lorlavex.ChatSettings
import lorlavex.LorlaVexFactory
import lorlavex.Result
import lorlavex.getOrThrow
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import server.chat.ChatServer

@RunWith(RobolectricTestRunner::class)
class ChatSdkJobsTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    /**
     * A page size of 10 is what splits twelve conversations into pages of 10 and 2 in job2.
     */
    private val server = ChatServer("app1", SECRET, pageSize = 10)
    private val config = ChatConfig(
        App("app1", "active", "BigPay", true), server.url, server.url,
        Integration("int1", true), RestRetryPolicy(10, 1, 2),
    )

    @After
    fun stop() = server.close()

    private fun start(): AuthenticationDelegateProvider = runBlocking {
        LorlaVexFactory.create(app).create(ChatSettings("int1"), config, CoroutineScope(SupervisorJob() + Dispatchers.Default))
    }

    /**
     * exp is in epoch seconds and defaults to one hour from now.
     */
    private fun jwt(user: String, exp: Long = System.currentTimeMillis() / 1000 + 3600) = ChatServer.signJwt(SECRET, user, exp)

    @Test
    fun job1_loginWithJwtThenLogout() = runBlocking {
        val kit = start()
        val state = kit.loginUser(jwt("user-7")).getOrThrow()
        assertEquals("user-7", state.user!!.externalId)
        // The server keeps exactly one session, and it maps to the logged-in user's id.
        assertEquals(state.user!!.id, server.sessions.values.single())

        // The session survives a restart of the SDK.
        assertEquals(state.user, start().getConversations().user)

        assertTrue(kit.logoutUser() is Result.Success)
        // Logout removes the session on the server, and the next line shows the local user is
        // cleared too.
        assertTrue(server.sessions.isEmpty())
        assertNull(kit.getConversations().user)
    }

    @Test
    fun job2_conversationsListIsPagedAndOpened() = runBlocking {
        val kit = start()
        kit.loginUser(jwt("user-7")).getOrThrow()
        // Twelve conversations with a page size of 10 force a second page.
        val ids = (1..12).map { server.startConversation("user-7") }
        val first = kit.getMessagePage(0, false).getOrThrow()
        assertEquals(10, first.conversations.size)
        assertTrue(first.hasMore)
        // An offset of 10 returns the remaining 2, with no more to follow.
        val second = kit.getMessagePage(10, false).getOrThrow()
        assertEquals(2, second.conversations.size)
        assertTrue(!second.hasMore)
        // After both pages, the SDK's list holds all twelve ids.
        assertEquals(ids.toSet(), kit.getConversations().conversations.map { it.id }.toSet())
        // Passing true as the second argument still gives a first page equal to the earlier one.
        assertEquals(first, kit.getMessagePage(0, true).getOrThrow())
        assertEquals(ids[3], kit.getConversationMetadata(ids[3]).getOrThrow().id)
    }

    @Test
    fun job3_sendTextAndLoadMessages() = runBlocking {
        val kit = start()
        kit.loginUser(jwt("user-7")).getOrThrow()
        val conversationId = server.startConversation("user-7")
        val local = Message.create(MessageContent.Text("Hello, I lost my card"))
        val sent = kit.sendMessage(local, conversationId).getOrThrow()
        // The sent message keeps the local id of the draft it came from.
        assertEquals(local.localId, sent.localId)
        assertEquals(MessageStatus.SentStatus(), sent.status)
        server.agentReply(conversationId, "Let me help")
        val messages = kit.getMessages(conversationId, Double.MAX_VALUE).getOrThrow()
        assertEquals(listOf("Hello, I lost my card", "Let me help"), messages.map { (it.content as MessageContent.Text).text })

        // A blank text is refused before it reaches the server.
        assertTrue(kit.sendMessage(Message.create(MessageContent.Text("  ")), conversationId) is Result.Failure)
        // The server still holds only the two earlier messages, so the blank text never reached
        // it.
        assertEquals(2, server.conversations.getValue(conversationId).messages.size)
    }

    @Test
    fun job4_pushTokenIsRegisteredWithTheUsersClient() = runBlocking {
        val kit = start()
        // A token registered before login is held and sent to the user's client once login
        // happens.
        kit.registerPushToken("token-before-login")
        val user = kit.loginUser(jwt("user-7")).getOrThrow().user!!
        val clientId = kit.getUserId()
        assertEquals("token-before-login", server.users.getValue(user.id).clients[clientId])
        kit.registerPushToken("token-2")
        // A later token replaces the earlier one for the same client.
        assertEquals("token-2", server.users.getValue(user.id).clients[clientId])
    }

    @Test
    fun job5_theUsersLocaleFollowsTheDevices() = runBlocking {
        // The default locale list is process-wide, so it is restored in finally to keep it out of
        // other tests.
        val before = LocaleList.getDefault()
        try {
            LocaleList.setDefault(LocaleList(Locale.FRANCE))
            val user = start().loginUser(jwt("user-7")).getOrThrow().user!!
            // Login sends the device's locale to the server.
            assertEquals("fr-FR", server.users.getValue(user.id).locale)

            // The device is set to German; the chat notices when the app starts again.
            LocaleList.setDefault(LocaleList(Locale.GERMANY))
            // After the restart, the new device locale is in the local state and on the server.
            assertEquals("de-DE", start().getConversations().locale)
            assertEquals("de-DE", server.users.getValue(user.id).locale)
        } finally {
            LocaleList.setDefault(before)
        }
    }

    @Test
    fun job6_theConversationsListIsKeptOnTheDeviceUntilLogout() = runBlocking {
        val kit = start()
        kit.loginUser(jwt("user-7")).getOrThrow()
        val id = server.startConversation("user-7")
        server.agentReply(id, "Hello, I am Ann")
        // Fetching the metadata loads the agent's message and stores who the conversation is with
        // on the device.
        kit.getConversationMetadata(id).getOrThrow()
        // The list's page has no messages: who the conversation is with comes from the device.
        start().getMessagePage(0, false).getOrThrow()
        // Opens the same store the SDK uses by giving the same integration id.
        val kept = ConversationsListStorageFactory(app, integrationId = "int1", json = Json).createPersistenceStore()
        assertEquals("Agent", kept.getPersistence(id)!!.participantName)

        kit.logoutUser().getOrThrow()
        // Logout clears the stored entry.
        assertNull(kept.getPersistence(id))
    }

    @Test
    fun aCampaignsProactiveMessageIsHadOnceOnADevice() = runBlocking {
        val kit = start()
        kit.acknowledgeProactiveMessage(MessageContent2(1, "spring", "Need help with your card?"))
        assertEquals("Need help with your card?", kit.getProactiveMessage(1).getOrThrow().text)
        val restarted = start()
        restarted.acknowledgeProactiveMessage(MessageContent2(2, "spring", "Need help with your card?"))
        // After the restart, a second message from the same campaign is not returned, so each
        // campaign is shown once per device.
        assertTrue(restarted.getProactiveMessage(2) is Result.Failure)
    }

    @Test
    fun badOrExpiredJwtAndSecondUserAreRefused() = runBlocking {
        val kit = start()
        // A token signed with another secret must be refused.
        val forged = ChatServer.signJwt("other-secret", "user-7", System.currentTimeMillis() / 1000 + 3600)
        assertTrue(kit.loginUser(forged) is Result.Failure)
        // An expiry of 1000 epoch seconds is long past.
        assertTrue(kit.loginUser(jwt("user-7", exp = 1000)) is Result.Failure)
        // Neither refused login created a user on the server.
        assertTrue(server.users.isEmpty())
        // Logout without a logged-in user fails.
        assertTrue(kit.logoutUser() is Result.Failure)

        kit.loginUser(jwt("user-7")).getOrThrow()
        // While a user is logged in, a second user is refused, but logging in again as the same
        // user succeeds.
        assertTrue(kit.loginUser(jwt("user-8")) is Result.Failure)
        assertEquals("user-7", kit.loginUser(jwt("user-7")).getOrThrow().user!!.externalId)
    }

    /**
     * Holds the one secret shared by the server and jwt(), so the signatures match.
     */
    private companion object {
        const val SECRET = "chat-secret"
    }
}
