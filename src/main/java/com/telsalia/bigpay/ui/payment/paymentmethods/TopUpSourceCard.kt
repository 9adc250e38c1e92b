/*
 * Card top-up source identified by its id, whose limit resource type follows its fund type: credit
 * and debit map to separate limit types, and a null fund type yields none.
 */
package com.telsalia.bigpay.ui.payment.paymentmethods

import fs.TopUpSource
import jn.TopUpLimit
import com.google.gson.annotations.SerializedName

data class TopUpSourceCard(
    val id: String,
    val cardBrand: String,
    val cardName: String,
    val expiryMonth: String,
    val expiryYear: String,
    val cardBin: String,
    val lastFourDigits: String,

    val cardFundType: CardFundType?
) : TopUpSource() {

    override fun getSourceId(): String {
        return id
    }

    override fun getTopUpLimitResourceType(): TopUpLimit.ResourceType? =
        cardFundType?.toLimitResourceType()

    enum class CardFundType {
        // SerializedName ties each constant to the JSON string Gson reads and writes for it.
        @SerializedName("CREDIT_CARD")
        CREDIT_CARD,

        @SerializedName("DEBIT_CARD")
        DEBIT_CARD;

        fun toLimitResourceType() = when (this) {
            CREDIT_CARD -> TopUpLimit.ResourceType.CREDIT_CARD_TOPUP
            DEBIT_CARD -> TopUpLimit.ResourceType.DEBIT_CARD_TOPUP
        }
    }
}
