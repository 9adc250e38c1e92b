package com.prinovo.sdk.core

import com.prinovo.sdk.protocol.FeatureSessionResult

/**
 * What the core asks of the back-end module's media cache: keep the last result of each capture
 * feature, forget it when that feature starts again, and say whether a media was uploaded.
 */
interface AccessLevelBuilder {
    fun setIdFront(result: FeatureSessionResult?)
    fun setIdBack(result: FeatureSessionResult?)
    fun setPoa(result: FeatureSessionResult?)
    fun setPassport(result: FeatureSessionResult?)
    fun setAfl(result: FeatureSessionResult?)
    fun setPfl(result: FeatureSessionResult?, askReactivation: Boolean)
    fun setVoiceConsent(result: FeatureSessionResult?)
    fun setVideoSession(result: FeatureSessionResult?)
    fun stopIdFront()
    fun stopIdBack()
    fun stopPoa()
    fun stopPassport()
    fun stopAfl()
    fun stopPfl(askReactivation: Boolean)
    fun stopVoiceConsent()
    fun stopVideoSession()
    fun clear()
    fun isMediaUploaded(key: String?): Boolean
}
