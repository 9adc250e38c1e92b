package sn

import ui.SerializedName
import java.io.Serializable

/**
 * A saved remittance recipient of the signed-in user; [id] is the server's, -1 for one not saved
 * yet. [countryCode] is the corridor's country, [typeCode] the payout kind (bank, cash pick-up,
 * wallet).
 */
data class Recipient(
    @SerializedName("id") val id: Long = -1,
    @SerializedName("firstName") val firstName: String? = null,
    @SerializedName("lastName") val lastName: String? = null,
    @SerializedName("countryCode") val countryCode: String? = null,
    @SerializedName("typeCode") val typeCode: String? = null,
    @SerializedName("accountNumber") val accountNumber: String? = null,
    @SerializedName("bankName") val bankName: String? = null,
) : Serializable
