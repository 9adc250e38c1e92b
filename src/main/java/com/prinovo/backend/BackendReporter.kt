/*
 * Turns backend upload and processing steps into telemetry events and hands each one to the shared
 * TelemetryCollector instance. Each event is built from the current Au10xCore session id, the
 * fixed source tag "BE", a flow value, a step value, a response code, the current time in
 * milliseconds, a boolean flag and the attempt number held by EventLogger. Request methods pass a
 * null response, and response methods pass the code they received. Five of the response methods
 * also feed that code into countResponse, which rewrites the shared EventLogger attempt counter,
 * so later events read the updated count.
 */
package com.prinovo.backend

import com.prinovo.backend.telemetry.BackendStep.PROCESS
import com.prinovo.backend.telemetry.BackendStep.RESPONSE
import com.prinovo.backend.telemetry.BackendStep.UPLOAD_DG1
import com.prinovo.backend.telemetry.BackendStep.UPLOAD_DG1_RESPONSE
import com.prinovo.backend.telemetry.BackendStep.UPLOAD_DG2
import com.prinovo.backend.telemetry.BackendStep.UPLOAD_DG2_RESPONSE
import com.prinovo.backend.telemetry.BackendStep.UPLOAD_FF1
import com.prinovo.backend.telemetry.BackendStep.UPLOAD_FF1_RESPONSE
import com.prinovo.backend.telemetry.BackendStep.UPLOAD_FF2
import com.prinovo.backend.telemetry.BackendStep.UPLOAD_FF2_RESPONSE
import com.prinovo.backend.telemetry.BackendStep.UPLOAD_PFL
import com.prinovo.backend.telemetry.BackendStep.UPLOAD_PFL_RESPONSE
import com.prinovo.backend.telemetry.BackendStep.UPLOAD_PFL_VIDEO
import com.prinovo.backend.telemetry.BackendStep.UPLOAD_PFL_VIDEO_RESPONSE
import com.prinovo.backend.telemetry.BackendStep.UPLOAD_POA
import com.prinovo.backend.telemetry.BackendStep.UPLOAD_POA_RESPONSE
import com.prinovo.backend.telemetry.BackendStep.UPLOAD_SDC_BACK
import com.prinovo.backend.telemetry.BackendStep.UPLOAD_SDC_BACK_RESPONSE
import com.prinovo.backend.telemetry.BackendStep.UPLOAD_SDC_FRONT
import com.prinovo.backend.telemetry.BackendStep.UPLOAD_SDC_FRONT_RESPONSE
import com.prinovo.backend.telemetry.FlowType
import com.prinovo.backend.telemetry.FlowType.F2F
import com.prinovo.backend.telemetry.FlowType.F2F_FLOW
import com.prinovo.backend.telemetry.FlowType.IDV_FLOW
import com.prinovo.backend.telemetry.FlowType.NFC
import com.prinovo.backend.telemetry.Reporter
import com.prinovo.backend.telemetry.TelemetryEvent
import com.prinovo.sdk.telemetry.EventLogger
import com.prinovo.sdk.analytics.telemetry.TelemetryCollector
import com.prinovo.sdk.commons.FeatureFlags
import com.prinovo.sdk.core.Au10xCore

/**
 * Holds no fields of its own: everything it reads or changes lives in Au10xCore, FeatureFlags and
 * EventLogger, so every flow that reports through it shares one attempt counter.
 */
internal object BackendReporter : Reporter {
    /**
     * Takes a response code but neither sends an event nor changes the attempt counter.
     */
    fun skip(response: Int) {
        // No-op.
    }

    /**
     * Sends nothing and leaves the EventLogger attempt counter as it is.
     */
    fun clear() {
        // No-op.
    }

    override fun processResponse(flow: FlowType, response: Int) {
        // The event is built before countResponse runs, so it carries the attempt number that led
        // to this response rather than the updated one; the flag comes from the "media" feature
        // flag.
        val event = TelemetryEvent(Au10xCore.getSessionId(), "BE", flow.value, RESPONSE.value, response, System.currentTimeMillis(), FeatureFlags.isEnabled("media"), EventLogger.getAttempt())
        countResponse(response)
        TelemetryCollector.getInstance().send(event)
    }

    override fun uploadPfl(flow: FlowType) {
        // Only IDV_FLOW and F2F_FLOW map to a step; any other flow, such as NFC, yields an empty
        // step string, yet an event is still sent with that flow's value.
        val step = when (flow) {
            IDV_FLOW -> UPLOAD_PFL.value
            F2F_FLOW -> UPLOAD_FF1.value
            else -> ""
        }
        // The response slot is null because this marks the request going out, not its result.
        TelemetryCollector.getInstance().send(TelemetryEvent(Au10xCore.getSessionId(), "BE", flow.value, step, null, timestamp = System.currentTimeMillis(), isFaceDetected = FeatureFlags.isEnabled("media"), attempt = EventLogger.getAttempt()))
    }
    override fun uploadPflVideo(flow: FlowType) {
        // Video and proof-of-address uploads pass true for the flag instead of reading the "media"
        // feature flag.
        TelemetryCollector.getInstance().send(TelemetryEvent(Au10xCore.getSessionId(), "BE", flow.value, UPLOAD_PFL_VIDEO.value, null, timestamp = System.currentTimeMillis(), isFaceDetected = true, attempt = EventLogger.getAttempt()))
    }
    override fun uploadPoa(flow: FlowType) {
        TelemetryCollector.getInstance().send(TelemetryEvent(Au10xCore.getSessionId(), "BE", flow.value, UPLOAD_POA.value, null, timestamp = System.currentTimeMillis(), isFaceDetected = true, attempt = EventLogger.getAttempt()))
    }
    override fun process(flow: FlowType) {
        TelemetryCollector.getInstance().send(TelemetryEvent(Au10xCore.getSessionId(), "BE", flow.value, PROCESS.value, null, timestamp = System.currentTimeMillis(), isFaceDetected = FeatureFlags.isEnabled("media"), attempt = EventLogger.getAttempt()))
    }
    /**
     * Data-group uploads are reported under the NFC flow; the caller supplies no flow, and front
     * selects UPLOAD_DG1, otherwise UPLOAD_DG2.
     */
    fun uploadDg(front: Boolean) {
        val step = if (front) UPLOAD_DG1 else UPLOAD_DG2
        TelemetryCollector.getInstance().send(TelemetryEvent(Au10xCore.getSessionId(), "BE", NFC.value, step.value, null, timestamp = System.currentTimeMillis(), isFaceDetected = true, attempt = EventLogger.getAttempt()))
    }
    /**
     * Document-side uploads are reported under IDV_FLOW whichever flow is running; the flag
     * follows the "media" feature flag.
     */
    override fun uploadSdc(front: Boolean) {
        val step = if (front) UPLOAD_SDC_FRONT.value else UPLOAD_SDC_BACK.value
        TelemetryCollector.getInstance().send(TelemetryEvent(Au10xCore.getSessionId(), "BE", IDV_FLOW.value, step, null, timestamp = System.currentTimeMillis(), isFaceDetected = FeatureFlags.isEnabled("media"), attempt = EventLogger.getAttempt()))
    }
    /**
     * Reported under F2F, which is a different FlowType constant from the F2F_FLOW used by
     * uploadPfl.
     */
    fun uploadFf2() {
        TelemetryCollector.getInstance().send(TelemetryEvent(Au10xCore.getSessionId(), "BE", F2F.value, UPLOAD_FF2.value, null, timestamp = System.currentTimeMillis(), isFaceDetected = true, attempt = EventLogger.getAttempt()))
    }

    override fun uploadPflResponse(flow: FlowType, response: Int) {
        val step = when (flow) {
            IDV_FLOW -> UPLOAD_PFL_RESPONSE.value
            F2F_FLOW -> UPLOAD_FF1_RESPONSE.value
            else -> ""
        }
        // As in processResponse, the event is captured before countResponse, so its attempt is the
        // pre-update value; an unmapped flow again gives an empty step.
        val event = TelemetryEvent(Au10xCore.getSessionId(), "BE", flow.value, step, response, System.currentTimeMillis(), true, EventLogger.getAttempt())
        countResponse(response)
        TelemetryCollector.getInstance().send(event)
    }
    override fun uploadPflVideoResponse(flow: FlowType, response: Int) {
        val event = TelemetryEvent(Au10xCore.getSessionId(), "BE", flow.value, UPLOAD_PFL_VIDEO_RESPONSE.value, response, System.currentTimeMillis(), true, EventLogger.getAttempt())
        countResponse(response)
        TelemetryCollector.getInstance().send(event)
    }
    override fun uploadPoaResponse(flow: FlowType, response: Int) {
        val event = TelemetryEvent(Au10xCore.getSessionId(), "BE", flow.value, UPLOAD_POA_RESPONSE.value, response, System.currentTimeMillis(),true, EventLogger.getAttempt())
        countResponse(response)
        TelemetryCollector.getInstance().send(event)
    }
    /**
     * This method and uploadFf2Response skip countResponse, so their results, successful or not,
     * leave the attempt number seen by later events unchanged.
     */
    fun uploadDgResponse(front: Boolean, response: Int) {
        val step = if (front) UPLOAD_DG1_RESPONSE else UPLOAD_DG2_RESPONSE
        TelemetryCollector.getInstance().send(TelemetryEvent(Au10xCore.getSessionId(), "BE", NFC.value, step.value, response, System.currentTimeMillis(), true, EventLogger.getAttempt()))
    }
    override fun uploadSdcResponse(front: Boolean, response: Int) {
        val step = if (front) UPLOAD_SDC_FRONT_RESPONSE.value else UPLOAD_SDC_BACK_RESPONSE.value
        // Of all the response methods, this is the only one besides processResponse that takes the
        // flag from the "media" feature flag rather than passing true.
        val event = TelemetryEvent(Au10xCore.getSessionId(), "BE", IDV_FLOW.value, step, response, System.currentTimeMillis(), FeatureFlags.isEnabled("media"), EventLogger.getAttempt())
        countResponse(response)
        TelemetryCollector.getInstance().send(event)
    }
    fun uploadFf2Response(response: Int) {
        TelemetryCollector.getInstance().send(TelemetryEvent(Au10xCore.getSessionId(), "BE", F2F.value, UPLOAD_FF2_RESPONSE.value, response, System.currentTimeMillis(), true, EventLogger.getAttempt()))
    }

    // Resets the attempt counter on a 2xx response, otherwise increments it.
    private fun countResponse(response: Int) {
        // With attempt at 2, a 404 stores 3 and a 204 stores 1; the range is inclusive, so 299
        // resets the count while 300 or any 3xx, 4xx or 5xx raises it.
        if (response in 200..299) EventLogger.setAttempt(1)
        else EventLogger.setAttempt(EventLogger.getAttempt() + 1)
    }

}
