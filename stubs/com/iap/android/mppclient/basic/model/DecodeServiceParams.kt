// Stand-in for the Alipay+ MPP client SDK's DecodeServiceParams: the scanned merchant code that
// the wallet is asked to pay.
package com.iap.android.mppclient.basic.model

class DecodeServiceParams(var codeValue: String)
