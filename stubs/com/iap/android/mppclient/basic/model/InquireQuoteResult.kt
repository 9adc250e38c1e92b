// Stand-in for the Alipay+ MPP client SDK's InquireQuoteResult: one exchange rate quote.
package com.iap.android.mppclient.basic.model

class InquireQuoteResult(
    val quoteId: String,
    val sellCurrency: String,
    val buyCurrency: String,
    val quotePrice: String,
    val quoteExpiryTime: Long
)
