/*
 * The two lending transaction kinds, disbursement and payment, matched to JSON by their exact
 * names.
 */
package com.telsalia.bigpay.model.network.response

import java.io.Serializable
import com.google.gson.annotations.SerializedName

enum class LendingTransactionType : Serializable {
    @SerializedName("DISBURSEMENT")
    DISBURSEMENT,

    @SerializedName("PAYMENT")
    PAYMENT
}
