/*
 * Face liveness feature manager for helmet detection that adds one flag: whether a face must be
 * detected on manual capture. loadConfig copies the flag into configParams, and saveState and
 * restoreState carry it across, so it must be set before loadConfig to be included. Manual capture
 * results are passed to the detector as retries.
 */
package com.prinovo.faceliveness

import android.content.Context
import android.os.Bundle
import androidx.lifecycle.LifecycleOwner
import com.prinovo.faceliveness.feature.BaseFaceLivenessDetector
import com.prinovo.faceliveness.feature.HelmetDetector
import com.prinovo.sdk.core.ConfigManager
import com.prinovo.sdk.logging.ErrorLogger
import org.json.JSONException

class HelmetFeatureManager(context: Context, lifecycleOwner: LifecycleOwner) :
    FaceLivenessFeatureManager(context, lifecycleOwner) {

    @get:JvmName("shouldDetectFaceOnManualCapture")
    var shouldDetectFaceOnManualCapture = true

    override fun submitResult(value: Boolean): Boolean {
        return submitManualCapture(value)
    }

    /**
     * Returns true only when a retry is allowed and a detector exists. Otherwise the result is
     * dropped and false is returned.
     */
    fun submitManualCapture(result: Boolean): Boolean {
        if (canRetry()) {
            detector?.let {
                it.retry(result)
                return true
            }
        }
        return false
    }

    @Throws(JSONException::class)
    override fun loadConfig() {
        val defaultConfig = ConfigManager.getConfig().optJSONObject(featureName())
        if (defaultConfig != null) {
            // A key that fails to copy is logged and skipped, so the remaining keys are still
            // copied.
            for (configKey in defaultConfig.keys()) {
                try {
                    configParams.put(configKey, defaultConfig.get(configKey))
                } catch (e: JSONException) {
                    ErrorLogger.log(e)
                }
            }
            // Written after the copied keys, so it overrides any detectFaceOnManualCapture value
            // from the shared config. It is skipped when that config has no section for this
            // feature.
            configParams.put("detectFaceOnManualCapture", shouldDetectFaceOnManualCapture)
        }

        super.loadConfig()
    }

    override fun saveState(): Bundle {
        val bundle = super.saveState()
        bundle.putBoolean("detectFaceOnManualCapture", shouldDetectFaceOnManualCapture)
        return bundle
    }

    override fun featureName() = "helmetDetection"

    override fun createDetector(context: Context, lifecycleOwner: LifecycleOwner): BaseFaceLivenessDetector {
        return HelmetDetector(context, lifecycleOwner)
    }

    override fun restoreState(bundle: Bundle) {
        super.restoreState(bundle)
        // Falls back to true when the key is missing from the bundle.
        shouldDetectFaceOnManualCapture = bundle?.getBoolean("detectFaceOnManualCapture", true) ?: true
    }
}
