// Stand-in for the Alipay+ MPP client SDK's AcceptanceMarkLogo: a wallet brand shown where Alipay+
// is accepted.
package com.iap.android.mppclient.basic.model

class AcceptanceMarkLogo(val logoName: String, val logoUrl: String)
