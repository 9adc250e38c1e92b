/*
 * Sealed parcelable base for API responses; code and description default to empty strings.
 */
package com.garrovo.pgw.sdk.android.model.api

import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
sealed class BaseResponse : Parcelable {
    val responseCode: String = ""
    val responseDescription: String = ""
}
