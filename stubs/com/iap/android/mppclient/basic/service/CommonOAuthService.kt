// Stand-in for the Alipay+ MPP client SDK's CommonOAuthService: the wallet's service that the SDK
// asks for the user's authorization code.
package com.iap.android.mppclient.basic.service

import com.iap.android.mppclient.basic.callback.Callback
import com.iap.android.mppclient.basic.model.CommonOAuthServiceParams
import com.iap.android.mppclient.basic.model.CommonOAuthServiceResult

interface CommonOAuthService {
    fun getAuthCode(commonOAuthServiceParams: CommonOAuthServiceParams, callback: Callback<CommonOAuthServiceResult>)
}
