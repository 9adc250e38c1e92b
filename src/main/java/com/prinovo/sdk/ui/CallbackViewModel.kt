/*
 * Keeps UICallbacks keyed by feature name and forwards session results, updates, errors and
 * failures to the callback whose key matches the manager's getFeatureName(). A null manager, or a
 * name with no registered callback, makes a dispatch do nothing. Registering a key again replaces
 * the earlier callback.
 */
package com.prinovo.sdk.ui

import androidx.lifecycle.ViewModel
import com.prinovo.sdk.abstractions.FeatureManager
import com.prinovo.sdk.protocol.Au10Update
import com.prinovo.sdk.protocol.FeatureSessionError
import com.prinovo.sdk.protocol.FeatureSessionResult
import java.util.HashMap

class CallbackViewModel : ViewModel() {

    private val callbacks: HashMap<String, UICallback> = HashMap()

    // The NFC callback also serves the passport feature manager.
    fun registerCallback(key: String, callback: UICallback) {
        callbacks[key] = callback
        // Example: registering "nfcFeatureManager" stores the callback under that key and under
        // "passportFeatureManager", so dispatches from either manager reach it.
        if (key == "nfcFeatureManager") {
            callbacks["passportFeatureManager"] = callback
        }
    }

    fun unregisterCallback(key: String) {
        callbacks.remove(key)
        // Unregistering the NFC key also drops the passport entry, even if that entry was
        // registered on its own.
        if (key == "nfcFeatureManager") {
            callbacks.remove("passportFeatureManager")
        }
    }

    fun dispatchSessionResult(
        manager: FeatureManager?,
        featureSessionResult: FeatureSessionResult
    ) {
        manager?.let {
            callbacks[it.getFeatureName()]?.onSessionResult(featureSessionResult)
        }
    }

    fun dispatchUpdate(
        manager: FeatureManager?,
        auUpdate: Au10Update
    ) {
        manager?.let {
            callbacks[it.getFeatureName()]?.onSessionUpdate(auUpdate)
        }
    }

    fun dispatchError(
        manager: FeatureManager?,
        featureSessionError: FeatureSessionError
    ) {
        manager?.let {
            callbacks[it.getFeatureName()]?.onSessionError(featureSessionError)
        }
    }

    fun dispatchFail(
        manager: FeatureManager?,
        featureSessionResult: FeatureSessionResult
    ) {
        manager?.let {
            callbacks[it.getFeatureName()]?.onFail(featureSessionResult)
        }
    }
}
