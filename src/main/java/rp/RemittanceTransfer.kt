package rp

import android.view.View
import android.widget.Toast
import com.telsalia.bigpay.R
import com.telsalia.bigpay.model.network.interceptor.ErrorCode
import com.telsalia.bigpay.ui.errorhandling.NetworkView

/**
 * A page of the home screen that loads from the server: it is told when it is shown and left, and
 * tells its network errors in place with [getView]'s context.
 */
interface RemittanceTransfer : NetworkView {

    fun getView(): View

    fun onResume()

    fun onPause()

    override fun showErrorDialog() = showError(getServerErrorMessage())

    override fun showError(errorMessage: String) =
        Toast.makeText(getView().context, errorMessage, Toast.LENGTH_LONG).show()

    override fun hideProgress() = setProgressVisibility(false)

    override fun showProgress() = setProgressVisibility(true)

    override fun getNetworkErrorMessage(): String = getView().context.getString(R.string.network_error_message)

    override fun getServerErrorMessage(): String = getView().context.getString(R.string.server_error_message)

    override fun getErrorMessage(errorCode: ErrorCode): String = getServerErrorMessage()
}
