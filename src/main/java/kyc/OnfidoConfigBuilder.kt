package kyc

import android.content.Context
import com.ixsafen.android.sdk.capture.IxsafenConfig
import com.ixsafen.android.sdk.capture.ui.options.FlowStep

/** Builds the capture SDK's configuration for a flow of [FlowStep]s, with the SDK token the server issued. */
class OnfidoConfigBuilder(private val context: Context) {

    /** The configuration; a token that is not the SDK's or an empty flow is refused (IllegalArgumentException). */
    fun createConfig(sdkToken: String, steps: Array<FlowStep>): IxsafenConfig =
        IxsafenConfig.builder(context)
            .withSDKToken(sdkToken)
            .withCustomFlow(steps)
            .build()
}
