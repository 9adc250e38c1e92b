/*
 * Runs the support chat end to end against a local chat server. A test configures where the chat
 * lives and opens it the way the app does. It then checks both the server's records (users,
 * conversations, messages, typing activity) and the rows the chat screen renders. Server work
 * reaches the UI only through the main looper, so every wait goes through waitUntil, which keeps
 * running queued tasks until a condition holds. The first test starts from an inform screen with a
 * session but no chat login; the second starts from a signed-in home screen and answers an agent's
 * form.
 */
package chatsdk

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import api.SessionStore
import app.conversation.render.MessagesAdapter
import com.telsalia.bigpay.ui.generic.GenericInformActivity
import inform.GenericInformModel
import java.time.Duration
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import server.SupportChatRoutes
import server.chat.ChatServer
import com.telsalia.bigpay.ui.help.SupportActivity
import com.telsalia.bigpay.ui.main.ActiveCardMainActivity
import support.launchedFrom
import support.SignedIn
import support.ChatEndpointSettings
import zendesk.messaging.R
import zendesk.messaging.android.internal.messagingscreen.MessagingActivity
import zendesk.ui.android.conversation.form.FormView
import zendesk.ui.android.conversation.textcell.TextCellView

@RunWith(RobolectricTestRunner::class)
class SupportChatJoinTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * A new server is built for each test with the app id and secret the tests give the chat, and
     * it is closed after each test.
     */
    private val server = ChatServer("app1", "chat-secret")

    @After
    fun stop() = server.close()

    /**
     * Polls for up to 10 seconds, running tasks queued on the main looper and sleeping 20 ms
     * between checks so background threads can post their results. On timeout, check throws
     * IllegalStateException with "timed out".
     */
    private fun waitUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun job5_supportEntryOpensTheChatWhereTheUserWrites() {
        // Points the chat at this server's URL, with the same app id the server was built with.
        ChatEndpointSettings(app).set(server.url, "app1", "int1")
        SessionStore(app).start("token-1")
        val intent = Intent(app, GenericInformActivity::class.java)
            .putExtra("key_configuration", GenericInformModel(android.R.drawable.ic_dialog_info, "Account locked", "Contact us"))
        val inform = Robolectric.buildActivity(GenericInformActivity::class.java, intent).setup().get()

        inform.openSupport()
        // nextStartedActivity removes the intent it returns, so a later call will not see it
        // again.
        val next = shadowOf(app).nextStartedActivity
        assertEquals(MessagingActivity::class.java.name, next.component!!.className)

        val chat = Robolectric.buildActivity(MessagingActivity::class.java, next).setup().get()
        val send = chat.window.decorView.findViewWithTag<Button>("chat_send")
        // The test takes an enabled send button as the sign of a ready chat; the server assertions
        // that follow expect the user and conversation to exist already.
        waitUntil { send.isEnabled }
        // Nobody gave a JWT: the chat signed in an anonymous user and opened a conversation.
        val user = server.users.values.single()
        assertNull(user.externalId)
        val conversation = server.conversations.values.single()

        chat.window.decorView.findViewWithTag<EditText>("chat_input").setText("Where is my card?")
        // The agent sees the user typing.
        waitUntil { conversation.activities.isNotEmpty() }
        assertEquals("typing:start", conversation.activities.first())
        send.performClick()
        val list = chat.window.decorView.findViewWithTag<RecyclerView>("chat_messages")
        // All three must hold: the server stored exactly one message, the screen shows that same
        // message by id, and the list has laid out a row.
        waitUntil { conversation.messages.size == 1 && chat.shownMessages.singleOrNull()?.id == conversation.messages.single().id && list.childCount > 0 }
        assertEquals("Where is my card?", conversation.messages.single().text)
        val row = list.getChildAt(0)
        // The text cell is the first child of the row's message content container.
        val cell = row.findViewById<LinearLayout>(R.id.zma_message_content).getChildAt(0) as TextCellView
        assertEquals("Where is my card?", cell.rendering.state.text)
        assertTrue(list.adapter is MessagesAdapter)

        // The agent's reply shows while the screen stays open: the conversation's view model reads it again.
        server.agentReply(conversation.id, "It is on its way.")
        // Each poll also moves the looper clock on by one second so delayed work runs; the list
        // should then hold the user's message and the reply.
        waitUntil { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); list.childCount == 2 }
        val reply = list.getChildAt(1).findViewById<LinearLayout>(R.id.zma_message_content).getChildAt(0) as TextCellView
        assertEquals("It is on its way.", reply.rendering.state.text)
        // The screen's view model must point at the server's conversation.
        assertEquals(conversation.id, chat.viewModel.conversationScreen!!.viewState.value.conversation!!.id)
    }

    @Test
    fun aSignedInUsersChatFromSettingsLogsInWithTheServersJwtAndHoldsAShortFormAnswer() {
        // use closes the signed-in setup when the block ends, even on failure. Inside it, the app
        // takes the chat endpoint and secret from its own signed-in server's state, not from
        // ChatEndpointSettings as in the first test.
        SignedIn().use { signedIn ->
            signedIn.server.state.supportChat = SupportChatRoutes.Chat(server.url, "app1", "int1", "chat-secret")
            val home = Robolectric.buildActivity(ActiveCardMainActivity::class.java, launchedFrom { ActiveCardMainActivity.start(it) }.first).setup().get()
            // Drains every intent started while the home screen set up, so the next one read is
            // the support screen's.
            while (shadowOf(app).nextStartedActivity != null) Unit
            home.findViewById<View>(com.telsalia.bigpay.R.id.settingsSupport).performClick()
            val support = Robolectric.buildActivity(SupportActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
            support.findViewById<View>(com.telsalia.bigpay.R.id.chatWithUsButton).performClick()
            val chat = Robolectric.buildActivity(MessagingActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()

            waitUntil { chat.window.decorView.findViewWithTag<Button>("chat_send").isEnabled }
            // The chat user carries the signed-in user's external id, unlike the anonymous user of
            // the first test.
            assertEquals("user-1", server.users.values.single().externalId)
            val conversation = server.conversations.values.single()
            assertEquals(server.users.values.single().id, conversation.ownerId)

            // The form has one text field with a minimum length of 3.
            server.agentForm(conversation.id, Json.parseToJsonElement("""[{"_id":"f1","type":"text","name":"name","label":"Your name","minLength":3}]""").jsonArray)
            val list = chat.window.decorView.findViewWithTag<RecyclerView>("chat_messages")
            // As with the reply earlier, the clock moves on one second per poll; the form is the
            // only row.
            waitUntil { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); list.childCount == 1 }
            val form = (list.getChildAt(0) as LinearLayout).getChildAt(0) as FormView
            val name = form.getChildAt(0) as EditText
            name.setText("An")
            form.findViewWithTag<Button>("form_send").performClick()
            // Shorter than the agent's rule: the field says so, and nothing is sent.
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals("Enter at least 3 characters", name.error?.toString())
            // The one stored message is the agent's form itself; the two-letter answer added none.
            assertEquals(1, conversation.messages.size)
            name.setText("Ann")
            form.findViewWithTag<Button>("form_send").performClick()
            // Three characters meet the minimum of 3, so the answer is sent as a second message.
            waitUntil { conversation.messages.size == 2 }
            // The answer comes back as the message's single field, with the typed value under
            // "text".
            assertEquals("Ann", conversation.messages[1].fields!!.single().jsonObject["text"]!!.jsonPrimitive.content)
        }
    }
}
