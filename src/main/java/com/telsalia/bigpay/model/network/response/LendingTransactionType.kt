package com.telsalia.bigpay.model.network.response

import java.io.Serializable
import ui.JsonName

/**
 * Only two values; each annotated string equals its constant name.
 */
enum class LendingTransactionType : Serializable {
    @JsonName("DISBURSEMENT")
    DISBURSEMENT,

    @JsonName("PAYMENT")
    PAYMENT
}
