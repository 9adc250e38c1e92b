package kyc

import android.content.Context
import com.ixsafen.android.sdk.capture.IxsafenConfig
import com.ixsafen.android.sdk.capture.ui.options.FlowStep

/**
 * Builds the identity-verification SDK's configuration for a flow the app asks for: the SDK token
 * the back end issued and the steps, in order.
 */
class OnfidoConfigBuilder(private val context: Context) {
    fun createConfig(sdkToken: String, steps: Array<FlowStep>): IxsafenConfig =
        IxsafenConfig.builder(context)
            .withSDKToken(sdkToken)
            .withCustomFlow(steps)
            .build()
}
