package failure

import com.telsalia.bigpay.model.network.interceptor.ErrorCode
import java.io.Serializable

/** Why a payment did not go through: the back end's [errorCode] (null when it gave none) and its [message]. */
data class PaymentFailure(val errorCode: ErrorCode?, val message: String?) : Serializable
