package com.prinovo.backend

import android.graphics.Bitmap
import com.prinovo.sdk.protocol.FeatureSessionResult

/**
 * One part of a back-end request: a captured result of a given type (1 front, 2 back, 3 face
 * liveness, 5 proof of address / supplementary, 7 passport, 8 active liveness, 10 voice consent),
 * a face image to compare (4), personal details (6) or identity data (9).
 */
class RequestStep private constructor(
    val stepData: FeatureSessionResult?,
    val type: Int,
    val personalDetails: PersonalDetails?,
    val identityData: IdentityData?,
    val bitmap: Bitmap?
) {
    constructor(stepData: FeatureSessionResult?, type: Int) : this(stepData, type, null, null, null)
    constructor(personalDetails: PersonalDetails?) : this(null, TYPE_PERSONAL_DETAILS, personalDetails, null, null)
    constructor(identityData: IdentityData?) : this(null, TYPE_IDENTITY_DATA, null, identityData, null)
    constructor(bitmap: Bitmap?) : this(null, TYPE_FACE_IMAGE, null, null, bitmap)

    /** False when the step carries nothing (a null result or details). */
    fun hasData(): Boolean = stepData != null || personalDetails != null || identityData != null || bitmap != null

    companion object {
        const val TYPE_FACE_IMAGE = 4
        const val TYPE_PERSONAL_DETAILS = 6
        const val TYPE_IDENTITY_DATA = 9
    }
}
