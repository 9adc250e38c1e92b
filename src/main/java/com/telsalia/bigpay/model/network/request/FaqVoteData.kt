/*
 * Pairs an FAQ id with the vote body to send for it.
 */
package com.telsalia.bigpay.model.network.request

data class FaqVoteData(
    val faqId: Long,
    val faqVoteRequestData: FaqVoteRequestData
)
