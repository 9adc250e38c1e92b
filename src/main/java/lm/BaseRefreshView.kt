package lm

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * A list container that the user pulls down to refresh: [refresh] is the pull, which marks the
 * view refreshing and runs the refresh listener; the owner clears [isRefreshing] when done.
 */
open class BaseRefreshView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    private var onRefresh: (() -> Unit)? = null

    /** Whether a refresh the user asked for is still running. */
    var isRefreshing: Boolean = false

    fun setOnRefreshListener(listener: () -> Unit) {
        onRefresh = listener
    }

    /** The pull to refresh: ignored while a refresh runs. */
    fun refresh() {
        if (isRefreshing) return
        isRefreshing = true
        onRefresh?.invoke()
    }

    // The network-error forms of a screen (ui.errorhandling.NetworkView), for list views that are one.

    /** Shows the server's error in a dialog. */
    open fun showErrorDialog() = showError(getServerErrorMessage())

    open fun showError(errorMessage: String) {
        android.app.AlertDialog.Builder(context).setMessage(errorMessage).setPositiveButton(android.R.string.ok, null).show()
    }

    open fun showProgress() = setProgressVisibility(true)

    open fun hideProgress() = setProgressVisibility(false)

    /** Shows or hides the busy state: here, the refreshing mark. */
    open fun setProgressVisibility(visible: Boolean) {
        isRefreshing = visible
    }

    open fun getNetworkErrorMessage(): String = context.getString(com.telsalia.bigpay.R.string.network_error_message)

    open fun getServerErrorMessage(): String = context.getString(com.telsalia.bigpay.R.string.server_error_message)

    open fun getErrorMessage(errorCode: com.telsalia.bigpay.model.network.interceptor.ErrorCode): String = getServerErrorMessage()
}
