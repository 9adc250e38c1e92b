package ln

import java.io.Serializable
import java.math.BigDecimal
import com.google.gson.annotations.SerializedName

/**
 * A cause the user can give to (a foundation's fund): its [name], the kind of recipient
 * ([typeCode]: "DNT0002" asks for the giver's personal details first), the step amounts must be a
 * multiple of (zero: any amount) and the bank details the gift is sent to.
 */
data class ContributionRecipient(
    @SerializedName("name") val name: String,
    @SerializedName("typeCode") private val type: String,
    @SerializedName("multipleAmount") private val multiple: BigDecimal? = null,
    @SerializedName("details") val details: Details,
) : Serializable {

    /** Where the gift is sent: the recipient's [id] and bank account. */
    data class Details(
        @SerializedName("id") val id: String,
        @SerializedName("bankCode") val bankCode: String,
        @SerializedName("accountNumber") val accountNumber: String,
    ) : Serializable

    fun typeCode(): String = type

    fun multipleAmount(): BigDecimal = multiple ?: BigDecimal.ZERO
}
