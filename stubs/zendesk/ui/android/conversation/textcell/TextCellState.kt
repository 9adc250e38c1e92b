// Stands in for the chat vendor's UI kit (zendesk.ui.android, not on Maven Central): what a text
// message cell shows and in which colours (ARGB ints; null keeps the view's own).
package zendesk.ui.android.conversation.textcell

import app.mapper.MessageAction
import contextmenu.ContextMenuItem

data class TextCellState(
    val text: String = "",
    val title: String? = null,
    /** The text of the message this one quotes, shown with it. */
    val quote: String? = null,
    val actions: List<MessageAction>? = null,
    val contextMenuItems: List<ContextMenuItem> = emptyList(),
    val isAiDisclaimerEnabled: Boolean = false,
    val aiDisclaimerTextColor: Int? = null,
    val aiDisclaimerImageColor: Int? = null,
    val aiDisclaimerBorderColor: Int? = null,
    val textColor: Int? = null,
    val backgroundColor: Int? = null,
    val gravity: Int? = null,
    val actionColor: Int? = null,
    val actionTextColor: Int? = null,
    val disabledColor: Int? = null,
    val disabledTextColor: Int? = null,
    val codeBackgroundColor: Int? = null,
    val codeTextColor: Int? = null,
)
