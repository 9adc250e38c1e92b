package com.prinovo.faceliveness.events

/**
 * The screen or part of the flow a face-liveness event belongs to, by the name sent.
 */
enum class EventCategory(val value: String) {
    INTRO_PAGE("IntroPage"),
    PFL("PFL"),
    PFL_IMAGE_REVIEW("PFLImageReview"),
    HELMET_DETECTION("HelmetDetection"),
    ERROR("Error")
}
