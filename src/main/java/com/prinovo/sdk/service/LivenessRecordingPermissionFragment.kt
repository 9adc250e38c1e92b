package com.prinovo.sdk.service

import android.content.Intent
import android.media.projection.MediaProjectionManager
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

/**
 * A fragment without a view that asks the system's screen-capture consent for a liveness
 * recording and hands the answer (result code and data) to the caller.
 */
class LivenessRecordingPermissionFragment : Fragment() {

    fun interface PermissionResultListener {
        fun onPermissionResult(resultCode: Int, data: Intent?)
    }

    private var listener: PermissionResultListener? = null

    /** Shows the consent screen from this fragment; the answer goes to listener once. */
    fun request(activity: FragmentActivity, listener: PermissionResultListener) {
        this.listener = listener
        val manager = activity.getSystemService(MediaProjectionManager::class.java)
        @Suppress("DEPRECATION")
        startActivityForResult(manager.createScreenCaptureIntent(), REQUEST_CODE)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode != REQUEST_CODE) {
            @Suppress("DEPRECATION")
            super.onActivityResult(requestCode, resultCode, data)
            return
        }
        val pending = listener
        listener = null
        pending?.onPermissionResult(resultCode, data)
    }

    companion object {
        const val REQUEST_CODE = 0x5C4E
    }
}
