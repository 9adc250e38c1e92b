package com.garrovo.pgw.sdk.android.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * The Info filter.
 */
@Serializable
@Parcelize
class InfoFilter : Parcelable {
    /**
     * The info filter token.
     */
    var token: String? = ""
        set(via) {
            // Assigning null stores an empty string instead, so reading the token after any
            // assignment never yields null.
            field = via ?: ""
        }

    init {
        // A token decoded as null falls back to an empty one
        if (token == null) token = ""
    }
}
