/*
 * Results sit in a concurrent map keyed by the Au10Backend media names. A concurrent set holds the
 * names whose current result was uploaded. Every set, stop or clear removes the name from that
 * set, so an upload flag only ever refers to the result now cached. Uploads run one after another
 * on one daemon thread. A single shared instance is created lazily.
 */
package com.prinovo.backend

import com.prinovo.sdk.core.AccessLevelBuilder
import com.prinovo.sdk.core.Au10xCore
import com.prinovo.sdk.logging.ErrorLogger
import com.prinovo.sdk.network.MultipartRequest
import com.prinovo.sdk.protocol.FeatureSessionResult
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors

/**
 * The back end's media cache: the last result of each capture feature, which the requests of
 * Au10Backend are built from. Starting a feature again forgets its old result. uploadMedia sends a
 * cached result's image to the API's media store and remembers that it was uploaded.
 */
class BackendCache private constructor() : AccessLevelBuilder {
    /**
     * Keyed by media name; holds only non-null results.
     */
    private val results = ConcurrentHashMap<String, FeatureSessionResult>()
    /**
     * Names whose cached result was uploaded successfully.
     */
    private val uploaded = ConcurrentHashMap.newKeySet<String>()
    /**
     * One daemon thread: uploads run in submission order and do not keep the process alive.
     */
    private val executor = Executors.newSingleThreadExecutor { r -> Thread(r, "Au10Media").apply { isDaemon = true } }
    /**
     * Volatile because set/stop callers and readers may be on different threads.
     */
    @Volatile private var reactivationAsked = false

    fun getIdFront(): FeatureSessionResult? = results[Au10Backend.MEDIA_ID_FRONT]
    fun getIdBack(): FeatureSessionResult? = results[Au10Backend.MEDIA_ID_BACK]
    fun getAfl(): FeatureSessionResult? = results[Au10Backend.MEDIA_AFL]
    fun getPfl(): FeatureSessionResult? = results[Au10Backend.MEDIA_PFL]
    fun getPoa(): FeatureSessionResult? = results[Au10Backend.MEDIA_POA]
    fun getPassport(): FeatureSessionResult? = results[Au10Backend.MEDIA_PASSPORT]

    /** Whether the last face-liveness result asked for the user's re-activation. */
    fun isReactivationAsked(): Boolean = reactivationAsked

    /**
     * ConcurrentHashMap rejects null values, so a null result removes the entry. The upload flag
     * is dropped first, so a new result is never seen as uploaded.
     */
    private fun put(key: String, result: FeatureSessionResult?) {
        uploaded.remove(key)
        if (result == null) results.remove(key) else results[key] = result
    }

    private fun drop(key: String) {
        results.remove(key)
        uploaded.remove(key)
    }

    override fun setIdFront(result: FeatureSessionResult?) = put(Au10Backend.MEDIA_ID_FRONT, result)
    override fun setIdBack(result: FeatureSessionResult?) = put(Au10Backend.MEDIA_ID_BACK, result)
    override fun setPoa(result: FeatureSessionResult?) = put(Au10Backend.MEDIA_POA, result)
    override fun setPassport(result: FeatureSessionResult?) = put(Au10Backend.MEDIA_PASSPORT, result)
    override fun setAfl(result: FeatureSessionResult?) = put(Au10Backend.MEDIA_AFL, result)
    /**
     * The reactivation flag is stored even when result is null.
     */
    override fun setPfl(result: FeatureSessionResult?, askReactivation: Boolean) {
        reactivationAsked = askReactivation
        put(Au10Backend.MEDIA_PFL, result)
    }
    /**
     * Voice consent and video session have no getter; uploadMedia and isMediaUploaded reach them
     * by their media name.
     */
    override fun setVoiceConsent(result: FeatureSessionResult?) = put(Au10Backend.MEDIA_VOICE_CONSENT, result)
    override fun setVideoSession(result: FeatureSessionResult?) = put(Au10Backend.MEDIA_F2F, result)

    override fun stopIdFront() = drop(Au10Backend.MEDIA_ID_FRONT)
    override fun stopIdBack() = drop(Au10Backend.MEDIA_ID_BACK)
    override fun stopPoa() = drop(Au10Backend.MEDIA_POA)
    override fun stopPassport() = drop(Au10Backend.MEDIA_PASSPORT)
    override fun stopAfl() = drop(Au10Backend.MEDIA_AFL)
    /**
     * Like setPfl, stopping face liveness still records the reactivation flag.
     */
    override fun stopPfl(askReactivation: Boolean) {
        reactivationAsked = askReactivation
        drop(Au10Backend.MEDIA_PFL)
    }
    override fun stopVoiceConsent() = drop(Au10Backend.MEDIA_VOICE_CONSENT)
    override fun stopVideoSession() = drop(Au10Backend.MEDIA_F2F)

    /**
     * Also resets the reactivation flag, unlike the per-feature stops.
     */
    override fun clear() {
        results.clear()
        uploaded.clear()
        reactivationAsked = false
    }

    /**
     * A null key is never uploaded.
     */
    override fun isMediaUploaded(key: String?): Boolean = key != null && key in uploaded

    /** Uploads the cached image of the named media, in the background; unknown names do nothing. */
    fun uploadMedia(mediaName: String?) {
        // A null name, a name with no cached result, or a result without an image returns without
        // queuing anything.
        val name = mediaName ?: return
        val result = results[name] ?: return
        val image = result.imageRepresentation ?: return
        executor.execute {
            try {
                // Posts to the session's global API URL plus MEDIA_PATH, with a 30000 timeout.
                val request = MultipartRequest(
                    Au10xCore.getSessionClaims().globalApiUrl + MEDIA_PATH, "UTF-8",
                    Au10xCore.getJwt(), Au10xCore.getSessionId(), Au10xCore.getSDKVersion(), 1, 30000
                )
                request.addFormField("mediaName", name)
                request.addFilePart("media", image.fileName, image.openStream())
                // The identity check keeps a stale upload from marking a newer result. If
                // setIdFront replaces the result mid-upload, the old upload succeeds but the flag
                // is not set.
                if (request.execute().isSuccessful() && results[name] === result) uploaded.add(name)
            } catch (e: Exception) {
                // Failures are only logged; the flag stays unset and the caller is not told.
                ErrorLogger.logException(e)
            }
        }
    }

    companion object {
        private const val MEDIA_PATH = "/media/v1/upload"
        /**
         * Lazy with the default synchronized mode, so concurrent first calls get the same
         * instance.
         */
        private val shared by lazy { BackendCache() }

        @JvmStatic
        fun getInstance(): BackendCache = shared
    }
}
