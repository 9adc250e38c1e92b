package fs

import com.telsalia.bigpay.ui.payment.paymentmethods.TopUpSourceCard
import com.google.gson.annotations.SerializedName

/** A new card to save as a top-up source: its number, expiry, holder and kind ([fundType], null when not said). */
data class AddCardData(
    @SerializedName("cardNumber") val cardNumber: String,
    @SerializedName("expiryMonth") val expiryMonth: String,
    @SerializedName("expiryYear") val expiryYear: String,
    @SerializedName("cardHolderName") val cardHolderName: String?,
    @SerializedName("cardFundType") val fundType: TopUpSourceCard.CardFundType?,
)
