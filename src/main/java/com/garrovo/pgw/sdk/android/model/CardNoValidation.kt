package com.garrovo.pgw.sdk.android.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

// Only a fresh default instance is restored from a Parcel; the properties are not parcelled.
@Parcelize
@Serializable
class CardNoValidation() : Parcelable {
    /**
     * The reference is fixed, but callers can still change the list's contents.
     */
    val prefixes: ArrayList<String> = ArrayList()

    val regex: String = ""

    var luhn: Boolean = false
        private set
}
