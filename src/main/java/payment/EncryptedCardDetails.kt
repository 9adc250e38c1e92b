/*
 * Holds four nullable card fields whose JSON names come from the Gson annotations. Equality and
 * hashing compare all four by value, with nulls allowed.
 */
package payment

import com.google.gson.annotations.SerializedName

internal class EncryptedCardDetails(
    @SerializedName("cardNumber")
    private val cardNumber: String?,

    @SerializedName("expiryYear")
    private val expiryYear: String?,

    @SerializedName("expiryMonth")
    private val expiryMonth: String?,

    @SerializedName("securityCode")
    private val securityCode: String?
) {
    override fun toString(): String {
        return "EncryptedCardDetails(cardNumber=$cardNumber, expiryYear=$expiryYear, expiryMonth=$expiryMonth, securityCode=$securityCode)"
    }

    /**
     * Compares fields in order and stops at the first mismatch. Two instances with all fields null
     * are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is EncryptedCardDetails) {
            return false
        }

        if (cardNumber != other.cardNumber) {
            return false
        }
        if (expiryYear != other.expiryYear) {
            return false
        }
        if (expiryMonth != other.expiryMonth) {
            return false
        }
        return securityCode == other.securityCode
    }

    /**
     * Folds the fields with multiplier 31, counting null as 0. For example, an instance with all
     * fields null hashes to 0, which keeps it consistent with equals.
     */
    override fun hashCode(): Int {
        var result = cardNumber?.hashCode() ?: 0
        result = 31 * result + (expiryYear?.hashCode() ?: 0)
        result = 31 * result + (expiryMonth?.hashCode() ?: 0)
        result = 31 * result + (securityCode?.hashCode() ?: 0)
        return result
    }
}
