package com.prinovo.sdk.ui

import android.app.Activity
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.prinovo.sdk.abstractions.FeatureManager

/**
 * Builds the ready-made screen of a feature: an Au10Fragment that runs the feature with the
 * host's options, and tells the host's callback its result, updates and errors.
 */
class Au10UIManager private constructor(
    private val activity: Activity,
    private val featureManager: FeatureManager,
    private val callback: UICallback,
    private val options: Bundle
) {
    /** The screen; the callback is registered under the feature's name with the activity. */
    fun generateFragment(): Au10Fragment {
        (activity as? ViewModelStoreOwner)?.let {
            ViewModelProvider(it).get(CallbackViewModel::class.java).registerCallback(featureManager.getFeatureName(), callback)
        }
        val arguments = featureManager.saveState()
        arguments.putAll(options)
        arguments.putString(Au10Fragment.KEY_TYPE, featureManager.getFeatureType())
        return Au10Fragment().also { it.arguments = arguments }
    }

    class Builder(private val activity: Activity, private val featureManager: FeatureManager?, private val callback: UICallback) {
        private val options = Bundle()

        fun showPrimaryButton(show: Boolean) = apply { options.putBoolean(Au10Fragment.KEY_SHOW_PRIMARY, show) }
        fun canUpload(can: Boolean) = apply { options.putBoolean(Au10Fragment.KEY_CAN_UPLOAD, can) }
        fun showCloseButton(show: Boolean) = apply { options.putBoolean(Au10Fragment.KEY_SHOW_CLOSE_BUTTON, show) }
        fun showIntroScreen(show: Boolean) = apply { options.putBoolean(Au10Fragment.KEY_SHOW_INTRO_SCREEN, show) }

        /** Null when there is no feature to show. */
        fun build(): Au10UIManager? = featureManager?.let { Au10UIManager(activity, it, callback, options) }
    }
}
