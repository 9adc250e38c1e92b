// Stands in for the Ixsafen capture SDK's client implementation (runs the flow in IxsafenCaptureActivity).
package com.ixsafen.android.sdk.capture

import android.app.Activity
import android.content.Intent
import com.ixsafen.android.sdk.capture.errors.IxsafenException
import com.ixsafen.android.sdk.capture.ui.IxsafenCaptureActivity
import com.ixsafen.android.sdk.capture.upload.Captures

internal class IxsafenImpl : Ixsafen {

    override fun startActivityForResult(activity: Activity, requestCode: Int, config: IxsafenConfig) {
        activity.startActivityForResult(IxsafenCaptureActivity.createIntent(activity, config), requestCode)
    }

    /**
     * RESULT_OK carries the captures, RESULT_CANCELED the exit code; any other code, or a result
     * without its data, is an error.
     */
    override fun handleActivityResult(
        resultCode: Int,
        intent: Intent?,
        callback: Ixsafen.IxsafenResultListener,
    ) {
        when (resultCode) {
            Activity.RESULT_OK -> {
                val captures = intent?.getSerializableExtra(IxsafenCaptureActivity.EXTRA_CAPTURES) as? Captures
                if (captures != null) {
                    callback.userCompleted(captures)
                } else {
                    callback.onError(IxsafenException("The capture flow returned no captures"))
                }
            }
            Activity.RESULT_CANCELED -> {
                val exitCode = intent?.getSerializableExtra(IxsafenCaptureActivity.EXTRA_EXIT_CODE) as? ExitCode
                callback.userExited(exitCode ?: ExitCode.USER_LEFT_ACTIVITY)
            }
            else -> {
                val message = intent?.getStringExtra(IxsafenCaptureActivity.EXTRA_ERROR)
                callback.onError(IxsafenException(message ?: "The capture flow failed ($resultCode)"))
            }
        }
    }
}
