/*
 * Receives the face-liveness screens' reports: three calls that set up the logging (initialised,
 * helmet flow, a new flow id) and one call per user step or verdict, none returning anything.
 */
package com.prinovo.faceliveness.events

/**
 * What the face-liveness screens report about the user's way through them.
 */
interface EventSink {
    fun markInitialized()
    fun switchToHelmet()
    fun generateFlowId()
    fun logIntroPageLoaded()
    fun logClickStart()
    fun logClickCancel()
    fun logSessionStart()
    fun logManualCapture()
    fun logAutoCapture()
    fun logUserCancel()
    fun logCameraTimeout()
    fun logRefresh()
    fun logValidate()
    fun logImageReviewUserCancel()
    fun logRetry(increaseCounter: Boolean)
    fun logHelmetResult(isWearing: Boolean)
    fun logLivenessResult(isLive: Boolean)
}
