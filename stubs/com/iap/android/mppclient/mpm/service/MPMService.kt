// Stand-in for the Alipay+ MPP client SDK's MPMService: the wallet's service that pays a scanned
// merchant-presented code.
package com.iap.android.mppclient.mpm.service

import com.iap.android.mppclient.basic.callback.Callback
import com.iap.android.mppclient.basic.model.DecodeServiceParams
import com.iap.android.mppclient.basic.model.DecodeServiceResult

interface MPMService {
    fun decode(params: DecodeServiceParams, callback: Callback<DecodeServiceResult>)
}
