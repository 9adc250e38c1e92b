/*
 * Gson-mapped FAQ question row that reports FAQ_TYPE, so it can share one FaqItem list with
 * GroupFAQHeader rows. It also implements Serializable for Java serialization.
 */
package com.telsalia.bigpay.model.network.models.faq

import java.io.Serializable

import com.google.gson.annotations.SerializedName

data class FaqData(
        @SerializedName("id") val id: Long,
        @SerializedName("question") val question: String,
        @SerializedName("answer") val answer: String,
        @SerializedName("category") val category: String,
        @SerializedName("header") val header: String,
        @SerializedName("top") val top: Boolean,
        @SerializedName("vote") val vote: Boolean
) : FaqItem(), Serializable {

    /**
     * The type is fixed per class, so every FaqData counts as a question row whatever its top,
     * vote or header values are.
     */
    override val itemType: Int
        get() = FaqItem.FAQ_TYPE

    /**
     * Compare against these values, not the constant names: FUEL holds FUEL_SUBSIDY,
     * LIFESTYLE_INSURANCE holds INSURANCE and CASH_PICKUP holds CASHPICKUP.
     */
    companion object {
        const val GETTING_STARTED = "GETTING_STARTED"
        const val FUEL = "FUEL_SUBSIDY"
        const val DUITNOW = "DUITNOW"
        const val WHY_BIGPAY = "WHY_BIGPAY"
        const val LIMITS = "LIMITS"
        const val MY_CARD = "MY_CARD"
        const val PROFILE = "PROFILE"
        const val APP_TRANSACTIONS = "APP_TRANSACTIONS"
        const val STASHES = "STASHES"
        const val BILL_PAYMENT = "BILL_PAYMENT"
        const val BANK_TRANSFER = "BANK_TRANSFER"
        const val LIFESTYLE_INSURANCE = "INSURANCE"
        const val REWIND = "REWIND"
        const val LOST_STOLEN = "LOST_STOLEN"
        const val ESTART = "ESTART"
        const val CASH_PICKUP = "CASHPICKUP"
        const val LOAN = "LOAN"
    }
}
