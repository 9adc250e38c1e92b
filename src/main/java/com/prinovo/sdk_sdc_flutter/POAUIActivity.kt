/*
 * Supplies the PoaFeatureManager from SDKHelper to the UICompActivity hooks and sets its
 * intro-screen flag. The launching bundle's extras are not used.
 */
package com.prinovo.sdk_sdc_flutter

import android.os.Bundle
import com.prinovo.poa.PoaFeatureManager
import com.prinovo.sdk.abstractions.FeatureManager
import com.prinovo.sdk_core_flutter.SDKHelper
import com.prinovo.sdk_core_flutter.UICompActivity

class POAUIActivity : UICompActivity() {

    override fun getFeatureManager(): FeatureManager {
        return SDKHelper.getFeature(
            "com.prinovo.poa.PoaFeatureManager",
            this
        ) as PoaFeatureManager
    }

    override fun addUIConfigsToFeature(featureManager: FeatureManager, showIntroScreen: Boolean) {
        (featureManager as PoaFeatureManager).showIntroScreen = showIntroScreen
    }

    /**
     * Left empty, so the isFrontSide extra that SdkSdcFlutterPlugin may add to the intent is
     * ignored for this feature.
     */
    override fun addUIExtraConfigurations(featureManager: FeatureManager, extras: Bundle?)  {

    }
}
