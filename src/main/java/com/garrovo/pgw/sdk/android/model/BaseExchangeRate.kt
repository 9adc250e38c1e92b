/*
 * Sealed serializable base holding an exchange rate's active flag and terms.
 */
package com.garrovo.pgw.sdk.android.model

import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
sealed class BaseExchangeRate : Parcelable {
    var active = false
        private set
    val terms = ""
}
