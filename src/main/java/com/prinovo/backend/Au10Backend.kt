package com.prinovo.backend

import android.graphics.Bitmap
import com.prinovo.backend.base.BaseRequestFactory
import com.prinovo.backend.factory.Face2FaceRequest
import com.prinovo.backend.factory.IDVRequest
import com.prinovo.backend.factory.NFCRequest
import com.prinovo.backend.factory.ProofOfAddressRequest
import com.prinovo.backend.telemetry.FlowType
import com.prinovo.sdk.commons.FeatureFlags
import com.prinovo.sdk.core.Au10xCore
import com.prinovo.sdk.errors.CoreErrorType
import com.prinovo.sdk.protocol.FeatureSessionError

/**
 * Single shared entry point, so every request goes through the one RequestManager below.
 */
object Au10Backend {

    const val MEDIA_AFL = "afl"
    const val MEDIA_PFL = "pfl"
    
    /**
     * Media types that can be added to the media cache
     */
    internal const val MEDIA_ID_FRONT = "idfront"
    internal const val MEDIA_ID_BACK = "idback"
    internal const val MEDIA_POA = "poa"
    internal const val MEDIA_PASSPORT = "passport"
    internal const val MEDIA_F2F = "f2f"

    internal const val MEDIA_VOICE_CONSENT = "voiceConsent"
    
    /**
     * Error messages
     */
    const val ERROR_REQUIREMENTS_NOT_MET = "requirements not met"
    const val ERROR_PARSING_REQUEST = "error parsing request"
    const val ERROR_PARSING_RESPONSE = "error parsing response"
    const val ERROR_MEDIA_UPLOAD_FAILED = "media upload failed"
    const val ERROR_SDK_NOT_PREPARED = "SDK not prepared"

    /**
     * Used to initiate an ID Verification request
     * @param personalDetails The personal details include firstName, lastName, and address.
     * @param callback A callback object that lets you know if the request was
     * successful or not.
     */
    @JvmOverloads
    fun sendIDVerification(callback: BackendCallback, personalDetails: PersonalDetails? = null, identityData: IdentityData? = null) {
        val request = IDVRequest()

        // Cached media fill the request. PFL is consulted only when the AFL branch yields null,
        // for example when no AFL is cached.
        val cache = BackendCache.getInstance()

        // Idn Front
        cache.getIdFront()?.let { request.setIDFront(it) } ?: callback.onError(
            FeatureSessionError(
                CoreErrorType.MISSING_ID_DOC_FRONT_DATA))

        // Idn Back
        cache.getIdBack()?.let { request.setIDBack(it) }

        // AFL
        cache.getAfl()?.let { request.setActiveLiveness(it) }
        // PFL
        ?: cache.getPfl()?.let { request.setFaceLiveness(it) }

        // Poa
        cache.getPoa()?.let { request.setProofOfAddress(it) }

        // Personal details
        if (personalDetails != null) {
            request.setPersonalDetails(personalDetails)
        }

        // Personal details and identity data are optional and are set only when the caller passes
        // them.
        if (identityData != null) {
            request.setIdentityDataInput(identityData)
        }

        // The wrapper reports IDV_FLOW as 200 or 400 once the outcome is known. The process call
        // below runs after sendRequest returns, including when sendRequest fails at once because
        // the core is offline.
        sendRequest(request, Au10BackendIdvCallback(backendCallback = callback))
        
        // report IDV request
        BackendReporter.process(FlowType.IDV_FLOW)
    }

    /**
     * Used to initiate a Face2Face request
     * @param face A bitmap that contains the face of the person to compare.
     * @param callback A callback object that lets you know if the request was
     * successful or not.
     */
    fun sendFace2Face(face: Bitmap, callback: BackendCallback) {
        // The face to compare comes from the caller. Only PFL is taken from the cache, and AFL is
        // never used here.
        val request = Face2FaceRequest()

        // Cache
        val cache = BackendCache.getInstance()

        // Face
        request.setFaceForComparison(face)

        // PFL
        cache.getPfl()?.let { request.setFaceLiveness(it) }

        sendRequest(request, Au10BackendF2FCallback(backendCallback = callback))
        
        // report F2F request
        BackendReporter.process(FlowType.F2F_FLOW)
    }

    /**
     * Used to initiate a POA request
     * @param personalDetails The personal details include firstName, lastName, and address.
     * @param callback A callback object that lets you know if the request was
     * successful or not.
     */
    fun sendProofOfAddress(personalDetails: PersonalDetails, callback: BackendCallback) {
        // Personal details are required here, unlike in ID verification.
        val request = ProofOfAddressRequest()

        // Cache
        val cache = BackendCache.getInstance()

        // Personal details
        request.setPersonalDetails(personalDetails)

        // Poa
        cache.getPoa()?.let { request.setProofOfAddress(it) }

        sendRequest(request, Au10BackendPoaCallback(backendCallback = callback))
        
        // report POA request
        BackendReporter.process(FlowType.POA)
    }

    /**
     * Used to send the cached passport result
     * @param callback A callback object that lets you know if the request was
     * successful or not.
     */
    @JvmStatic
    fun sendPassport(callback: BackendCallback) {
        val request = NFCRequest()

        // Cache
        val cache = BackendCache.getInstance()

        // Passport
        cache.getPassport()?.let { request.setPassportResult(it) }

        // Pfl
        cache.getPfl()?.let { request.setFaceLiveness(it) }

        // Inline wrapper with the same pattern as the other flow callbacks: it forwards first,
        // then reports NFC_FLOW as 200 or 400.
        sendRequest(request, object : BackendCallback {
            override fun onError(error: FeatureSessionError) {
                callback.onError(error)
                BackendReporter.processResponse(FlowType.NFC_FLOW, 400)
            }

            override fun onSuccess(result: String) {
                callback.onSuccess(result)
                BackendReporter.processResponse(FlowType.NFC_FLOW, 200)
            }
        })
        
        // report NFC request
        BackendReporter.process(FlowType.NFC_FLOW)
    }

    /**
     * Uploads the recorded media to the cache.
     * @param mediaName The name of the recorded media to save.
     */
    fun uploadMedia(mediaName: String?) {
        // Does nothing when the "media" feature flag is off or the core is offline. No callback
        // signals the skip.
        if (FeatureFlags.isEnabled("media") && !Au10xCore.isOffline()) {
            // Cache
            val cache = BackendCache.getInstance()
            cache.uploadMedia(mediaName)
        }
    }

    /**
     * Used to cancel any sending requests that are currently being processed
     */
    @JvmStatic
    fun cancelRequest() {
        // Goes through the same shared RequestManager instance that sendRequest uses.
        requestManager.cancel()
    }

    private val requestManager: RequestManager = RequestManager.getInstance()

    @JvmStatic
    fun sendRequest(request: BaseRequestFactory, callback: BackendCallback) {
        // An offline core short-circuits here, so RequestManager never sees the request. The error
        // carries the CORE_IS_OFFLINE code for callers that check codes rather than text.
        if (Au10xCore.isOffline()) {
            val error = FeatureSessionError("Error occurred: Feature is not licensed")
            error.errorCode = CoreErrorType.CORE_IS_OFFLINE.code
            callback.onError(error)
            return
        }
        requestManager.send(request, callback)
    }
}
