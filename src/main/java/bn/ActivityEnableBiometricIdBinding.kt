/*
 * Inflates the enable-biometric layout and returns its root with both buttons, enable and not
 * enable, found by id.
 */
package bn

import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import com.telsalia.bigpay.R

/** View binding of `activity_enable_biometric_id`. */
class ActivityEnableBiometricIdBinding private constructor(
    val root: View,
    val enableFingerprint: Button,
    val notEnableFingerprint: Button,
) {

    companion object {
        fun inflate(inflater: LayoutInflater): ActivityEnableBiometricIdBinding {
            val root = inflater.inflate(R.layout.activity_enable_biometric_id, null, false)
            // The parent is null, so nothing is attached here; the caller places root.
            return ActivityEnableBiometricIdBinding(root, root.findViewById(R.id.enableFingerprint), root.findViewById(R.id.notEnableFingerprint))
        }
    }
}
