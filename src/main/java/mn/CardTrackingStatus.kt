package mn

import com.telsalia.bigpay.model.network.response.BigpayCardStatus
import com.telsalia.bigpay.model.network.response.CardDeliveryStatus
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Where the customer's newest card stands on its way to them (`GET cards/delivery`): the card,
 * its delivery stage, the courier's tracking number and page once it is shipped, and the address
 * it is sent to.
 */
data class CardTrackingStatus(
    @SerializedName("proxyNumber") val proxyNumber: String,
    @SerializedName("deliveryStatus") val deliveryStatus: CardDeliveryStatus = CardDeliveryStatus.PENDING,
    @SerializedName("cardStatusBigpay") val cardStatus: BigpayCardStatus? = null,
    @SerializedName("trackingNumber") val trackingNumber: String? = null,
    @SerializedName("trackingLink") val trackingLink: String? = null,
    /** The shipping address on one line. */
    @SerializedName("address") val address: String? = null,
) : Serializable {

    /** The courier has a tracking number for the parcel. */
    val isTracked: Boolean get() = !trackingNumber.isNullOrBlank()
}
