// Stands in for the Ixsafen API client's Token (the SDK token a host app hands to the SDK).
package com.ixsafen.api.client.token

import java.io.Serializable

open class Token(val tokenValue: String) : Serializable {
    /** The header value the API expects for this token. */
    open val authorizationHeader: String get() = "Bearer $tokenValue"
}
