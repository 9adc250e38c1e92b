// Stand-in for the Alipay+ MPP client SDK's CommonOAuthServiceResult: the wallet's authorization
// code for the signed-in user.
package com.iap.android.mppclient.basic.model

class CommonOAuthServiceResult {
    var authCode: String? = null
}
