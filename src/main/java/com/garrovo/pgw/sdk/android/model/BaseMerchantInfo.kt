/*
 * Sealed serializable base holding merchant details as read-only strings, each defaulting to
 * empty.
 */
package com.garrovo.pgw.sdk.android.model

import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
sealed class BaseMerchantInfo : Parcelable {
    val id = ""
    val name = ""
    val address = ""
    val email = ""
    val logoUrl = ""
    val bannerUrl = ""
    val countryCode = ""
}
