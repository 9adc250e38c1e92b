// Stands in for the chat vendor's UI kit (zendesk.ui.android, not on Maven Central): the round
// avatar beside a message. No image loader here: it shows a coloured disc and keeps the
// address of the picture it stands for.
package zendesk.ui.android.conversation.avatar

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.View

class AvatarImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    View(context, attrs) {

    /** The address of the avatar picture shown, null when none is shown. */
    var avatarUrl: String? = null
        private set

    /** Shows the avatar of [url] (a disc of [color], round or square), or hides it for null. */
    fun show(url: String?, color: Int, circle: Boolean) {
        avatarUrl = url
        if (url == null) {
            visibility = GONE
            return
        }
        visibility = VISIBLE
        contentDescription = url
        background = GradientDrawable().apply {
            shape = if (circle) GradientDrawable.OVAL else GradientDrawable.RECTANGLE
            setColor(color)
        }
    }
}
