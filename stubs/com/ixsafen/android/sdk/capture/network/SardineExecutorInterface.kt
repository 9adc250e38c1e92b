// Stands in for the Ixsafen capture SDK's SardineExecutorInterface (the device-intelligence upload).
package com.ixsafen.android.sdk.capture.network

import android.content.Context
import com.ixsafen.api.client.token.Token

interface SardineExecutorInterface {
    fun initializeSardine(token: Token, appContext: Context, isEnabled: Boolean)
    fun upload(successCallback: () -> Unit, errorCallback: (Exception) -> Unit)
}
