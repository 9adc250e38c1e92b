package solsavel

import kotlinx.serialization.Serializable

/**
 * List of "send-once" campaigns already sent to the device.
 */
@Serializable
internal data class SendOnceCampaignsStorage(
    val campaignIds: List<String>
)
