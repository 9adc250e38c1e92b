// Stands in for the chat vendor's messaging screen (zendesk messaging UI, not on Maven Central):
// a plain Activity that opens the signed-in user's conversation through the chat SDK, lists its
// messages with their times and sends what the user types.
package zendesk.messaging.android.internal.messagingscreen

import android.app.Activity
import android.os.Bundle
import android.text.format.DateFormat
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import app.conversation.render.MessageTimestampFormatter
import app.mapper.AuthorType
import app.mapper.Message
import app.mapper.MessageContent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import locale.CurrentLocaleProvider
import lorlavex.AuthenticationDelegateProvider
import lorlavex.Result
import lorlavex.getOrThrow
import com.telsalia.bigpay.app.BigPayApp
import support.SupportChat

class MessagingActivity : Activity() {
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private lateinit var messageList: LinearLayout
    private lateinit var input: EditText
    private lateinit var send: Button
    private lateinit var status: TextView
    private lateinit var formatter: MessageTimestampFormatter
    private var kit: AuthenticationDelegateProvider? = null
    private var conversationId: String? = null

    /** The messages on display, oldest first. */
    val shownMessages = mutableListOf<Message>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        formatter = MessageTimestampFormatter(CurrentLocaleProvider(), DateFormat.is24HourFormat(this))
        status = TextView(this).apply { tag = "chat_status"; text = "Connecting…" }
        messageList = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL; tag = "chat_messages" }
        input = EditText(this).apply { tag = "chat_input"; hint = "Type a message" }
        send = Button(this).apply { tag = "chat_send"; text = "Send"; isEnabled = false }
        send.setOnClickListener { sendText(input.text.toString()) }
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            addView(status)
            addView(ScrollView(this@MessagingActivity).apply { addView(messageList) },
                LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f))
            addView(input)
            addView(send)
        })
        val chat = BigPayApp.appComponent(this).get(SupportChat::class.java)
        scope.launch { open(chat) }
    }

    private suspend fun open(chat: SupportChat) {
        try {
            val started = chat.kit()
            val conversation = started.getConversations().conversations.firstOrNull()
                ?: started.getProactiveConversation(null).getOrThrow()
            val messages = started.getMessages(conversation.id, Double.MAX_VALUE).getOrThrow()
            runOnUiThread {
                kit = started
                conversationId = conversation.id
                status.text = conversation.displayName ?: "Chat with us"
                messages.forEach(::show)
                send.isEnabled = true
            }
        } catch (e: Exception) {
            runOnUiThread { status.text = "The chat could not be opened: ${e.message}" }
        }
    }

    private fun sendText(text: String) {
        val started = kit ?: return
        val id = conversationId ?: return
        if (text.isBlank()) return
        input.setText("")
        scope.launch {
            when (val result = started.sendMessage(Message.create(MessageContent.Text(text)), id)) {
                is Result.Success -> runOnUiThread { show(result.value) }
                is Result.Failure -> runOnUiThread {
                    input.setText(text)
                    status.text = "Not sent: ${result.message}"
                }
            }
        }
    }

    private fun show(message: Message) {
        shownMessages += message
        val who = if (message.author.type == AuthorType.BUSINESS) message.author.name.ifEmpty { "Support" } else "You"
        val body = when (val content = message.content) {
            is MessageContent.Text -> content.text
            is MessageContent.Image -> "[image] ${content.text}"
            is MessageContent.FileContent -> "[file] ${content.text}"
            else -> "[unsupported message]"
        }
        messageList.addView(TextView(this).apply {
            text = "$who · ${formatter.formatTime(message.getCreatedOrReceived())}\n$body"
        })
    }

    override fun onDestroy() {
        scope.cancel()
        super.onDestroy()
    }
}
