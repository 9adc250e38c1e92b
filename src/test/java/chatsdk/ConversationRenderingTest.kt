/*
 * Exercises conversation rendering helpers directly, with no screen. The helpers covered are the
 * locale-aware timestamp formatter and string lookups, typing start/stop events, and resolving a
 * form response against the message it quotes. Dates are built from a cleared Calendar in the
 * default time zone, so equal arguments give equal Dates. The typing test runs on a real
 * Default-dispatcher scope and waits for each emission with a timeout.
 */
package chatsdk

import android.app.Application
import app.conversation.render.ConversationTypingEvents
import app.conversation.render.MessageStrings
import app.conversation.render.MessageTimestampFormatter
import app.conversation.render.TypingEvent
import app.conversation.render.resolveQuotedMessage
import app.mapper.Author
import app.mapper.AuthorType
import app.mapper.Message
import app.mapper.MessageContent
import app.mapper.MessageStatus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull
import lifecycle.ProcessLifecycleObserver
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import ui.VisibleScreenTracker
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

@RunWith(RobolectricTestRunner::class)
class ConversationRenderingTest {
    private val app: Application = RuntimeEnvironment.getApplication()

    /**
     * clear() zeroes every field first, so seconds and milliseconds are 0. The year is set but
     * never appears in the formatted output below.
     */
    private fun date(h: Int, m: Int): Date = Calendar.getInstance().apply {
        clear(); set(2024, Calendar.MARCH, 5, h, m)
    }.time

    @Test
    fun messageTimestampsAndLabelsAreFormatted() {
        // The second argument selects the 24-hour clock; false gives "2:07 PM" style.
        val f24 = MessageTimestampFormatter({ Locale.ENGLISH }, true)
        val f12 = MessageTimestampFormatter({ Locale.ENGLISH }, false)
        assertEquals("March 5, 14:07", f24.formatDateTime(date(14, 7)))
        assertEquals("March 5, 2:07 PM", f12.formatDateTime(date(14, 7)))
        assertEquals("2:07 PM", f12.formatTime(date(14, 7)))
        assertEquals("9:30", f24.formatTime(date(9, 30)))

        val strings = MessageStrings(app)
        assertEquals("Sent March 5, 14:07", strings.getSentAbsoluteLabel(f24.formatDateTime(date(14, 7))))
        assertEquals("Files must be 25 MB or less", strings.getMaxFileSizeError(25))
        assertEquals("Tap to retry", strings.getTapToRetryLabel())
    }

    @Test
    fun lowerCaseMonthNamesAreCapitalised() {
        val fr = MessageTimestampFormatter({ Locale.FRENCH }, true)
        // The French month name comes out capitalised as "Mars", in the same "month day, time"
        // order.
        assertEquals("Mars 5, 14:07", fr.formatDateTime(date(14, 7)))
    }

    @Test
    fun typingSendsOneStartPerBurstAndAStopWhenEnded() = runBlocking {
        // SupervisorJob keeps one failing child from cancelling the rest. The same scope is passed
        // for both scope parameters.
        val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
        val events = ConversationTypingEvents(ProcessLifecycleObserver(app), scope, VisibleScreenTracker(), scope)
        events.onTyping("c1")
        assertEquals(TypingEvent.TypingStart("c1"), withTimeoutOrNull(10000) { events.typingEvents.first() })
        // A second onTyping in the same burst sends no new start, so the next event read is the
        // stop.
        events.onTyping("c1")
        events.stopTyping("c1")
        assertEquals(TypingEvent.TypingStop("c1"), withTimeoutOrNull(10000) { events.typingEvents.first() })
        // Not typing any more: a further stop sends nothing.
        events.stopTyping("c1")
        // A 300 ms wait with no emission gives null.
        assertNull(withTimeoutOrNull(300) { events.typingEvents.first() })
        // Cancels anything the typing events launched in this scope.
        scope.cancel()
    }

    @Test
    fun quotedMessageTakesAuthorAndTimesOfTheQuotedOne() {
        val agent = Author("agent-1", AuthorType.BUSINESS, "Ann")
        val question = Message.create(MessageContent.Text("Your email?"), date(10, 0)).copy(author = agent)
        // The response carries the question's id, and the lookup below returns the question only
        // for that id.
        val answer = Message.create(MessageContent.FormResponse(question.id, emptyList()), date(10, 5))
        val resolved = resolveQuotedMessage(answer) { id -> if (id == question.id) question else null }
        assertEquals(agent, resolved.author)
        assertEquals(date(10, 0), resolved.received)
        val unresolved = resolveQuotedMessage(answer) { null }
        // When the lookup finds nothing, the very same message object comes back.
        assertSame(answer, unresolved)
        // The original answer keeps the Pending status it was created with.
        assertEquals(MessageStatus.PendingStatus(), answer.status)
    }
}
