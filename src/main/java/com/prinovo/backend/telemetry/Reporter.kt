package com.prinovo.backend.telemetry

/**
 * Reports the steps of the back-end flows (requests, uploads and their answers).
 */
interface Reporter {
    fun process(flow: FlowType)
    fun processResponse(flow: FlowType, response: Int)
    fun uploadPfl(flow: FlowType)
    fun uploadPflResponse(flow: FlowType, response: Int)
    fun uploadPflVideo(flow: FlowType)
    fun uploadPflVideoResponse(flow: FlowType, response: Int)
    fun uploadPoa(flow: FlowType)
    fun uploadPoaResponse(flow: FlowType, response: Int)
    fun uploadSdc(front: Boolean)
    fun uploadSdcResponse(front: Boolean, response: Int)
}
