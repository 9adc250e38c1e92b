// Stand-in for the Alipay+ MPP client SDK's InquireQuoteParams: the currency pair of an exchange
// rate quote.
package com.iap.android.mppclient.basic.model

class InquireQuoteParams {
    var sellCurrency: String? = null
    var buyCurrency: String? = null
}
