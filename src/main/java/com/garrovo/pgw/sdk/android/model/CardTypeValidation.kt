package com.garrovo.pgw.sdk.android.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

// Only a fresh default instance is restored from a Parcel; the properties are not parcelled.
@Parcelize
@Serializable
class CardTypeValidation() : Parcelable, Comparable<CardTypeValidation> {
    var sequenceNo: Int = 0
        private set

    val name: String = ""

    val prefixes: ArrayList<String> = ArrayList()

    val regex: String = ""

    val iconUrl: String = ""

    /**
     * Orders ascending by sequenceNo: 2 against 5 gives -3, so lower sequence numbers sort first.
     */
    override fun compareTo(other: CardTypeValidation): Int = sequenceNo - other.sequenceNo
}
