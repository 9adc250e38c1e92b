/*
 * Header row in the FAQ list that reports HEADER_TYPE and carries only its header string.
 */
package com.telsalia.bigpay.model.network.models.faq

data class GroupFAQHeader(
        val header: String
) : FaqItem() {

    override val itemType: Int
        get() = FaqItem.HEADER_TYPE

}
