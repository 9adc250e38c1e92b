/*
 * Binds the shared capture activity to the face-liveness feature. It obtains the manager by class
 * name and applies the intro-screen and F2F settings to it.
 */
package com.prinovo.sdk_pfl_flutter

import android.os.Bundle

import com.prinovo.faceliveness.FaceLivenessFeatureManager
import com.prinovo.sdk.abstractions.FeatureManager
import com.prinovo.sdk_core_flutter.SDKHelper
import com.prinovo.sdk_core_flutter.UICompActivity

class PFLUIActivity : UICompActivity() {

    override fun getFeatureManager(): FeatureManager? {
        return SDKHelper.getFeature("com.prinovo.faceliveness.FaceLivenessFeatureManager", this) as FaceLivenessFeatureManager?
    }
    override fun addUIConfigsToFeature(featureManager: FeatureManager, showIntroScreen: Boolean) {
        (featureManager as FaceLivenessFeatureManager).setShowIntroScreen(showIntroScreen)
    }

    /**
     * With no extras, setF2F is not called. Otherwise a missing isF2F key reads as false, which
     * matches the plugin adding that key only when it is true.
     */
    override fun addUIExtraConfigurations(featureManager: FeatureManager, extras: Bundle?) {
        extras?.let {
            (featureManager as FaceLivenessFeatureManager).setF2F(
                extras.getBoolean("isF2F", false)
            );
        }
    }

}
