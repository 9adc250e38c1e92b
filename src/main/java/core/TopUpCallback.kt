package core

/**
 * The payment gateway's answer to a top-up that the app has to pass on to the back end: which
 * payment ([paymentRequestId]) and, for a refused one, the gateway's [responseCode] (null when
 * the payment went through).
 */
data class TopUpCallback(
    val paymentRequestId: String,
    val responseCode: String?
)
