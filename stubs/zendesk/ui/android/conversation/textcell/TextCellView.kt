// Stands in for the chat vendor's UI kit (zendesk.ui.android, not on Maven Central): the bubble
// of a text message. It shows the title, the text (its links tappable), an AI disclaimer when
// asked, and a button per action; a long press opens the cell's menu ("Copy").
package zendesk.ui.android.conversation.textcell

import android.content.Context
import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.PopupMenu
import android.widget.TextView
import app.chat.ui.UriActionType
import app.mapper.ActionSize
import app.mapper.MessageAction
import model.ActionMetadata
import model.ButtonSize
import zendesk.messaging.R

class TextCellView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    var rendering = TextCellRendering()
        private set

    private val titleView = TextView(context).apply { setTypeface(typeface, Typeface.BOLD) }
    private val textView = TextView(context)
    private val disclaimerView = TextView(context)
    private val actionsView = LinearLayout(context).apply { orientation = VERTICAL }
    private val quoteView = TextView(context).apply { setTypeface(typeface, Typeface.ITALIC) }

    init {
        orientation = VERTICAL
        addView(titleView)
        addView(textView)
        addView(disclaimerView)
        addView(actionsView)
        addView(quoteView)
        textView.setOnClickListener { rendering.onMessageTextTapped?.invoke() }
        textView.setOnLongClickListener { showMenu(); true }
        render { it }
    }

    fun render(update: (TextCellRendering) -> TextCellRendering) {
        rendering = update(rendering)
        val state = rendering.state
        titleView.text = state.title.orEmpty()
        titleView.visibility = if (state.title.isNullOrEmpty()) GONE else VISIBLE
        quoteView.text = state.quote?.let { "↪ $it" }.orEmpty()
        quoteView.visibility = if (state.quote == null) GONE else VISIBLE
        textView.text = linkify(state.text)
        textView.movementMethod = LinkMovementMethod.getInstance()
        state.textColor?.let { textView.setTextColor(it); titleView.setTextColor(it) }
        state.backgroundColor?.let { setBackgroundColor(it) }
        state.gravity?.let { gravity = it }
        disclaimerView.text = context.getString(R.string.zuia_ai_disclaimer)
        disclaimerView.visibility = if (state.isAiDisclaimerEnabled) VISIBLE else GONE
        state.aiDisclaimerTextColor?.let { disclaimerView.setTextColor(it) }
        actionsView.removeAllViews()
        state.actions.orEmpty().forEach { action -> actionButton(action, state)?.let(actionsView::addView) }
    }

    /** The text with each web address in it made a link that goes to onUriLinkTapped. */
    private fun linkify(text: String): CharSequence {
        val spannable = SpannableString(text)
        LINK.findAll(text).forEach { match ->
            spannable.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    rendering.onUriLinkTapped?.invoke(match.value, UriActionType.TEXT.value, ActionMetadata.BOT)
                }
            }, match.range.first, match.range.last + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return spannable
    }

    private fun actionButton(action: MessageAction, state: TextCellState): Button? {
        val button = Button(context)
        state.actionColor?.let { button.setBackgroundColor(it) }
        state.actionTextColor?.let { button.setTextColor(it) }
        when (action) {
            is MessageAction.Link -> {
                button.text = action.text
                button.setOnClickListener {
                    rendering.onUriLinkTapped?.invoke(action.uri, UriActionType.LINK_MESSAGE_ACTION.value, ActionMetadata.fromValue(action.sourceType.value))
                }
            }
            is MessageAction.WebView -> {
                button.text = action.text
                button.setOnClickListener {
                    rendering.onWebViewMessageAction?.invoke(action.uri, action.size.toButtonSize(), UriActionType.WEBVIEW_MESSAGE_ACTION.value, ActionMetadata.fromValue(action.sourceType.value))
                }
            }
            is MessageAction.Postback -> {
                button.text = action.text
                button.isEnabled = !action.isLoading
                if (action.isLoading) {
                    state.disabledColor?.let { button.setBackgroundColor(it) }
                    state.disabledTextColor?.let { button.setTextColor(it) }
                }
                button.setOnClickListener { rendering.onPostbackTapped?.invoke(action.id, action.text) }
            }
            is MessageAction.Buy -> {
                button.text = action.text
                button.setOnClickListener { rendering.onMessageActionTapped?.invoke(action.uri) }
            }
            else -> return null
        }
        return button
    }

    /** The long-press menu: one entry per context menu item; "Copy" hands the text to onTextSelected. */
    fun showMenu(): PopupMenu {
        val menu = PopupMenu(context, textView)
        rendering.state.contextMenuItems.forEach { menu.menu.add(0, it.id, 0, it.title) }
        menu.setOnMenuItemClickListener { item ->
            if (item.itemId == R.id.zuia_cell_menu_copy) rendering.onTextSelected?.invoke(rendering.state.text)
            true
        }
        menu.show()
        return menu
    }

    private companion object {
        val LINK = Regex("""https?://[^\s]+""")
    }
}

/** The button size a web view action asks for. */
internal fun ActionSize.toButtonSize(): ButtonSize = when (this) {
    ActionSize.FULL -> ButtonSize.FULL
    ActionSize.TALL -> ButtonSize.TALL
    ActionSize.COMPACT -> ButtonSize.COMPACT
}
