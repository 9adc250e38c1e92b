// Stand-in for the Alipay+ MPP client SDK's LaunchResult: how a launched code ended.
package com.iap.android.mppclient.mpm.model

class LaunchResult(val paymentId: String?, val paymentStatus: String, val sdkActionPayload: String?)
