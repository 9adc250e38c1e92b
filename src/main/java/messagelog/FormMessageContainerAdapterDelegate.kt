/*
 * Draws the log's form rows into a vertical container and picks the drawing from the message's
 * content. A form still to be filled in becomes a FormView rendered from
 * FormStateFactory.buildFormState. A sent form's response becomes one text line per answered
 * field, and any other content leaves the row empty. The listeners, theme and upload statuses are
 * read when a row is bound, so they must be set before binding for that row to use them. Field
 * edits reach the items-changed listener together with the row they came from.
 */
package messagelog

import adapter.AdapterDelegate
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.conversation.render.FormStateFactory
import app.mapper.FormField
import app.mapper.MessageContent
import app.mapper.MessageStatus
import conversation.ConversationItem
import conversation.ConversationItem.FormData
import theme.MessagingTheme
import ui.form.field.PageState
import ui.form.field.UploadStatus
import zendesk.ui.android.conversation.form.DisplayedField
import zendesk.ui.android.conversation.form.FormView

/**
 * The log's form rows: a form the business sent, to fill in and send (the fields go to the
 * items-changed listener with the row), and a sent form's answers, one line per field.
 */
class FormMessageContainerAdapterDelegate(private var messagingTheme: MessagingTheme) :
    AdapterDelegate<FormData, ConversationItem, FormMessageContainerAdapterDelegate.Holder>() {

    /**
     * Upload progress keyed by message id and replaced whole on each set; a message with no entry
     * counts as neither uploading nor failed.
     */
    private var uploadStatuses: Map<String, UploadStatus> = emptyMap()
    /**
     * A lambda is wrapped around this listener at each bind, so the listener also receives the
     * FormData of the row whose fields changed.
     */
    private var onItemsChanged: (List<FormField>, FormData) -> Unit = { _, _ -> }
    private var onFormFieldChanged: (DisplayedField, String?) -> Unit = { _, _ -> }
    private var onTypingStateUpdate: (Boolean) -> Unit = {}

    class Holder(val row: LinearLayout) : RecyclerView.ViewHolder(row)

    fun setTheme(messagingTheme: MessagingTheme) {
        this.messagingTheme = messagingTheme
    }

    fun setUploadStatuses(statuses: Map<String, UploadStatus>) {
        uploadStatuses = statuses
    }

    fun setItemsChangedListener(onItemsChanged: (List<FormField>, FormData) -> Unit) {
        this.onItemsChanged = onItemsChanged
    }

    fun setFormFieldChangedListener(onFormFieldChanged: (DisplayedField, String?) -> Unit) {
        this.onFormFieldChanged = onFormFieldChanged
    }

    fun setTypingStateListener(onTypingStateUpdate: (Boolean) -> Unit) {
        this.onTypingStateUpdate = onTypingStateUpdate
    }

    override fun isForViewType(item: ConversationItem, items: List<ConversationItem>, position: Int) = item is FormData

    override fun onCreateViewHolder(parent: ViewGroup) =
        Holder(LinearLayout(parent.context).apply { orientation = LinearLayout.VERTICAL })

    override fun onBindViewHolder(item: FormData, holder: Holder, payloads: List<Any>) {
        // Rows are recycled, so the previous content's views are cleared before this row's views
        // are added.
        holder.row.removeAllViews()
        val theme = messagingTheme
        when (val content = item.message.content) {
            is MessageContent.Form -> holder.row.addView(FormView(holder.row.context).apply {
                // The form shows as pending while the message is pending or its id maps to
                // UPLOADING. It shows as failed when the message failed or its id maps to FAILED.
                // For example, a message with a status other than pending or failed whose id maps
                // to FAILED is drawn as failed.
                render(
                    FormStateFactory.buildFormState(
                        content.fields, { onItemsChanged(it, item) }, onTypingStateUpdate, onFormFieldChanged,
                        emptyMap(), item.message.id, theme.actionColor, theme.dangerColor, theme.primaryColor,
                        theme.disabledColor, theme.actionTextColor, theme.inboundMessageTextColor, theme.inboundMessageColor,
                        pending = item.status is MessageStatus.PendingStatus || uploadStatuses[item.message.id] == UploadStatus.UPLOADING,
                        hasFailed = item.status is MessageStatus.FailedStatus || uploadStatuses[item.message.id] == UploadStatus.FAILED,
                        ui.form.field.FormState(),
                    ),
                )
            })
            is MessageContent.FormResponse -> {
                val page = FormStateFactory.buildPageState(
                    content.fields, theme.outboundMessageTextColor, theme.outboundMessageColor, theme.primaryColor, PageState(),
                )
                // Each answer's label is found by matching the answer's id against the response's
                // own fields. An answer that matches no field gets an empty label, which gives a
                // line such as ": value".
                page.actions.fields.forEach { answer ->
                    val label = content.fields.firstOrNull { it.id == answer.id }?.label.orEmpty()
                    holder.row.addView(TextView(holder.row.context).apply {
                        text = "$label: ${answer.value}"
                        setTextColor(page.actions.textColor)
                        setBackgroundColor(page.actions.backgroundColor)
                    })
                }
            }
            else -> Unit
        }
    }
}
