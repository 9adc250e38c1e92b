// Stand-in for the Alipay+ MPP client SDK's AlipayPlusClientConfiguration: the environment and the
// Alipay+ client the wallet signs in as.
package com.iap.android.mppclient.basic

class AlipayPlusClientConfiguration(val envType: String, val clientId: String, val siteName: String?)
