/*
 * Exercises the chat SDK's effect processing both end to end and directly. The first test builds
 * the SDK from its factory against a local fake chat server and logs in with a signed token. It
 * then watches which events a listener receives for a sent message, a blank message and a logout,
 * and checks that paging after logout fails. The second test feeds results straight into an
 * EffectProcessor and checks its follow-up actions. A refreshed user whose locale differs from the
 * device's asks for a locale change, and a created user carries the pending push token. Failures
 * and matching locales produce no follow-ups.
 */
package chatsdk

import android.app.Application
import app.effects.AccessLevelBuilder
import app.effects.Action
import app.effects.EffectMapper
import app.effects.EffectProcessor
import app.effects.SupplementaryAction
import app.locale.PlatformLocaleProvider
import app.mapper.App
import app.mapper.ChatConfig
import app.mapper.ConversationState
import app.mapper.Integration
import app.mapper.Message
import app.mapper.MessageContent
import app.mapper.RestRetryPolicy
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.runBlocking
import lorlavex.ChatSettings
import lorlavex.ErrorKind
import lorlavex.Event
import lorlavex.LorlaVexFactory
import lorlavex.Result
import lorlavex.getOrThrow
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import server.chat.ChatServer
import java.util.Locale
import java.util.concurrent.CopyOnWriteArrayList

/** The store's outcomes go through the SDK's effect processor: events, access level, follow-ups. */
@RunWith(RobolectricTestRunner::class)
class ChatEffectsTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    /**
     * The secret signs the login tokens, and a page size of 10 bounds list pages.
     */
    private val server = ChatServer("app1", "chat-secret", pageSize = 10)
    /**
     * Both service addresses point at the same fake server.
     */
    private val config = ChatConfig(
        App("app1", "active", "BigPay", true), server.url, server.url,
        Integration("int1", true), RestRetryPolicy(10, 1, 2),
    )

    @After
    fun stop() = server.close()

    @Test
    fun listenersHearTheMappedEventsAndNoAccessIsRefusedAfterLogout() = runBlocking {
        // A SupervisorJob keeps one failing child from cancelling the others. On
        // Dispatchers.Default, listener calls may arrive on other threads.
        val kit = LorlaVexFactory.create(app).create(ChatSettings("int1"), config, CoroutineScope(SupervisorJob() + Dispatchers.Default))
        // A copy-on-write list lets the listener add events while the test reads them.
        val events = CopyOnWriteArrayList<Event>()
        kit.addListener { events.add(it) }
        // The expiry is in epoch seconds, one hour from now.
        kit.loginUser(ChatServer.signJwt("chat-secret", "user-7", System.currentTimeMillis() / 1000 + 3600)).getOrThrow()
        val conversationId = server.startConversation("user-7")

        val sent = kit.sendMessage(Message.create(MessageContent.Text("Hi")), conversationId).getOrThrow()
        // The event carries the message exactly as sendMessage returned it.
        assertTrue(Event.MessageUpdated(sent, conversationId) in events)
        // The result of this call is ignored. The blank text's failure is seen only through the
        // SendMessageFailed event.
        kit.sendMessage(Message.create(MessageContent.Text(" ")), conversationId)
        assertTrue(events.any { it is Event.SendMessageFailed })

        assertTrue(kit.logoutUser() is Result.Success)
        // Logout completion is the last event the listener hears.
        assertEquals(Event.LogoutUserCompleted(Result.Success(Unit)), events.last())
        // Once logged out, a page request fails with ErrorKind.Unknown instead of reaching the
        // server.
        assertEquals(Result.Failure(ErrorKind.Unknown), kit.getMessagePage(0, false))
    }

    @Test
    fun aUserRefreshFollowsTheDeviceLanguageAndACreatedUserGetsThePendingToken() = runBlocking {
        val processor = EffectProcessor(EffectMapper(), AccessLevelBuilder(), PlatformLocaleProvider())
        val device = Locale.getDefault().toLanguageTag()
        // The state's locale differs from the device's tag, which should trigger a LocaleChanged
        // carrying the device tag.
        val other = ConversationState(locale = "xx-XX")
        assertEquals(listOf(SupplementaryAction.LocaleChanged(device)),
            processor.process(Action.RefreshUserResult(Result.Success(other))).supplementaryActions)
        // When the user's locale already equals the device tag, nothing follows.
        assertTrue(processor.process(Action.RefreshUserResult(Result.Success(other.copy(locale = device)))).supplementaryActions.isEmpty())

        assertEquals(listOf(SupplementaryAction.PushToken("t1")),
            processor.process(Action.CreateUserResult(Result.Success(ConversationState()), "t1")).supplementaryActions)
        // A failed creation drops the pending token, so no push-token follow-up is made.
        assertTrue(processor.process(Action.CreateUserResult(Result.Failure(IllegalStateException()), "t1")).supplementaryActions.isEmpty())
    }
}
