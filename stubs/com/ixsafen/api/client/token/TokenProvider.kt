// Stands in for the Ixsafen API client's TokenProvider (where the client gets its token for each call).
package com.ixsafen.api.client.token

fun interface TokenProvider {
    fun provideToken(): Token
}
