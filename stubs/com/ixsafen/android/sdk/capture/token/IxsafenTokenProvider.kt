// Stands in for the Ixsafen capture SDK's IxsafenTokenProvider (the SDK token of the running flow).
package com.ixsafen.android.sdk.capture.token

import com.ixsafen.api.client.token.Token
import com.ixsafen.api.client.token.TokenProvider

class IxsafenTokenProvider(private val token: Token) : TokenProvider {
    override fun provideToken(): Token = token
}
