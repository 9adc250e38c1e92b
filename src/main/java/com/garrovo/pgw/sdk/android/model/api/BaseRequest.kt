package com.garrovo.pgw.sdk.android.model.api

import android.os.Parcelable
import com.garrovo.pgw.sdk.android.core.PGWSDK
import kotlinx.serialization.Serializable

/**
 * Defaults come from the PGWSDK instance when the request is built, not when it is sent.
 */
@Serializable
sealed class BaseRequest : Parcelable {
    // A null value falls back to the client id configured in the SDK
    var clientId: String? = PGWSDK.getInstance().clientId
        set(v) {
            field = v ?: PGWSDK.getInstance().clientId
        }

    // A null value falls back to the locale configured in the SDK parameters
    var locale: String? = PGWSDK.getInstance().getPGWSDKParams().locale
        set(v) {
            field = v ?: PGWSDK.getInstance().getPGWSDKParams().locale
        }

    /**
     * Initializers set the fields without going through the setters, so this re-reads the SDK for
     * any value still null.
     */
    init {
        if (clientId == null) {
            clientId = PGWSDK.getInstance().clientId
        }
        if (locale == null) {
            locale = PGWSDK.getInstance().getPGWSDKParams().locale
        }
    }
}
