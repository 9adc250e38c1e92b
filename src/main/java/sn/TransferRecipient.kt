package sn

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** Whom a remittance goes to, as the server reports it with the transfer. */
data class TransferRecipient(
    @SerializedName("id") val id: Long? = null,
    @SerializedName("firstName") val firstName: String? = null,
    @SerializedName("lastName") val lastName: String? = null,
    @SerializedName("countryCode") val countryCode: String? = null,
    @SerializedName("accountNumber") val accountNumber: String? = null,
    @SerializedName("bankName") val bankName: String? = null,
) : Serializable
