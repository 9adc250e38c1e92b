/*
 * Names each step or verdict a face-liveness event reports, from page loads, clicks and captures
 * through validation and retries to the helmet and liveness verdicts; value is the string sent.
 */
package com.prinovo.faceliveness.events

/**
 * What happened in a face-liveness event, by the name sent.
 */
enum class EventAction(val value: String) {
    PAGE_LOADED("PageLoaded"),
    CLICK_START("ClickStart"),
    CLICK_CANCEL("ClickCancel"),
    SESSION_START("SessionStart"),
    MANUAL_CAPTURE("ManualCapture"),
    AUTO_CAPTURE("AutoCapture"),
    USER_CANCEL("UserCancel"),
    CAMERA_TIMEOUT("CameraTimeout"),
    REFRESH("Refresh"),
    VALIDATE("Validate"),
    RETRY("Retry"),
    HELMET_DETECTED("HelmetDetected"),
    HELMET_NOT_DETECTED("HelmetNotDetected"),
    LIVENESS_PASS("LivenessPass"),
    LIVENESS_FAIL("LivenessFail")
}
