// Stands in for the Ixsafen capture SDK's ExitCode (why the user left the capture flow).
package com.ixsafen.android.sdk.capture

enum class ExitCode {
    USER_LEFT_ACTIVITY,
}
