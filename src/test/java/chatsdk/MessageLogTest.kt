/*
 * Runs the support chat end to end under Robolectric against a local ChatServer. Each test points
 * ChatEndpointSettings at the server, starts a session, opens MessagingActivity through
 * Navigator.openSupport, then acts on views found by tag. State is seeded on the server, such as
 * agent replies, forms, media and buttons, and a fresh activity is opened to load it. waitUntil
 * polls the server's records and the screen together while draining the main looper. The last test
 * builds MessageItemMapper directly with a fixed clock to check outbound status labels and icons.
 */
package chatsdk

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import api.SessionStore
import app.chat.state.ConversationExtensionSheet
import app.chat.state.PageState
import app.conversation.layout.MessageDirection
import app.conversation.layout.MessagePosition
import app.conversation.layout.MessageShape
import app.conversation.model.StatusIcon
import app.conversation.render.MessageItemMapper
import app.conversation.render.MessageLabelProvider
import app.conversation.render.MessageTimestampFormatter
import app.conversation.render.ScreenStatus
import app.conversation.render.ImageViewerCommand
import app.mapper.Message
import app.mapper.MessageContent
import app.mapper.MessageStatus
import com.telsalia.bigpay.app.BigPayApp
import conversation.ConversationItem
import events.MessagingEvent
import filesharing.FileSharingUseCase
import events.MessagingEventDispatcher
import messages.ShownMessage
import locale.CurrentLocaleProvider
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import navigation.Navigator
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import server.chat.ChatServer
import support.ChatEndpointSettings
import zendesk.messaging.R
import zendesk.messaging.android.internal.conversationscreen.ImageViewerActivity
import zendesk.messaging.android.internal.messagingscreen.MessagingActivity
import imagecell.ImageCellView
import filecell.FileView
import zendesk.ui.android.common.loadmore.LoadMoreView
import zendesk.ui.android.conversation.form.FormView
import zendesk.ui.android.conversation.textcell.TextCellView
import java.time.Duration
import java.io.File
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class MessageLogTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * A new server per test instance, closed after every test by stop().
     */
    private val server = ChatServer("app1", "chat-secret")

    @After
    fun stop() = server.close()

    /**
     * Replies arrive off the main thread and are handled through posted main-looper work. Each
     * poll drains the looper, sleeps 20 ms, and fails with "timed out" after 10 s.
     */
    private fun waitUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    /** The support chat as the app opens it. */
    private fun openChat(): MessagingActivity {
        Navigator.openSupport(app)
        // openSupport starts the activity through the application; Robolectric records that
        // intent, and the activity is built from it.
        return Robolectric.buildActivity(MessagingActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
    }

    /** The user opens the chat and writes "Where is my card?": the conversation, once the server holds the message. */
    private fun askedWhereTheCardIs(): ChatServer.Conversation {
        ChatEndpointSettings(app).set(server.url, "app1", "int1")
        SessionStore(app).start("token-1")
        val first = openChat()
        val send = first.window.decorView.findViewWithTag<Button>("chat_send")
        // Send is enabled only once the chat is ready to send.
        waitUntil { send.isEnabled }
        first.window.decorView.findViewWithTag<EditText>("chat_input").setText("Where is my card?")
        send.performClick()
        // single() also asserts that opening the chat created exactly one conversation.
        val conversation = server.conversations.values.single()
        waitUntil { conversation.messages.size == 1 }
        return conversation
    }

    private fun MessagingActivity.rows(): List<View> {
        val log = window.decorView.findViewWithTag<RecyclerView>("chat_messages")
        // Only attached children are listed, in layout order.
        return (0 until log.childCount).map { log.getChildAt(it) }
    }

    /**
     * Casts the first child of the message content to a text cell, so it throws for any other kind
     * of cell.
     */
    private fun View.cell() = findViewById<LinearLayout>(R.id.zma_message_content).getChildAt(0) as TextCellView

    private fun View.label() = findViewById<TextView>(R.id.zma_message_label)

    private fun View.receipt() = findViewById<TextView>(R.id.zma_message_receipt)

    @Test
    fun job3_theConversationShowsItsMessagesInTheLogByAuthorRuns() {
        val conversation = askedWhereTheCardIs()
        // The replies are added on the server, and a newly opened chat then loads all three
        // messages.
        server.agentReply(conversation.id, "It is on its way.")
        server.agentReply(conversation.id, "It arrives on Monday.")

        val chat = openChat()
        waitUntil { chat.shownMessages.size == 3 }
        assertEquals(conversation.id, chat.rendering.state.conversation!!.id)
        val rows = chat.rows()
        assertEquals(listOf("Where is my card?", "It is on its way.", "It arrives on Monday."), rows.map { it.cell().rendering.state.text })
        // The user's own message has no author label; the agent's run is named once, at its top.
        assertEquals(listOf(View.GONE, View.VISIBLE, View.GONE), rows.map { it.label().visibility })
        assertEquals("Agent", rows[1].label().text.toString())
        // Only the latest message has a status row.
        assertEquals(listOf(View.GONE, View.GONE, View.VISIBLE), rows.map { it.receipt().visibility })
    }

    @Test
    fun job3_aMessagesButtonsSendAPostbackAndOpenTheExtensionSheet() {
        ChatEndpointSettings(app).set(server.url, "app1", "int1")
        SessionStore(app).start("token-1")
        val first = openChat()
        waitUntil { first.rendering.state.conversation != null }
        val conversation = server.conversations.values.single()
        server.agentReply(
            conversation.id, "How was your support?",
            listOf(
                mapOf("type" to "postback", "text" to "Great", "payload" to "GREAT"),
                mapOf("type" to "webview", "text" to "Tell us more", "uri" to "https://survey.example/form", "size" to "tall"),
            ),
        )

        val chat = openChat()
        waitUntil { chat.shownMessages.size == 1 }
        val buttons = chat.rows().single().cell().let { cell ->
            val actions = cell.getChildAt(3) as LinearLayout
            (0 until actions.childCount).map { actions.getChildAt(it) as Button }
        }
        assertEquals(listOf("Great", "Tell us more"), buttons.map { it.text.toString() })

        buttons[0].performClick()
        waitUntil { conversation.postbacks.isNotEmpty() }
        // The server records the id of the first action of the shown message.
        val postbackId = (chat.shownMessages.single().content as MessageContent.Text).actions!![0].id
        assertEquals(listOf(postbackId), conversation.postbacks)

        buttons[1].performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The webview button opens the extension sheet. Its size is kept upper-case as "TALL",
        // though the server sent "tall".
        val sheet = chat.fragmentManager.findFragmentByTag(ConversationExtensionSheet.TAG_SHEET) as ConversationExtensionSheet
        waitUntil { sheet.viewModel.state.value is PageState.Loading || sheet.viewModel.state.value is PageState.Success }
        assertEquals("https://survey.example/form", sheet.viewModel.state.value.url)
        assertEquals("TALL", sheet.viewModel.state.value.size)
    }

    @Test
    fun job1_aFormAnAgentSendsIsFilledInAndSentBack() {
        ChatEndpointSettings(app).set(server.url, "app1", "int1")
        SessionStore(app).start("token-1")
        val first = openChat()
        waitUntil { first.rendering.state.conversation != null }
        val conversation = server.conversations.values.single()
        // blockChatInput keeps the composer disabled until the form is answered.
        server.agentForm(conversation.id, Json.parseToJsonElement(
            """[{"_id":"f1","type":"text","name":"name","label":"Your name"},
               {"_id":"f2","type":"email","name":"email","label":"Email"},
               {"_id":"f3","type":"select","name":"topic","label":"Topic",
                "options":[{"name":"card","label":"Card"},{"name":"app","label":"App"}]}]""",
        ).jsonArray, blockChatInput = true)

        val chat = openChat()
        waitUntil { chat.rows().isNotEmpty() }
        // The form asks to be answered first: the composer is closed until it is.
        val send = chat.window.decorView.findViewWithTag<Button>("chat_send")
        assertEquals(false, send.isEnabled)
        val form = (chat.rows().single() as LinearLayout).getChildAt(0) as FormView
        (form.getChildAt(0) as EditText).setText("Ann")
        (form.getChildAt(1) as EditText).setText("ann@example.com")
        (form.getChildAt(4) as CheckBox).isChecked = true
        form.findViewWithTag<Button>("form_send").performClick()

        // Waits for both the server copy and the second row, so the asserts below see the same
        // state.
        waitUntil { conversation.messages.size == 2 && chat.rows().size == 2 }
        val answer = conversation.messages[1]
        assertEquals("formResponse", answer.type)
        // The form response quotes the form message it answers.
        assertEquals(conversation.messages[0].id, answer.quotedMessageId)
        val fields = answer.fields!!.map { it.jsonObject }
        assertEquals(listOf("Ann", "ann@example.com"), listOf(fields[0]["text"]!!.jsonPrimitive.content, fields[1]["email"]!!.jsonPrimitive.content))
        assertEquals("app", fields[2]["select"]!!.jsonArray.single().jsonObject["name"]!!.jsonPrimitive.content)
        val answers = chat.rows()[1] as LinearLayout
        // The answered form shows each field as "label: value", using the option's label.
        assertEquals(listOf("Your name: Ann", "Email: ann@example.com", "Topic: App"),
            (0 until answers.childCount).map { (answers.getChildAt(it) as TextView).text.toString() })
        assertEquals(true, send.isEnabled)
    }

    @Test
    fun job3_anImageAnAgentSendsOpensInTheImageViewer() {
        ChatEndpointSettings(app).set(server.url, "app1", "int1")
        SessionStore(app).start("token-1")
        val first = openChat()
        waitUntil { first.rendering.state.conversation != null }
        val conversation = server.conversations.values.single()
        // Agent media with URL, MIME type, size in bytes and caption text.
        server.agentMedia(conversation.id, "image", ChatServer.Media("https://cdn.example/attachments/card.png", "image/png", 2048), "Your new card")

        val chat = openChat()
        waitUntil { chat.rows().isNotEmpty() }
        val cell = chat.rows().single().findViewById<LinearLayout>(R.id.zma_message_content).getChildAt(0) as ImageCellView
        // Child 1 of the image cell is the caption, and clicking child 0 opens the viewer.
        assertEquals("Your new card", (cell.getChildAt(1) as TextView).text.toString())
        cell.getChildAt(0).performClick()
        val viewer = shadowOf(app).nextStartedActivity
        assertEquals(ImageViewerActivity::class.java.name, viewer.component!!.className)
        assertEquals("https://cdn.example/attachments/card.png", viewer.getStringExtra("INTENT_URI"))
        // An agent's image is opened with the private attachment flag false.
        assertEquals(false, viewer.getBooleanExtra("INTENT_PRIVATE_ATTACHMENT_FLAG", true))
    }

    @Test
    fun job3_theWaitTimeBannerShowsUntilTheBusinessAnswers() {
        ChatEndpointSettings(app).set(server.url, "app1", "int1")
        SessionStore(app).start("token-1")
        val events = mutableListOf<MessagingEvent>()
        // Listens on the app's own MessagingEventDispatcher, so it sees what the screen reports.
        BigPayApp.appComponent(app).get(MessagingEventDispatcher::class.java).addListener { events += it }
        val chat = openChat()
        val banner = chat.window.decorView.findViewWithTag<TextView>("chat_wait_time")
        waitUntil { banner.visibility == View.VISIBLE }
        assertEquals("Expected wait: 0–5 min", banner.text.toString())
        val conversation = server.conversations.values.single()
        assertEquals(MessagingEvent.WaitTimeBannerShown(conversation.id), events.last())

        server.agentReply(conversation.id, "Hi, I am here.")
        // Each poll advances the looper clock by 10 s before checking, so the banner can hide
        // after the reply.
        waitUntil { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10)); banner.visibility == View.GONE }
        // MessagesShown events can follow the hide, so they are skipped when finding the last
        // event.
        assertEquals(MessagingEvent.WaitTimeBannerHidden(conversation.id), events.last { it !is MessagingEvent.MessagesShown })
    }

    @Test
    fun job3_aQuotedMessageShowsItsQuoteAndALongPressAnswersOne() {
        val conversation = askedWhereTheCardIs()
        server.agentReply(conversation.id, "It is on its way.", quotedMessageId = conversation.messages[0].id)

        val chat = openChat()
        waitUntil { chat.rows().size == 2 }
        assertEquals("Where is my card?", chat.rows()[1].cell().rendering.state.quote)
        // The long press picks this row as the quote for the next message sent.
        chat.rows()[1].performLongClick()
        chat.window.decorView.findViewWithTag<EditText>("chat_input").setText("Thanks!")
        chat.window.decorView.findViewWithTag<Button>("chat_send").performClick()
        // Waits until the third message exists on the server and is also the last one shown.
        waitUntil { conversation.messages.size == 3 && chat.rows().size == 3 && chat.shownMessages.last().id == conversation.messages[2].id }
        assertEquals(conversation.messages[1].id, conversation.messages[2].quotedMessageId)
        assertEquals("It is on its way.", chat.rows()[2].cell().rendering.state.quote)
    }

    @Test
    fun job2_aPickedFileIsUploadedAndShown() {
        ChatEndpointSettings(app).set(server.url, "app1", "int1")
        SessionStore(app).start("token-1")
        val chat = openChat()
        waitUntil { chat.window.decorView.findViewWithTag<Button>("chat_send").isEnabled }
        val file = File(app.filesDir, "statement.pdf").apply { writeBytes("%PDF-1.4 statement".toByteArray()) }

        chat.window.decorView.findViewWithTag<Button>("chat_attach").performClick()
        // Attach launches an ACTION_GET_CONTENT picker for a result, which is answered with the
        // file's URI.
        val pick = shadowOf(chat).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.action)
        shadowOf(chat).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))

        val conversation = server.conversations.values.single()
        waitUntil { conversation.messages.size == 1 && chat.shownMessages.singleOrNull()?.id == conversation.messages[0].id }
        assertEquals("file", conversation.messages[0].type)
        // The server kept exactly one upload, with its original name and bytes.
        val stored = server.uploads.files.values.single()
        assertEquals("statement.pdf", stored.name)
        assertEquals("%PDF-1.4 statement", stored.bytes.decodeToString())
        waitUntil { chat.rows().size == 1 }
        val cell = (chat.rows().single() as LinearLayout).getChildAt(0) as FileView
        assertEquals("statement.pdf", cell.rendering.state.fileName)
    }

    @Test
    fun job2_aDownloadedAttachmentOpensThroughTheFileProvider() {
        val file = File(app.filesDir, "statement.pdf").apply { writeText("%PDF-1.4") }
        // Uses a plain activity, since only the started intent is checked.
        FileSharingUseCase(Robolectric.buildActivity(Activity::class.java).setup().get())
            .process(ImageViewerCommand.OpenFileAttachment(file, "application/pdf"))
        // A content scheme means the file was shared through a content URI, not a file URI.
        assertEquals("content", shadowOf(app).nextStartedActivity.data!!.scheme)
    }

    @Test
    fun theScreenTellsTheAppWhichMessagesItShows() {
        ChatEndpointSettings(app).set(server.url, "app1", "int1")
        SessionStore(app).start("token-1")
        val events = mutableListOf<MessagingEvent>()
        BigPayApp.appComponent(app).get(MessagingEventDispatcher::class.java).addListener { events += it }
        val shown = { events.filterIsInstance<MessagingEvent.MessagesShown>() }
        val chat = openChat()
        waitUntil { chat.rendering.state.conversation != null }
        val conversation = server.conversations.values.single()
        // An empty conversation is not reported.
        assertEquals(emptyList<MessagingEvent>(), shown())
        assertEquals(conversation.id, chat.viewModel.state.value.conversation!!.id)

        chat.window.decorView.findViewWithTag<EditText>("chat_input").setText("Hello")
        chat.window.decorView.findViewWithTag<Button>("chat_send").performClick()
        // Waits until the latest report names the message the server stored.
        waitUntil { conversation.messages.size == 1 && shown().last().messages.single().messageId == conversation.messages.single().id }
        val sent = conversation.messages.single()
        assertEquals(MessagingEvent.MessagesShown(conversation.id, listOf(ShownMessage(sent.id, sent.authorId))), shown().last())
    }

    @Test
    fun theLogOffersARetryWhenTheConversationCannotBeLoaded() {
        // The server is closed at once, so its URL refuses connections.
        val closed = ChatServer("app1", "chat-secret").also { it.close() }
        ChatEndpointSettings(app).set(closed.url, "app1", "int1")
        SessionStore(app).start("token-1")
        val chat = openChat()
        waitUntil { chat.rows().isNotEmpty() }
        val loadMore = chat.rows().single().findViewById<LoadMoreView>(R.id.zma_messages_load_more)
        assertEquals(View.VISIBLE, loadMore.visibility)
        assertEquals("Couldn't load messages", loadMore.rendering.state.text)
        assertEquals(ScreenStatus.FAILED, chat.rendering.state.status)
        // Send stays disabled while the conversation failed to load.
        assertEquals(false, chat.window.decorView.findViewWithTag<Button>("chat_send").isEnabled)
    }

    /**
     * The clock is fixed at 1_000_000 ms, so a message's age is known exactly.
     */
    private val labels = MessageItemMapper(
        MessageLabelProvider(app),
        MessageTimestampFormatter(CurrentLocaleProvider(), true),
        currentTimeProvider = { Date(1_000_000) },
    )

    /**
     * Builds the items for an outbound standalone message and expects exactly one message item
     * with a status row.
     */
    private fun statusOf(status: MessageStatus, received: Date = Date(1_000_000)): Pair<String, StatusIcon> {
        val message = Message.create(MessageContent.Text("hi"), received).copy(status = status)
        val item = labels.buildItems(message, MessageDirection.OUTBOUND, MessagePosition.STANDALONE, MessageShape.STANDALONE, true, null)
            .single() as ConversationItem.MessageItem
        return item.statusInfo!!.label to item.statusInfo!!.statusIcon
    }

    @Test
    fun anOutboundMessagesStatusRowFollowsItsSendStatus() {
        assertEquals("Sending…" to StatusIcon.TAIL_SENDING, statusOf(MessageStatus.PendingStatus()))
        // Received 60 s before now (1_000_000 − 940_000), the label is "Sent".
        assertEquals("Sent" to StatusIcon.TAIL_SENT, statusOf(MessageStatus.SentStatus(), Date(940_000)))
        // One more millisecond back, only the icon is checked, and it is still TAIL_SENT.
        assertEquals(StatusIcon.TAIL_SENT, statusOf(MessageStatus.SentStatus(), Date(939_999)).second)
        assertEquals("Message not sent" to StatusIcon.FAILED, statusOf(MessageStatus.FailedStatus()))
        // A failure for content that is too large uses the 50 MB limit and appends the retry hint.
        assertEquals(
            "Files must be 50 MB or less. Tap to retry",
            statusOf(MessageStatus.FailedStatus(MessageStatus.FailureReason.CONTENT_TOO_LARGE)).first,
        )
    }
}
