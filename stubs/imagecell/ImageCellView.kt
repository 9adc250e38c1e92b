// Stands in for the chat vendor's UI kit (zendesk.ui.android, not on Maven Central): the bubble of
// an image message. It shows the image (a local one decoded, a remote one by its address), the
// text under it and a button per action; a tap on the image goes to onImageCellClicked.
package imagecell

import android.content.Context
import android.graphics.BitmapFactory
import android.util.AttributeSet
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.chat.ui.UriActionType
import app.imagecell.ImageCellRendering
import zendesk.ui.android.conversation.textcell.toButtonSize
import app.mapper.MessageAction
import model.ActionMetadata

class ImageCellView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    var rendering = ImageCellRendering()
        private set

    private val imageView = ImageView(context).apply { contentDescription = "image" }
    private val textView = TextView(context)
    private val actionsView = LinearLayout(context).apply { orientation = VERTICAL }

    init {
        orientation = VERTICAL
        addView(imageView)
        addView(textView)
        addView(actionsView)
        imageView.setOnClickListener { rendering.state.uri?.let { rendering.onImageCellClicked?.invoke(it.toString()) } }
    }

    fun render(update: (ImageCellRendering) -> ImageCellRendering) {
        rendering = update(rendering)
        val state = rendering.state
        // Only a local uri is decoded and shown in this stub, and a failed or missing decode
        // leaves the previous image in place; a remote image is never fetched, unlike the real
        // chat UI kit, which loads it from its address.
        val local = state.localUri?.let { uri -> runCatching { context.contentResolver.openInputStream(uri)?.use(BitmapFactory::decodeStream) }.getOrNull() }
        if (local != null) imageView.setImageBitmap(local)
        imageView.contentDescription = state.uri?.lastPathSegment ?: "image"
        textView.text = state.messageText.orEmpty()
        textView.visibility = if (state.messageText.isNullOrEmpty()) GONE else VISIBLE
        textView.setTextColor(state.textColor)
        setBackgroundColor(state.backgroundColor)
        actionsView.removeAllViews()
        state.actions.orEmpty().forEach { action -> actionButton(action)?.let(actionsView::addView) }
    }

    private fun actionButton(action: MessageAction): Button? {
        val button = Button(context).apply { setBackgroundColor(rendering.state.actionColor); setTextColor(rendering.state.actionTextColor) }
        when (action) {
            is MessageAction.Link -> {
                button.text = action.text
                button.setOnClickListener {
                    rendering.onActionButtonClicked(action.uri, UriActionType.LINK_MESSAGE_ACTION.value, ActionMetadata.fromValue(action.sourceType.value))
                }
            }
            is MessageAction.WebView -> {
                button.text = action.text
                button.setOnClickListener {
                    rendering.onWebViewActionButtonClicked(action.uri, action.size.toButtonSize(), UriActionType.WEBVIEW_MESSAGE_ACTION.value, ActionMetadata.fromValue(action.sourceType.value))
                }
            }
            is MessageAction.Postback -> {
                button.text = action.text
                button.isEnabled = !action.isLoading
                button.setOnClickListener { rendering.onPostbackButtonClicked(action.id, action.text) }
            }
            else -> return null
        }
        return button
    }
}
