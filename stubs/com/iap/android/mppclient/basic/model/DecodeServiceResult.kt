// Stand-in for the Alipay+ MPP client SDK's DecodeServiceResult: the wallet's answer to a decode;
// sdkActionPayload is set when the SDK has to carry the payment on.
package com.iap.android.mppclient.basic.model

class DecodeServiceResult {
    var sdkActionPayload: String? = null
}
