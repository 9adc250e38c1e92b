// Stand-in for the Alipay+ MPP client SDK's LaunchParams: a merchant code (or page) to open, with
// the decode configuration and the user agent of the wallet's web view.
package com.iap.android.mppclient.mpm.model

class LaunchParams {
    var url: String? = null
    var acDecodeConfig: String? = null
    var userAgent: String? = null
}
