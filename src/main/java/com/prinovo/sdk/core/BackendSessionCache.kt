/*
 * Forwards session start, stop and clear calls to a backend object that is looked up reflectively
 * once, at construction. When no backend is found, every call is skipped. getInstance creates the
 * single instance lazily, so every later call either reaches the same AccessLevelBuilder or does
 * nothing. Each set method passes its FeatureSessionResult through unchanged. isMediaUploaded
 * answers false when there is no backend.
 */
package com.prinovo.sdk.core

import annotations.InternalApi
import com.prinovo.sdk.country.ClassFactory
import com.prinovo.sdk.protocol.FeatureSessionResult

class BackendSessionCache private constructor() {

    companion object {
        /**
         * Created on the first getInstance call and reused after that.
         */
        private var instance: BackendSessionCache? = null

        @JvmStatic
        @InternalApi
        fun getInstance(): BackendSessionCache? {
                if (instance == null) {
                    instance = BackendSessionCache()
                }
                return instance
            }
    }

    /**
     * Stays null unless the init block found the backend class, and every forwarding method checks
     * it through hasBackend.
     */
    private var backend: AccessLevelBuilder? = null

    init {
        // The backend cache exists only when the backend module is on the classpath
        if (ClassFactory.isClassAvailable("com.prinovo.backend.Au10Backend")) {
            // The static getInstance of the named class must return a non-null AccessLevelBuilder,
            // or construction throws at the !! or at the cast.
            val result = ClassFactory.callStatic(
                "com.prinovo.backend.BackendCache",
                "getInstance",
                null
            )
            backend = result!! as AccessLevelBuilder
        }
    }

    private fun hasBackend(): Boolean {
        return backend != null
    }

    fun setIdBack(currentSession: FeatureSessionResult?) {
        if (hasBackend()) backend!!.setIdBack(currentSession)
    }

    fun setPoa(currentSession: FeatureSessionResult?) {
        if (hasBackend()) backend!!.setPoa(currentSession)
    }

    fun setPassport(currentSession: FeatureSessionResult?) {
        if (hasBackend()) backend!!.setPassport(currentSession)
    }

    fun setAfl(currentSession: FeatureSessionResult?) {
        if (hasBackend()) backend!!.setAfl(currentSession)
    }

    fun setVoiceConsent(currentSession: FeatureSessionResult?) {
        if (hasBackend()) backend!!.setVoiceConsent(currentSession)
    }

    fun setVideoSession(currentSession: FeatureSessionResult?) {
        if (hasBackend()) backend!!.setVideoSession(currentSession)
    }

    fun clearSession() {
        if (hasBackend()) backend!!.clear()
    }

    fun setIdFront(currentSession: FeatureSessionResult?) {
        if (hasBackend()) backend!!.setIdFront(currentSession)
    }

    fun stopIdBack() {
        if (hasBackend()) backend!!.stopIdBack()
    }

    fun stopPoa() {
        if (hasBackend()) backend!!.stopPoa()
    }

    fun stopPassport() {
        if (hasBackend()) backend!!.stopPassport()
    }

    fun stopAfl() {
        if (hasBackend()) backend!!.stopAfl()
    }

    fun stopVoiceConsent() {
        if (hasBackend()) backend!!.stopVoiceConsent()
    }

    fun stopVideoSession() {
        if (hasBackend()) backend!!.stopVideoSession()
    }

    /**
     * askReactivation is passed to the backend as given, and it is dropped when there is no
     * backend.
     */
    fun setPfl(currentSession: FeatureSessionResult?, askReactivation: Boolean) {
        if (hasBackend()) backend!!.setPfl(currentSession, askReactivation)
    }

    fun stopIdFront() {
        if (hasBackend()) backend!!.stopIdFront()
    }

    fun stopPfl(askReactivation: Boolean) {
        if (hasBackend()) backend!!.stopPfl(askReactivation)
    }

    /**
     * Without a backend, every key counts as not uploaded, including null.
     */
    fun isMediaUploaded(key: String?): Boolean {
        return if (hasBackend()) backend!!.isMediaUploaded(key) else false
    }
}
