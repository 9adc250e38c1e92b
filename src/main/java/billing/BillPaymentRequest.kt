package billing

/** Pays [details]; [otpToken] is the one-time code's token where the back end asked for one. */
data class BillPaymentRequest(val details: PayBillDetails, val otpToken: String? = null)
