// Stands in for the Ixsafen capture SDK's IxsafenFactory (hands out the SDK's client).
package com.ixsafen.android.sdk.capture

import android.content.Context

class IxsafenFactory private constructor(@Suppress("unused") context: Context) {
    val client: Ixsafen = IxsafenImpl()

    companion object {
        @JvmStatic
        fun create(context: Context) = IxsafenFactory(context)
    }
}
