// Stands in for the Ixsafen capture SDK's TokenExpirationHandler (asks the host for a new SDK token
// when the service refuses the old one); no host callback is registered here.
package com.ixsafen.android.sdk.capture.token

class TokenExpirationHandler
