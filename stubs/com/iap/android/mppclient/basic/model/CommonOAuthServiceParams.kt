// Stand-in for the Alipay+ MPP client SDK's CommonOAuthServiceParams: what the SDK asks the
// wallet's OAuth service for (the Alipay+ client and the scopes).
package com.iap.android.mppclient.basic.model

class CommonOAuthServiceParams {
    var clientId: String? = null
    var scopes: List<String>? = null
}
