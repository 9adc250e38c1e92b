package sn

import remittances.RecipientSelection
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.math.BigDecimal

/**
 * A saved remittance recipient of the signed-in user; [id] is the server's, -1 for one not saved
 * yet. [countryCode] is the corridor's country, [typeCode] the payout kind (bank, cash pick-up,
 * wallet). The rest is what the recipient forms ask for; [amount] is the last amount sent.
 */
data class Recipient(
    @SerializedName("id") val id: Int = -1,
    @SerializedName("firstName") val firstName: String? = null,
    @SerializedName("lastName") val lastName: String? = null,
    @SerializedName("countryCode") val countryCode: String? = null,
    @SerializedName("typeCode") val typeCode: String? = null,
    @SerializedName("accountNumber") val accountNumber: String? = null,
    @SerializedName("bankName") val bankName: String? = null,
    @SerializedName("bankId") val bankId: String? = null,
    @SerializedName("email") val email: String? = null,
    @SerializedName("mobileNumber") val mobileNumber: String? = null,
    @SerializedName("idType") val idType: String? = null,
    @SerializedName("idNumber") val idNumber: String? = null,
    @SerializedName("currency") val currency: String? = null,
    @SerializedName("amount") val amount: BigDecimal? = null,
    @SerializedName("recipientType") val recipientType: RecipientSelection? = null,
    @SerializedName("address") val address: String? = null,
    @SerializedName("suburb") val suburb: String? = null,
    @SerializedName("city") val city: String? = null,
    @SerializedName("state") val state: String? = null,
    @SerializedName("postcode") val postcode: String? = null,
    @SerializedName("phoneCode") val phoneCode: String? = null,
    @SerializedName("dateOfBirth") val dateOfBirth: String? = null,
) : Serializable {

    /** The name as lists show it: first and last name. */
    val displayName: String get() = listOfNotNull(firstName, lastName).joinToString(" ")
}
