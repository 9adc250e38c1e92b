/*
 * Stands in for the executor interface, ignoring initialization and reporting every upload as
 * successful.
 */
package com.ixsafen.android.sdk.capture.network

import android.content.Context
import com.ixsafen.api.client.token.Token

internal object SardineNoOpExecutor : SardineExecutorInterface {

    override fun initializeSardine(token: Token, appContext: Context, isEnabled: Boolean) {
        // No op
    }

    override fun upload(successCallback: () -> Unit, errorCallback: (Exception) -> Unit) {
        // Reports success immediately without uploading, so errorCallback is never called.
        successCallback()
    }
}
