/*
 * Pairs a category string with its FaqData entries; unlike FaqData, it has no SerializedName
 * annotations.
 */
package com.telsalia.bigpay.model.network.models.faq

data class TopicSupportData(
        val category: String,
        val content: List<FaqData>
)
