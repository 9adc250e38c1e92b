/*
 * Binds the UICompActivity hooks to a SmartDocumentFeatureManager. It fetches the manager from
 * SDKHelper, passes on the intro-screen flag and copies the isFrontSide extra from the launching
 * bundle.
 */
package com.prinovo.sdk_sdc_flutter

import android.os.Bundle
import com.prinovo.sdk.abstractions.FeatureManager
import com.prinovo.sdk_core_flutter.SDKHelper
import com.prinovo.sdk_core_flutter.UICompActivity
import com.prinovo.smartDocument.SmartDocumentFeatureManager

open class SDCUIActivity: UICompActivity() {
    /**
     * The cast throws ClassCastException if SDKHelper returns a manager of another type.
     */
    override fun getFeatureManager(): FeatureManager {
        return SDKHelper.getFeature(
            "com.prinovo.smartDocument.SmartDocumentFeatureManager",
            this
        ) as SmartDocumentFeatureManager
    }

    override fun addUIConfigsToFeature(featureManager: FeatureManager, showIntroScreen: Boolean) {
        (featureManager as SmartDocumentFeatureManager).setShowIntroScreen(showIntroScreen)
    }

    override fun addUIExtraConfigurations(featureManager: FeatureManager, extras: Bundle?) {
        // With a null bundle the side is left unchanged. With a bundle lacking the key, getBoolean
        // falls back to true, so the back side needs the extra and the front side doesn't.
        extras?.let{
            (featureManager as SmartDocumentFeatureManager).setFrontSide(extras.getBoolean("isFrontSide",true))
        }

    }


}
