package recognition

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager

/**
 * Tells whether the card scanner can run on this device: it needs a camera, and the camera
 * permission (which the user can still grant, so its absence is recoverable).
 */
object AvailabilityChecker {

    class Status(private val failed: Boolean, private val recoverable: Boolean) {
        fun isFailed(): Boolean = failed

        /** A failure the user can mend (granting the permission); false when nothing failed. */
        fun isRecoverable(): Boolean = recoverable
    }

    fun check(context: Context): Status {
        if (!context.packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)) {
            return Status(failed = true, recoverable = false)
        }
        val granted = context.checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
        return if (granted) Status(failed = false, recoverable = false) else Status(failed = true, recoverable = true)
    }
}
