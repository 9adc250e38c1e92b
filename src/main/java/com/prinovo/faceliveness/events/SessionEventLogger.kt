/*
 * Records face-liveness telemetry for one process-wide flow, building every event from the core
 * session id, the current source name and, for most events, the flow id and the attempt counter.
 * Intro-page events are held in a list with an empty subsession id. They stay there until a cancel
 * on that page flushes them unchanged, or until logSessionStart stamps them with the flow id and
 * sends them ahead of its own start event. Every other event goes straight to the telemetry
 * logger. switchToHelmet and logRetry change the source name and counter that later events carry,
 * so they must be called before the events they should affect.
 */
package com.prinovo.faceliveness.events

import com.prinovo.sdk.core.Au10xCore
import com.prinovo.sdk.logging.telemetry.TelemetryLogger
import java.util.UUID

internal object SessionEventLogger: EventSink {

    /**
     * Stays empty until generateFlowId or setFlowId runs; logSessionStart creates one only when it
     * is blank, so a flow id set earlier through setFlowId is kept.
     */
    private var flowId: String = ""
    /**
     * Intro-page events waiting for a flow id; only flushEvents empties it.
     */
    private val pendingEvents = mutableListOf<FaceLivenessEvent>()

    private var startCount = 1
    private var defaultCount = 1
    /**
     * Sent as countNumber on flow events; starts at 1, rises by one on each logRetry(true) and
     * goes back to defaultCount on switchToHelmet, e.g. 1, two retries give 3, then switching to
     * helmet gives 1.
     */
    private var attemptCount = 1
    /**
     * Sent as isUiElement on most flow events; the two user-cancel events and helmet results send
     * true whatever this holds.
     */
    private var initialized = false
    /**
     * Source stamped on every event except helmet results, which always use HELMET_SOURCE.
     */
    private var sourceName = DEFAULT_SOURCE

    const val DEFAULT_SOURCE = "PFL"
    const val HELMET_SOURCE = "Helmet"

    fun getFlowId(): String {
        return this.flowId
    }

    override fun markInitialized() {
        initialized = true
    }

    /**
     * Events logged after this are attributed to the helmet source, and their attempt numbering
     * restarts from defaultCount.
     */
    override fun switchToHelmet() {
        sourceName = HELMET_SOURCE
        attemptCount = defaultCount
    }

    override fun generateFlowId() {
        this.flowId = UUID.randomUUID().toString()
    }

    override  fun logIntroPageLoaded() {
        // Queued instead of sent so that a later session start can overwrite its empty subsession
        // id with the flow id.
        pendingEvents.add(
            FaceLivenessEvent(
                Au10xCore.getSessionId(),
                sourceName,
                EventCategory.INTRO_PAGE.value,
                EventAction.PAGE_LOADED.value,
                subsessionId = "",
                timestamp = System.currentTimeMillis(),
                countNumber = null,
                isUiElement = true)
        )
    }
    override fun logClickStart() {
        pendingEvents.add(
            FaceLivenessEvent(
                Au10xCore.getSessionId(),
                sourceName,
                EventCategory.INTRO_PAGE.value,
                EventAction.CLICK_START.value,
                subsessionId = "",
                timestamp = System.currentTimeMillis(),
                countNumber = null,
                isUiElement = true)
        )
    }

    override fun logClickCancel() {
        pendingEvents.add(
            FaceLivenessEvent(
                Au10xCore.getSessionId(),
                sourceName,
                EventCategory.INTRO_PAGE.value,
                EventAction.CLICK_CANCEL.value,
                subsessionId = "",
                timestamp = System.currentTimeMillis(),
                countNumber = null,
                isUiElement = true)
        )
        // Flushes without stamping, so the queued intro events leave with an empty subsession id,
        // since a cancel here can come before any flow id exists.
        flushEvents(false)
    }
    override fun logSessionStart() {
        // The flush runs before SESSION_START is sent, so the queued intro events reach the logger
        // first, each already carrying this flow id.
        if (flowId.isBlank()) generateFlowId()
        flushEvents(true)

        TelemetryLogger.getInstance().send(
            FaceLivenessEvent(
                Au10xCore.getSessionId(),
                sourceName,
                EventCategory.PFL.value,
                EventAction.SESSION_START.value,
                subsessionId = flowId,
                timestamp = System.currentTimeMillis(),
                countNumber = attemptCount,
                isUiElement = initialized)
        )
    }

    override fun logManualCapture() {
        TelemetryLogger.getInstance().send(
            FaceLivenessEvent(
                Au10xCore.getSessionId(),
                sourceName,
                EventCategory.PFL.value,
                EventAction.MANUAL_CAPTURE.value,
                subsessionId = flowId,
                timestamp = System.currentTimeMillis(),
                countNumber = attemptCount,
                isUiElement = initialized))
    }
    override fun logAutoCapture() {
        TelemetryLogger.getInstance().send(
            FaceLivenessEvent(
                Au10xCore.getSessionId(),
                sourceName,
                EventCategory.PFL.value,
                EventAction.AUTO_CAPTURE.value,
                subsessionId = flowId,
                timestamp = System.currentTimeMillis(),
                countNumber = attemptCount,
                isUiElement = initialized))
    }
    /**
     * Unlike most flow events, this one always reports isUiElement as true.
     */
    override fun logUserCancel() {
        TelemetryLogger.getInstance().send(
            FaceLivenessEvent(
                Au10xCore.getSessionId(),
                sourceName,
                EventCategory.PFL.value,
                EventAction.USER_CANCEL.value,
                subsessionId = flowId,
                timestamp = System.currentTimeMillis(),
                countNumber = attemptCount,
                isUiElement = true))
    }

    override fun logCameraTimeout() {
        TelemetryLogger.getInstance().send(
            FaceLivenessEvent(
                Au10xCore.getSessionId(),
                sourceName,
                EventCategory.ERROR.value,
                EventAction.CAMERA_TIMEOUT.value,
                subsessionId = flowId,
                timestamp = System.currentTimeMillis(),
                countNumber = attemptCount,
                isUiElement = initialized))
    }
    override fun logRefresh() {
        TelemetryLogger.getInstance().send(
            FaceLivenessEvent(
                Au10xCore.getSessionId(),
                sourceName,
                EventCategory.PFL.value,
                EventAction.REFRESH.value,
                subsessionId = flowId,
                timestamp = System.currentTimeMillis(),
                countNumber = attemptCount,
                isUiElement = initialized))
    }

    override fun logValidate() {
        TelemetryLogger.getInstance().send(
            FaceLivenessEvent(
                Au10xCore.getSessionId(),
                sourceName,
                EventCategory.PFL_IMAGE_REVIEW.value,
                EventAction.VALIDATE.value,
                subsessionId = flowId,
                timestamp = System.currentTimeMillis(),
                countNumber = attemptCount,
                isUiElement = initialized))
    }

    override fun logImageReviewUserCancel() {
        TelemetryLogger.getInstance().send(
            FaceLivenessEvent(
                Au10xCore.getSessionId(),
                sourceName,
                EventCategory.PFL_IMAGE_REVIEW.value,
                EventAction.USER_CANCEL.value,
                subsessionId = flowId,
                timestamp = System.currentTimeMillis(),
                countNumber = attemptCount,
                isUiElement = true))
    }

    /**
     * Sends queued events in insertion order, first overwriting each subsession id with the
     * current flowId when updateSession is true; clearing the list afterwards means each queued
     * event is sent only once, and an empty list does nothing.
     */
    private fun flushEvents(updateSession: Boolean) {

        if (pendingEvents.isNotEmpty()) {
            pendingEvents.forEach { event ->
                if (updateSession) {
                    event.subsessionId = flowId
                }
                TelemetryLogger.getInstance().send(event)
            }
            // After processing, clear the pending events list
            pendingEvents.clear()
        }

    }

    fun setFlowId(newFlowId: String) {
        flowId = newFlowId
    }

    /**
     * The retry event carries the attempt number being retried; the counter rises only after
     * sending, so events from the next attempt carry the new number.
     */
    override fun logRetry(increaseCounter: Boolean) {
        TelemetryLogger.getInstance().send(
            FaceLivenessEvent(
                Au10xCore.getSessionId(),
                sourceName,
                EventCategory.PFL_IMAGE_REVIEW.value,
                EventAction.RETRY.value,
                subsessionId = flowId,
                timestamp = System.currentTimeMillis(),
                countNumber = attemptCount,
                isUiElement = initialized))

        if (increaseCounter) {
            attemptCount++
        }
    }

    /**
     * Attributed to HELMET_SOURCE whatever sourceName holds, and always marked as a UI element.
     */
    override fun logHelmetResult(isWearing: Boolean) {
        val action = if (isWearing) EventAction.HELMET_DETECTED else EventAction.HELMET_NOT_DETECTED

        TelemetryLogger.getInstance().send(
            FaceLivenessEvent(
                Au10xCore.getSessionId(),
                HELMET_SOURCE,
                EventCategory.HELMET_DETECTION.value,
                action.value,
                subsessionId = flowId,
                timestamp = System.currentTimeMillis(),
                countNumber = attemptCount,
                isUiElement = true))
    }

    /**
     * Maps the boolean to a pass or fail action under the image-review category, with the current
     * source and attempt number.
     */
    override fun logLivenessResult(isLive: Boolean) {
        val action = if (isLive) EventAction.LIVENESS_PASS else EventAction.LIVENESS_FAIL

        TelemetryLogger.getInstance().send(
            FaceLivenessEvent(
                Au10xCore.getSessionId(),
                sourceName,
                EventCategory.PFL_IMAGE_REVIEW.value,
                action.value,
                subsessionId = flowId,
                timestamp = System.currentTimeMillis(),
                countNumber = attemptCount,
                isUiElement = initialized))
    }
}
