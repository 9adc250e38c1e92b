/*
 * Each constant pairs a processing or upload step with the name held in value. Each *_RESPONSE
 * constant stands for the answer to the step listed just before it. For example,
 * UPLOAD_POA_RESPONSE carries "UploadPOAResponse".
 */
package com.prinovo.backend.telemetry

/**
 * The steps of a back-end flow, by the name sent in telemetry.
 */
enum class BackendStep(val value: String) {
    PROCESS("Process"),
    RESPONSE("Response"),
    UPLOAD_DG1("UploadDG1"),
    UPLOAD_DG1_RESPONSE("UploadDG1Response"),
    UPLOAD_DG2("UploadDG2"),
    UPLOAD_DG2_RESPONSE("UploadDG2Response"),
    UPLOAD_FF1("UploadFF1"),
    UPLOAD_FF1_RESPONSE("UploadFF1Response"),
    UPLOAD_FF2("UploadFF2"),
    UPLOAD_FF2_RESPONSE("UploadFF2Response"),
    UPLOAD_PFL("UploadPFL"),
    UPLOAD_PFL_RESPONSE("UploadPFLResponse"),
    UPLOAD_PFL_VIDEO("UploadPFLVideo"),
    UPLOAD_PFL_VIDEO_RESPONSE("UploadPFLVideoResponse"),
    UPLOAD_POA("UploadPOA"),
    UPLOAD_POA_RESPONSE("UploadPOAResponse"),
    UPLOAD_SDC_FRONT("UploadSDCFront"),
    UPLOAD_SDC_FRONT_RESPONSE("UploadSDCFrontResponse"),
    UPLOAD_SDC_BACK("UploadSDCBack"),
    UPLOAD_SDC_BACK_RESPONSE("UploadSDCBackResponse")
}
