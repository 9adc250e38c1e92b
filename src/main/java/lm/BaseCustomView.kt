package lm

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.Toast
import com.telsalia.bigpay.R
import com.telsalia.bigpay.model.network.interceptor.ErrorCode
import com.telsalia.bigpay.ui.errorhandling.NetworkView

/**
 * The base of the app's compound views: a frame that the subclass inflates its layout into, and
 * that shows its own network work. Errors go to the hosting screen when it is a [NetworkView]
 * (its dialog and messages), else to a toast; progress is a spinner over the view.
 */
abstract class BaseCustomView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr), NetworkView {

    private var progress: ProgressBar? = null

    /** The screen the view is shown in, when it is a [NetworkView]. */
    private val host: NetworkView?
        get() {
            var current: Context? = context
            while (current is ContextWrapper && current !is Activity) current = current.baseContext
            return current as? NetworkView
        }

    override fun showErrorDialog() {
        host?.showErrorDialog() ?: showError(getServerErrorMessage())
    }

    override fun showError(errorMessage: String) {
        host?.showError(errorMessage) ?: Toast.makeText(context, errorMessage, Toast.LENGTH_LONG).show()
    }

    override fun showProgress() = setProgressVisibility(true)

    override fun hideProgress() = setProgressVisibility(false)

    override fun setProgressVisibility(visible: Boolean) {
        if (visible && progress == null) {
            progress = ProgressBar(context).also { addView(it, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER)) }
        } else if (!visible) {
            progress?.let { removeView(it) }
            progress = null
        }
    }

    override fun getNetworkErrorMessage(): String = context.getString(R.string.network_error_message)

    override fun getServerErrorMessage(): String = context.getString(R.string.server_error_message)

    override fun getErrorMessage(errorCode: ErrorCode): String = host?.getErrorMessage(errorCode) ?: getServerErrorMessage()
}
